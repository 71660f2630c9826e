/*
 * A dialog click handler tied to a CallLogListFragment. Any button press just closes the dialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class CallLogListDismissDialogListener implements DialogInterface.OnClickListener {
    final CallLogListFragment owner;
    CallLogListDismissDialogListener(CallLogListFragment owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog and leaves the list as it is.
        dialog.dismiss();
    }
}
