/*
 * Handles the choice of SIM for a call: the index of the tapped item is used as the slot number
 * for the stored call intent, which is then started.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotClickListener implements DialogInterface.OnClickListener {
    final CalllogDetailActivity activity;
    final Intent intent;

    SimSlotClickListener(CalllogDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationAccessHelper notificationAccessHelper = new NotificationAccessHelper();
        notificationAccessHelper.putPhoneAccountHandle(intent, which);
        // The same index goes into both slot extras; the intent object is reused, so a later tap
        // overwrites these keys.
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        activity.startActivity(intent);
    }
}
