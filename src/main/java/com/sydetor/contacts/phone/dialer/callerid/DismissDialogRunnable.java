/*
 * Dismisses the dialog of its AnimatedDismissClickListener, which posts this runnable 10
 * milliseconds after starting the closing animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class DismissDialogRunnable implements Runnable {
    final AnimatedDismissClickListener owner;

    DismissDialogRunnable(AnimatedDismissClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
    }
}
