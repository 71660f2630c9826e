/*
 * Last step of a member delete, run on the UI thread: reloads the group's members into the adapter
 * and clears its refreshing flag.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

class SwapCursorRunnable implements Runnable {
    final DeleteRunnable parent;

    SwapCursorRunnable(DeleteRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.adapter.swapCursor(parent.parent.adapter.getMembersCursor(parent.position, parent.parent.context));
        parent.parent.adapter.refreshing = false;
    }
}
