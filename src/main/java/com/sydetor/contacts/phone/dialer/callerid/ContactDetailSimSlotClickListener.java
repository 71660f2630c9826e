/*
 * Completes a call intent with the SIM slot the user picks from a list dialog, then starts it from
 * the contact detail fragment. The intent is built elsewhere and only finished here.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class ContactDetailSimSlotClickListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;
    /**
     * The intent is changed in place by each click, so a later click's extras replace those of an
     * earlier one under the same keys.
     */
    final Intent intent;

    ContactDetailSimSlotClickListener(ContactDetailFragment contactDetailFragment, Intent intent2) {
        this.fragment = contactDetailFragment;
        this.intent = intent2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog item index i is used as the SIM slot. It sets the phone account handle and
        // two slot extras before the prepared intent starts.
        new NotificationAccessHelper().putPhoneAccountHandle(this.intent, i);
        this.intent.putExtra("com.android.phone.extra.slot", i);
        this.intent.putExtra("simSlot", i);
        this.fragment.startActivity(this.intent);
    }
}
