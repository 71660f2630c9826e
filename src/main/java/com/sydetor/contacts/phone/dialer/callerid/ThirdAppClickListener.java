/*
 * Closes the long-press popup and launches the app named by the third icon's tag with the captured
 * number. The tag is taken from the adapter field when clicked, so the newest popup decides it.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles third app icon click in long-click popup
 */
class ThirdAppClickListener implements View.OnClickListener {

    final CallLogLongClickListener parentListener;
    final String dialedNumber;

    ThirdAppClickListener(CallLogLongClickListener parent, String number) {
        this.parentListener = parent;
        this.dialedNumber = number;
    }

    @Override
    public void onClick(View v) {
        parentListener.adapter.popupWindow.dismiss();
        parentListener.adapter.launchAppWithNumber(
                parentListener.adapter.thirdAppIcon.getTag().toString(),
                dialedNumber
        );
    }
}
