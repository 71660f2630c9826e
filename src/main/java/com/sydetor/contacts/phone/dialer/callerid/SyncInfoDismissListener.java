/*
 * Positive-button handler for the sync information alert; pressing Ok simply closes the alert.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class SyncInfoDismissListener implements DialogInterface.OnClickListener {
    final SyncInfoDialogListener owner;
    SyncInfoDismissListener(SyncInfoDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
