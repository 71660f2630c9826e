/*
 * Drives the search box's width animation frame by frame. The listener reaches the box through the
 * expand click listener's fragment on each update, so the animator must be built with int values.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Applies each animated int from SearchExpandClickListener as the search box width.
 */
class SearchWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final SearchExpandClickListener clickListener;

    SearchWidthUpdateListener(SearchExpandClickListener clickListener) {
        this.clickListener=clickListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an int animator; a float animator would throw a ClassCastException here.
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = clickListener.fragment.searchBox.getLayoutParams();
        layoutParams.width = val;
        // Setting the layout params again makes the box request a new layout, so each new width
        // appears on the next frame.
        clickListener.fragment.searchBox.setLayoutParams(layoutParams);
    }
}
