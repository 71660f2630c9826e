/*
 * Click handler that closes the call log fragment's popup window and clears its app icons without
 * dialing or opening anything.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {
    final CallLogItemLongClickListener owner;
    DismissAndRefreshListener(CallLogItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View btnView) {
        owner.fragment.popupWindow.dismiss();
        owner.fragment.clearAppIcons();
    }
}
