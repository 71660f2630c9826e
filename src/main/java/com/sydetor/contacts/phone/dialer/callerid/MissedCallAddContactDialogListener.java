/*
 * Holds the fragment and the number given at construction. When a dialog button it is attached to
 * is pressed, it uses the fragment both to build the intent and to start the activity, whatever
 * the button index.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that opens AddNewContactActivity with this number in the "number" extra.
 */
class MissedCallAddContactDialogListener implements DialogInterface.OnClickListener {
    final CallLogFragment fragment;
    final String number;

    MissedCallAddContactDialogListener(CallLogFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the new activity starts.
        dialog.dismiss();

        Intent intent = new Intent(fragment.getActivity(), AddNewContactActivity.class);
        final String FIRST = "";
        // Concatenating with an empty string turns a null number into the text "null" rather than
        // a null extra.
        intent.putExtra("number", FIRST + number);

        fragment.startActivity(intent);
    }
}
