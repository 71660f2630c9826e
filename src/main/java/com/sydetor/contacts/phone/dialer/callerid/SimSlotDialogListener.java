package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles SIM slot selection from dialog for call log
 */
class SimSlotDialogListener implements DialogInterface.OnClickListener {

    final CallLogAdapter adapter;
    final Intent intent;

    SimSlotDialogListener(CallLogAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedSlot) {
        // Apply the selected slot to the call intent
        NotificationAccessHelper helper = new NotificationAccessHelper();
        // selectedSlot is the dialog item index. It is used directly as the slot number for the
        // account handle and for both extras, all on the same intent that is started.
        helper.putPhoneAccountHandle(intent, selectedSlot);

        // Set SIM slot extras
        intent.putExtra("com.android.phone.extra.slot", selectedSlot);
        intent.putExtra("simSlot", selectedSlot);

        // Start call
        adapter.activity.startActivity(intent);
    }
}
