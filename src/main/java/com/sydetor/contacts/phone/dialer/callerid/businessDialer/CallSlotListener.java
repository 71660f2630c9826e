/*
 * Handles the SIM choice while the group call service dials. The call intent gets a phone account
 * handle and two slot extras, the call activity starts, and the member is then marked pending in
 * the service's database for its group.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sydetor.contacts.phone.dialer.callerid.NotificationAccessHelper;

class CallSlotListener implements DialogInterface.OnClickListener {
    final BusinessCallService service;
    final Intent intent;
    final Context context;
    final String phoneNumber;

    CallSlotListener(BusinessCallService service, Intent intent, Context context, String phoneNumber) {
        this.service = service;
        this.intent = intent;
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen dialog item, and it is used directly as the slot
        // number.
        new NotificationAccessHelper().putPhoneAccountHandle(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        context.startActivity(intent);

        service.dialerDatabase.setMemberPending(service.groupId, phoneNumber, 1);
    }
}
