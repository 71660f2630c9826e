/*
 * Handles a tap on the first app shortcut of the long-press popup. It closes the fragment's popup
 * window, then passes the tag on the fragment's current appIcon1, read at click time, and the
 * stored number to launchApp.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AppSlot1ClickListener implements View.OnClickListener {
    final LongPressPopupListener popupListener;
    final String number;

    AppSlot1ClickListener(LongPressPopupListener popupListener, String number) {
        this.popupListener = popupListener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        popupListener.adapter.fragment.popupWindow.dismiss();
        popupListener.adapter.fragment.launchApp(popupListener.adapter.fragment.appIcon1.getTag().toString(),number);
    }
}
