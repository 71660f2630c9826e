/*
 * Dialog button handler for the photo sync screen whose only action is to dismiss the dialog it
 * belongs to.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class SyncDialogDismissListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos activity;
    SyncDialogDismissListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
