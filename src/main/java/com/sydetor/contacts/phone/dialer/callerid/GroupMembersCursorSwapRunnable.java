/*
 * Keeps a fragment and a cursor from construction until run, then hands the cursor to
 * fragment.adapter.swapCursor. The adapter must be set by then, or run throws
 * NullPointerException.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;

/**
 * Swaps the adapter's cursor when run. onResume posts it to the UI thread.
 */
class GroupMembersCursorSwapRunnable implements Runnable {
    final GroupMembersFragment fragment;
    final Cursor cursor;

    GroupMembersCursorSwapRunnable(GroupMembersFragment groupMembersFragment, Cursor cursor) {
        this.fragment = groupMembersFragment;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        this.fragment.adapter.swapCursor(this.cursor);
    }
}
