/*
 * Click handler that routes the sync screen's back button to the activity's own back handling.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class SyncPhotosBackListener implements View.OnClickListener {
    final SyncContactPhotos activity;
    SyncPhotosBackListener(SyncContactPhotos activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
