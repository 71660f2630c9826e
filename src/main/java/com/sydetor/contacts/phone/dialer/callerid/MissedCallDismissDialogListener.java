/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button index is passed,
 * and does nothing else.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog. The fragment reference is not used here.
 */
class MissedCallDismissDialogListener implements DialogInterface.OnClickListener {
    final CallLogFragment fragment;
    MissedCallDismissDialogListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
