/*
 * Dismisses the dialog held by its DismissPopupClickListener when the delayed post from that
 * listener runs.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class DismissPopupRunnable implements Runnable {
    final DismissPopupClickListener parent;

    DismissPopupRunnable(DismissPopupClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
    }
}
