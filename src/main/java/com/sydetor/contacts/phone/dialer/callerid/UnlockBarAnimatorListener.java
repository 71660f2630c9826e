/*
 * Animation callback that moves the unlock bar by copying each animated integer into the layout
 * params' left margin. It then requests a new layout so the change is drawn.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class UnlockBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UnlockBar bar;
    final RelativeLayout.LayoutParams params;
    UnlockBarAnimatorListener(UnlockBar bar, RelativeLayout.LayoutParams params) {
        this.bar = bar;
        this.params = params;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values for this cast to succeed.
        params.leftMargin = (Integer) (animation.getAnimatedValue());
        bar.layout.requestLayout();
    }
}
