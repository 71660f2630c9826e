/*
 * Click handler that only closes the fragment's shared popup window and empties its shortcut icon
 * images, without dialing or launching anything.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final MissedCallLongClickListener parent;

    OptionClickListener(MissedCallLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        parent.fragment.popupWindow.dismiss();
        parent.fragment.clearAppIcons();
    }
}
