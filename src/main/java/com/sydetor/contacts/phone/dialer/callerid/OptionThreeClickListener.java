/*
 * Click handler for the third app shortcut in the long-press popup: it closes the popup, then
 * calls openApp with appIcon3's tag text and this listener's label.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class OptionThreeClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener owner;
    final String label;
    OptionThreeClickListener(CallLogItemLongClickListener owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        owner.fragment.openApp(owner.fragment.appIcon3.getTag().toString(), label);
    }
}
