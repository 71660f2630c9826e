/*
 * Handles the SIM choice when MembersActivity calls one member. The chosen item index goes into
 * the call intent as a phone account handle and as two slot extras, the call activity starts, and
 * the extras are logged. Unlike CallSlotListener, it changes no member state.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.sydetor.contacts.phone.dialer.callerid.NotificationAccessHelper;

class SimSlotDialogListener implements DialogInterface.OnClickListener {
    final MembersActivity activity;
    final Intent intent;

    SimSlotDialogListener(MembersActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new NotificationAccessHelper().putPhoneAccountHandle(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        activity.startActivity(intent);
        Log.d("_!callIntent", " = " + intent.getExtras());
    }
}
