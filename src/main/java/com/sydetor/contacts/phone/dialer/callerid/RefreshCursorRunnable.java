/*
 * Main-thread task that replaces the recording adapter's cursor with a fresh database query for
 * the adapter's label after a deletion.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class RefreshCursorRunnable implements Runnable {
    final RemoveRecordingListener parent;
    RefreshCursorRunnable(RemoveRecordingListener parent) { this.parent = parent; }
    @Override
    public void run() {
        parent.parent.adapter.swapCursor(parent.parent.adapter.activity.database
                .queryCalls(parent.parent.adapter.label));
    }
}
