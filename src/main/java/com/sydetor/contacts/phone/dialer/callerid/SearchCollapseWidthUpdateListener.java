/*
 * Built by SearchCollapseClickListener for each collapse; it reaches the fragment through that
 * owner and keeps the clicked view for its window token.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Each frame sets the search box width from the animator.
 */
class SearchCollapseWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SearchCollapseClickListener owner;
    final View view;

    SearchCollapseWidthUpdateListener(SearchCollapseClickListener owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The cast holds because the animator comes from ValueAnimator.ofInt, whose animated value
        // is an Integer.
        int val = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = owner.fragment.searchBox.getLayoutParams();
        layoutParams.width = val;
        // The params are set back after editing the width so the box lays out again; changing the
        // field alone would not resize it.
        owner.fragment.searchBox.setLayoutParams(layoutParams);
        // The keyboard is hidden on every frame using the clicked view's window token;
        // getActivity() must be non-null for the whole animation.
        owner.fragment.inputMethodManager = (InputMethodManager) owner.fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        owner.fragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
