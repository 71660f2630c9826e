/*
 * Resizes the fragment's contactLayout on every animation frame, using the animator's current
 * value as the new height.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SearchHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SearchCollapseClickListener owner;

    SearchHeightUpdateListener(SearchCollapseClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animator must produce int values for this cast; passing the params back to
        // setLayoutParams is what triggers the new layout pass.
        int val = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = owner.fragment.contactLayout.getLayoutParams();
        layoutParams.height = val;
        owner.fragment.contactLayout.setLayoutParams(layoutParams);
    }
}
