/*
 * Click handler that asks the call log fragment to show its popup.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CallLogListFragment owner;
    ReloadClickListener(CallLogListFragment owner) { this.owner = owner; }
    @Override
    public void onClick(View v) {
        owner.showPopup();
    }
}
