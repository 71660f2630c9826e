/*
 * Handles a tap on the fifth app shortcut of the long-press popup. It closes the fragment's popup
 * window, then passes the tag on the fragment's current appIcon5, read at click time, and the
 * stored number to launchApp.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AppSlot5ClickListener implements View.OnClickListener {
    final LongPressPopupListener popupListener;
    final String number;

    AppSlot5ClickListener(LongPressPopupListener popupListener, String number) {
        this.popupListener = popupListener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        popupListener.adapter.fragment.popupWindow.dismiss();
        popupListener.adapter.fragment.launchApp(popupListener.adapter.fragment.appIcon5.getTag().toString(), number);
    }
}
