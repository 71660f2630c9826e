/*
 * Click handler for the first shortcut slot: closes the popup, then passes appIcon1's tag string
 * and the stored number to launchApp; that tag must be non-null.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ShortcutOneClickListener implements View.OnClickListener {

    final MissedCallLongClickListener parent;
    final String number;

    ShortcutOneClickListener(MissedCallLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {

        parent.fragment.popupWindow.dismiss();
        parent.fragment.launchApp(parent.fragment.appIcon1.getTag().toString(),
                number);
    }
}
