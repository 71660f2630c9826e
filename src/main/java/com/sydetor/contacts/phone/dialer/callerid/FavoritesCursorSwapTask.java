/*
 * Wraps one adapter cursor swap as a Runnable: the fragment and cursor are captured when it is
 * built, and run() hands that cursor to the fragment's adapter whenever it executes.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;

/**
 * Swaps the fragment adapter's cursor. The cursor may be null.
 */
class FavoritesCursorSwapTask implements Runnable {

    final FavoritesListFragment fragment;
    final Cursor newCursor;

    FavoritesCursorSwapTask(FavoritesListFragment fragment, Cursor newCursor) {
        this.fragment = fragment;
        this.newCursor = newCursor;
    }

    @Override
    public void run() {
        fragment.adapter.swapCursor(newCursor);
    }
}
