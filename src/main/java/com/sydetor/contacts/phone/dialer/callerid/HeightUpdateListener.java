/*
 * On each animation frame, sets the height of the fragment's contactLayout to the animator's
 * current value.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SearchExpandClickListener holder;

    HeightUpdateListener(SearchExpandClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The cast unboxes an Integer, so the animator must produce int values; setting the params
        // again makes the view lay out at the new height.
        int val = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = holder.fragment.contactLayout.getLayoutParams();
        layoutParams.height = val;
        holder.fragment.contactLayout.setLayoutParams(layoutParams);
    }
}
