/*
 * Click handler that sends any click on its view to the recording activity's back-press handling.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final ContactCallRecording activity;
    BackButtonListener(ContactCallRecording activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.onBackPressed(); }
}
