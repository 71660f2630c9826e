package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Dismisses the popup, then launches the app named by the fifth slot's tag for this number.
 */
class ShortcutFiveClickListener implements View.OnClickListener {

    final CallLogItemLongClickListener2 parent;
    final String number;

    ShortcutFiveClickListener(CallLogItemLongClickListener2 parent, String number) {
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
