/*
 * Dismisses the dialog held by a PopupLayoutClickListener. It runs a short delay after the
 * slide-down animation has started.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class PopupDismissRunnable implements Runnable {
    final PopupLayoutClickListener listener;

    PopupDismissRunnable(PopupLayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }
}
