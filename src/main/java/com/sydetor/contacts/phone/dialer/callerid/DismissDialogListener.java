/*
 * Closes the dialog it is attached to and does nothing else, whichever button index arrives.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

/**
 * Handles "Dismiss" button click in dialog
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final CallLogAdapter adapter;

    DismissDialogListener(CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
