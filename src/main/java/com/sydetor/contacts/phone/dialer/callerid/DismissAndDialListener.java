/*
 * Click handler for the long-press popup that closes the popup, dials the number captured at
 * construction and then clears the fragment's app icons.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DismissAndDialListener implements View.OnClickListener {
    final CallLogItemLongClickListener owner;
    final String number;
    DismissAndDialListener(CallLogItemLongClickListener owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        owner.fragment.dialNumber(number);
        owner.fragment.clearAppIcons();
    }
}
