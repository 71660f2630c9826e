/*
 * Closes the long-press popup and hands the sixth icon's tag and the captured number to
 * launchAppWithNumber. The tag is read from the adapter field at click time, reflecting the latest
 * popup.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles sixth app icon click in long-click popup
 */
class SixthAppClickListener implements View.OnClickListener {

    final CallLogLongClickListener parentListener;
    final String dialedNumber;

    SixthAppClickListener(CallLogLongClickListener parent, String number) {
        this.parentListener = parent;
        this.dialedNumber = number;
    }

    @Override
    public void onClick(View v) {
        parentListener.adapter.popupWindow.dismiss();
        parentListener.adapter.launchAppWithNumber(
                parentListener.adapter.sixthAppIcon.getTag().toString(),
                dialedNumber
        );
    }
}
