/*
 * Forwards every click to the fragment's showContactPopup, keeping only the fragment it was built
 * with.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ClearLogClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    ClearLogClickListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showContactPopup();
    }
}
