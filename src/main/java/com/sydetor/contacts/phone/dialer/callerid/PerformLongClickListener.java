/*
 * Click handler that turns a plain click into a long click on the recording list, so both gestures
 * reach the list's long-click handling.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class PerformLongClickListener implements View.OnClickListener {
    final ContactCallRecording activity;
    PerformLongClickListener(ContactCallRecording activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.recordingList.performLongClick();
    }
}
