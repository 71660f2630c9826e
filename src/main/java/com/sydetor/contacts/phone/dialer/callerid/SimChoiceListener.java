/*
 * Created by DialButtonListener with the call intent already built; the dialog's chosen index
 * becomes the SIM slot, and the intent is started from parent.dialer.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Places the call on the SIM picked in the chooser dialog.
 */
class SimChoiceListener implements DialogInterface.OnClickListener{
    final DialButtonListener parent;
    final Intent intent;

    SimChoiceListener(DialButtonListener parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is the list position, 0 for "SIM 1" and 1 for "SIM 2", and is used directly as the
        // slot index.
        new NotificationAccessHelper().putPhoneAccountHandle(intent, which);
        // The slot goes into the intent three ways, the account handle and two extra names, all
        // holding the same index.
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        parent.dialer.startActivity(intent);
    }
}
