/*
 * Dismisses the dialog, then opens AddNewContactActivity from the adapter's activity, passing the
 * number stored at construction as the "number" extra.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles "Add to contacts" button click in dialog
 */
class AddContactDialogListener implements DialogInterface.OnClickListener {

    final CallLogAdapter adapter;
    final String phoneNumber;

    AddContactDialogListener(CallLogAdapter adapter, String number) {
        this.adapter = adapter;
        this.phoneNumber = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent addContactIntent = new Intent(adapter.activity, AddNewContactActivity.class);
        // Adding the number to an empty string always gives a String extra; a null number arrives
        // as the text "null".
        addContactIntent.putExtra("number", "" + phoneNumber);
        adapter.activity.startActivity(addContactIntent);
    }
}
