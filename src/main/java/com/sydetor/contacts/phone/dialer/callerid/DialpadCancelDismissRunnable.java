/*
 * A separate runnable, so the cancel path can post its dismiss on a delay in the same way as the
 * other popup buttons.
 */
package com.sydetor.contacts.phone.dialer.callerid;

/**
 * Closes the popup when the delay posted by the cancel listener elapses.
 */
class DialpadCancelDismissRunnable implements Runnable {
    final CancelClickListener parent;

    DialpadCancelDismissRunnable(CancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Dismissing a dialog that is already closed does nothing.
        parent.dialog.dismiss();
    }
}
