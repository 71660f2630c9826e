package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Dismisses the popup, then launches the app named by the sixth slot's tag for this number.
 */
class ShortcutSixClickListener implements View.OnClickListener {

    final CallLogItemLongClickListener2 parent;
    final String number;

    ShortcutSixClickListener(CallLogItemLongClickListener2 parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {

        parent.fragment.popupWindow.dismiss();
        parent.fragment.launchApp(parent.fragment.appIcon6.getTag().toString(),
                number);
    }
}
