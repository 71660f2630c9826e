/*
 * Dialog item handler that launches the fragment's prepared call intent on the chosen SIM: it adds
 * a phone account handle for that slot, stores the slot number under two extra keys, then starts
 * the intent from the fragment.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotChooserClickListener implements DialogInterface.OnClickListener {
	final FlaggedNumbersFragment fragment;
	final Intent intent;

	SimSlotChooserClickListener(FlaggedNumbersFragment fragment, Intent intent) {
		this.fragment = fragment;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// the chosen item index is used as the SIM slot
		new NotificationAccessHelper().putPhoneAccountHandle(this.intent,
				which);
		this.intent.putExtra("com.android.phone.extra.slot", which);
		this.intent.putExtra("simSlot", which);
		this.fragment.startActivity(this.intent);
	}
}
