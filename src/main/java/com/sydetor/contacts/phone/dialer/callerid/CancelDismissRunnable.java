package com.sydetor.contacts.phone.dialer.callerid;

class CancelDismissRunnable implements Runnable {
    final CancelPopupClickListener collC;

    CancelDismissRunnable(CancelPopupClickListener listener) {
        this.collC = listener;
    }

    @Override
    public void run() {
        // Only dismisses; the detail screen stays open.
        collC.dia.dismiss();
    }
}
