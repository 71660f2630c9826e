/*
 * Closes the long-press popup, dials the number captured when the popup was built through the
 * adapter's dialNumber, then resets the adapter's selection.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles call icon click in long-click popup
 */
class CallToLogClickListener implements View.OnClickListener {

    final CallLogLongClickListener parentListener;
    final String dialedNumber;

    CallToLogClickListener(CallLogLongClickListener parent, String number) {
        this.parentListener = parent;
        this.dialedNumber = number;
    }

    @Override
    public void onClick(View v) {
        parentListener.adapter.popupWindow.dismiss();
        parentListener.adapter.dialNumber(dialedNumber);
        parentListener.adapter.resetSelection();
    }
}
