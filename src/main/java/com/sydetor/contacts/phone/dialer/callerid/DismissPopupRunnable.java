package com.sydetor.contacts.phone.dialer.callerid;

class DismissPopupRunnable implements Runnable {
    final DismissPopupClickListener collC;

    DismissPopupRunnable(DismissPopupClickListener listener) {
        this.collC = listener;
    }

    @Override
    public void run() {
        // Runs on the thread that created the Handler, the UI thread.
        collC.dia.dismiss();
    }
}
