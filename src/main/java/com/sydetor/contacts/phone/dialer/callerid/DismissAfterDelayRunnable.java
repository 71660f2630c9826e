/*
 * Dismisses the dialog of its DismissAnimClickListener, which posts this runnable 10 milliseconds
 * after starting the closing animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class DismissAfterDelayRunnable implements Runnable {
    final DismissAnimClickListener owner;

    DismissAfterDelayRunnable(DismissAnimClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
    }
}
