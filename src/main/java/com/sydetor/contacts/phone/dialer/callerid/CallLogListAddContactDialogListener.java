/*
 * Handles a dialog button by closing the dialog and then opening AddNewContactActivity, with the
 * chosen call-log number under the "number" extra.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class CallLogListAddContactDialogListener implements DialogInterface.OnClickListener {
    final CallLogListFragment owner;
    final String number;
    CallLogListAddContactDialogListener(CallLogListFragment owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes whichever button was pressed, because the value of which is never
        // checked.
        dialog.dismiss();
        Intent i = new Intent(owner.getActivity(), AddNewContactActivity.class);
        // Concatenating with an empty string turns a null number into the text "null" instead of a
        // null extra.
        i.putExtra("number", "" + number);
        owner.startActivity(i);
    }
}
