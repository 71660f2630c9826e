/*
 * Click handler for the long-press popup's dial action: closes the fragment's shared popup, dials
 * the stored number through callNumber, then empties the popup's icon images.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DialClickListener implements View.OnClickListener {

    final MissedCallLongClickListener parent;
    final String number;

    DialClickListener(MissedCallLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {

        parent.fragment.popupWindow.dismiss();
        parent.fragment.callNumber(number);
        parent.fragment.clearAppIcons();
    }
}
