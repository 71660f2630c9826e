/*
 * Click handler for the fifth app shortcut in the long-press popup: it closes the popup, then
 * calls openApp with appIcon5's tag text and this listener's label.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class OptionFiveClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener owner;
    final String label;
    OptionFiveClickListener(CallLogItemLongClickListener owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        owner.fragment.openApp(owner.fragment.appIcon5.getTag().toString(), label);
    }
}
