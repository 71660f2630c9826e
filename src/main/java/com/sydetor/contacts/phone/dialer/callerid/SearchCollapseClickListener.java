/*
 * Reverses the expansion using the sizes that SearchExpandClickListener saved in the fragment,
 * contactLayoutHeight and searchBoxWidth, so it expects an expansion to have run first. Two 300 ms
 * animators run side by side and hand each frame to SearchHeightUpdateListener and
 * SearchCollapseWidthUpdateListener. The flags collapsed and expanded change at once, not when the
 * animations end.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

/**
 * Collapses the search box. It restores the hint, centers the text with no padding, animates the
 * contact layout and the box back to their saved height and width over 300 ms, then clears the
 * filter.
 */
class SearchCollapseClickListener implements View.OnClickListener
{
    final ContactsFragment fragment;

    SearchCollapseClickListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Set back to true so the next tap on the box runs the expansion again.
        fragment.collapsed = true;
        fragment.searchBox.setHint("Search");
        view.requestFocus();
        fragment.searchBox.setGravity(Gravity.CENTER);
        fragment.searchBox.setPadding(0, 0, 0, 0);
        // Starts from the current measured height, so a collapse begun mid-expansion continues
        // from where the layout is.
        final ValueAnimator heightAnim = ValueAnimator.ofInt(fragment.contactLayout.getMeasuredHeight(), fragment.contactLayoutHeight);
        heightAnim.addUpdateListener(new SearchHeightUpdateListener(this));
        heightAnim.setDuration(300);
        heightAnim.start();
        final ValueAnimator widthAnim = ValueAnimator.ofInt(fragment.searchBox.getMeasuredWidth(), fragment.searchBoxWidth);
        widthAnim.addUpdateListener(new SearchCollapseWidthUpdateListener(this, view));
        widthAnim.setDuration(300);
        widthAnim.start();
        fragment.searchBox.setText("");
        fragment.expanded = false;
        // Whichever list fragment is active receives the empty filter, so its full list shows
        // again.
        if (null == fragment.contactListFragment) {
            fragment.groupFragment.filterContacts("");
        } else {
            fragment.contactListFragment.applyFilter("");
        }
    }
}
