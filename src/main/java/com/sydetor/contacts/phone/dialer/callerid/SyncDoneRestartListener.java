/*
 * Dialog button handler for the end of photo sync that returns to the main activity. CLEAR_TOP
 * closes the screens stacked above a running instance. The switch plays a slide-out animation and
 * then dismisses the dialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class SyncDoneRestartListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos activity;
    SyncDoneRestartListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), Starting_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Clearing active stops the sync runnable from scheduling another download.
        activity.active = false;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        dialog.dismiss();
    }
}
