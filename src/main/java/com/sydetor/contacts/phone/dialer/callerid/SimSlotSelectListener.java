/*
 * Starts the stored intent once the user picks a dialog item, treating the item index as the SIM
 * slot. NotificationAccessHelper adds a phone account handle for that slot, and two extras carry
 * the same index.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotSelectListener implements DialogInterface.OnClickListener {

    final FavoritesAdapter adapter;
    final Intent intent;

    SimSlotSelectListener(FavoritesAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new NotificationAccessHelper().putPhoneAccountHandle(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        // The same intent object gains these extras on every click before the adapter's context
        // starts it.
        adapter.context.startActivity(intent);
    }
}
