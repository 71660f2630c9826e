/*
 * Reloads the members list after a marked toggle. position carries the group id from
 * ToggleClickListener, and getMembersCursor is queried with it.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

class RefreshCursorRunnable implements Runnable {
    final ToggleClickListener parent;
    final int position;

    RefreshCursorRunnable(ToggleClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.adapter.swapCursor(parent.adapter.getMembersCursor(position, parent.context));
    }
}
