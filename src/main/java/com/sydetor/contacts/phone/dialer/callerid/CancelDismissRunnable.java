/*
 * Dismisses the popup dialog held by its CancelPopupClickListener once the delayed post fires.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class CancelDismissRunnable implements Runnable {
    final CancelPopupClickListener parent;

    CancelDismissRunnable(CancelPopupClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
    }
}
