/*
 * Dialog button handler for the end of photo sync that returns to the main activity. CLEAR_TOP
 * brings a running instance forward and closes what sits above it. A slide-out transition follows,
 * and the dialog is dismissed last.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class SyncDoneReturnListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos activity;
    SyncDoneReturnListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), Starting_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Clearing this flag is what ends the repeating sync runnable.
        activity.active = false;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        dialog.dismiss();
    }
}
