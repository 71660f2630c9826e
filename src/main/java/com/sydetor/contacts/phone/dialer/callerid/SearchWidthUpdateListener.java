package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Applies each animated int from SearchClickListener as the search box width.
 */
class SearchWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final SearchClickListener clickListener;

    SearchWidthUpdateListener(SearchClickListener clickListener) {
        this.clickListener=clickListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = clickListener.fragment.searchBox.getLayoutParams();
        layoutParams.width = val;
        // setLayoutParams is needed so the changed width triggers a relayout on each frame.
        clickListener.fragment.searchBox.setLayoutParams(layoutParams);
    }
}
