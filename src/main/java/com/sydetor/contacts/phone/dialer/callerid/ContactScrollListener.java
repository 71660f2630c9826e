/*
 * Reacts only to scroll-state changes of the contact list; the per-frame onScroll callback is left
 * empty.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides the keyboard once the contact list starts to scroll, so the list is not covered while the
 * search box keeps its text.
 */
class ContactScrollListener implements AbsListView.OnScrollListener {
    final ContactListFragment fragment;

    ContactScrollListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING count, so the keyboard is hidden
        // at the start of every drag or fling. Asking to hide a keyboard that is already hidden
        // has no effect.
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
