/*
 * Deferred task posted by DialogCloseListener that dismisses the dialog that listener was created
 * with.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class DialogCloseRunnable implements Runnable {
    final DialogCloseListener parent;
    DialogCloseRunnable(DialogCloseListener parent) { this.parent = parent; }

    @Override
    public void run() {
        parent.dialog.dismiss();
    }
}
