/*
 * Places a prepared call on the SIM slot the user picks from a dialog. The chosen index goes
 * through NotificationAccessHelper into the intent's phone account handle and into two slot
 * extras, and then the fragment starts the intent.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * which is the chosen list item's index and is used directly as the SIM slot for the call intent.
 */
class MissedCallSimSlotSelectListener implements DialogInterface.OnClickListener {
    final CallLogFragment fragment;
    final Intent intent;

    MissedCallSimSlotSelectListener(CallLogFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationAccessHelper helper = new NotificationAccessHelper();
        helper.putPhoneAccountHandle(intent, which);

        // The slot goes into two extras as well as the account handle. The intent starts only
        // after all three are set.
        final String FILTER = "com.android.phone.extra.slot";
        // Indexes start at 0, so picking the second list item puts 1 into both extras.
        intent.putExtra(FILTER, which);
        intent.putExtra("simSlot", which);
        fragment.startActivity(intent);
    }
}
