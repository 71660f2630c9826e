/*
 * Deferred task posted by PanelCloseListener that dismisses the dialog that listener was created
 * with.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class PanelCloseRunnable implements Runnable {
    final PanelCloseListener parent;
    PanelCloseRunnable(PanelCloseListener parent) { this.parent = parent; }

    @Override
    public void run() {
        parent.dialog.dismiss();
    }
}
