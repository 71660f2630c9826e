/*
 * Click handler for the fifth shortcut slot: closes the popup, then passes appIcon5's tag string
 * and the stored number to launchApp; that tag must be non-null.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ShortcutFiveClickListener implements View.OnClickListener {

    final MissedCallLongClickListener parent;
    final String number;

    ShortcutFiveClickListener(MissedCallLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {

        parent.fragment.popupWindow.dismiss();
        parent.fragment.launchApp(parent.fragment.appIcon5.getTag().toString(),
                number);
    }
}
