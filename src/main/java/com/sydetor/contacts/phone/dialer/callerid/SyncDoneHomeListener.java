/*
 * Dialog button handler for the end of photo sync that goes back to the main activity. CLEAR_TOP
 * makes a running main activity come forward with the screens above it closed. The move uses a
 * slide-out transition, and the dialog is then dismissed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class SyncDoneHomeListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos activity;
    SyncDoneHomeListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), Starting_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Cleared before leaving so the sync runnable stops posting further download steps.
        activity.active = false;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        dialog.dismiss();
    }
}
