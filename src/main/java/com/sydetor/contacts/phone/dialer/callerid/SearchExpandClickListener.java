/*
 * Every tap focuses the box and asks for the soft keyboard. Only a tap while collapsed is true
 * also switches the box to a left-aligned editing style, records the original sizes in the
 * fragment and starts two parallel 300 ms animations through SearchWidthUpdateListener and
 * HeightUpdateListener. SearchCollapseClickListener later animates back to those saved sizes, so
 * the two listeners share state through the fragment's fields.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The first tap expands the search: the box narrows to make room for the cancel button, and the
 * header layout shrinks to zero height, both over 300 ms.
 */
class SearchExpandClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    SearchExpandClickListener(ContactsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchBox.requestFocusFromTouch();
        fragment.inputMethodManager=(InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        fragment.inputMethodManager.showSoftInput(fragment.searchBox,InputMethodManager.SHOW_IMPLICIT);
        // Later taps only refocus the box and show the keyboard; the expansion runs once per
        // collapsed state.
        if (fragment.collapsed) {
            // Cleared first, so a tap arriving during the animation neither starts a second
            // expansion nor overwrites the saved sizes with in-between values.
            fragment.collapsed=false;
            fragment.searchBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            fragment.searchBox.setPadding(fragment.dpToPx(17),0,0,0);
            fragment.searchBox.setHint("");
            // Widths and height are saved in the fragment before animating, so the original sizes
            // remain available after the change.
            fragment.searchBoxWidth =fragment.searchBox.getWidth();
            fragment.backButtonWidth =fragment.backToSearchLayout.getWidth();
            // Example: a 1000 px box and a 200 px cancel button animate the box width down to 800
            // px.
            ValueAnimator anim = ValueAnimator.ofInt(fragment.searchBox.getMeasuredWidth(), fragment.searchBoxWidth - fragment.backButtonWidth);
            anim.addUpdateListener(new SearchWidthUpdateListener(this));
            anim.setDuration(300);
            anim.start();
            // Read before its animation starts, so contactLayoutHeight holds the full height
            // rather than zero.
            fragment.contactLayoutHeight =fragment.contactLayout.getHeight();
            // Shrinks to 0 from the measured height; the header is hidden by its size, not
            // removed.
            ValueAnimator contactAnim = ValueAnimator.ofInt(fragment.contactLayout.getMeasuredHeight(), 0);
            contactAnim.addUpdateListener(new HeightUpdateListener(this));
            contactAnim.setDuration(300);
            contactAnim.start();
            fragment.expanded =true;
        }
    }
}
