/*
 * Runs on the UI thread to swap a freshly queried cursor into ContactListFragment's current
 * adapter, which also repoints its alphabet indexer.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;

class CursorSwapTask implements Runnable {
    final ContactListFragment fragment;
    final Cursor cursor;

    CursorSwapTask(ContactListFragment frag,Cursor lastCursor) {
        fragment = frag;
        cursor=lastCursor;
    }

    @Override
    public void run() {
        fragment.adapter.swapCursor(cursor);
    }
}
