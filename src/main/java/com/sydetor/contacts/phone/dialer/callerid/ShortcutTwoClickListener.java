/*
 * Click handler for the second shortcut slot: closes the popup, then passes appIcon2's tag string
 * and the stored number to launchApp; that tag must be non-null.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ShortcutTwoClickListener implements View.OnClickListener {

    final MissedCallLongClickListener parent;
    final String number;

    ShortcutTwoClickListener(MissedCallLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {

        parent.fragment.popupWindow.dismiss();
        parent.fragment.launchApp(parent.fragment.appIcon2.getTag().toString(),
                number);
    }
}
