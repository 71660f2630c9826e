/*
 * Click handler that forwards a tap to the call history screen's own back handling, so an
 * on-screen button acts like the back key.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class CallHistoryBackListener implements View.OnClickListener {
    final ViewAllCallHistory history;
    CallHistoryBackListener(ViewAllCallHistory history) {
        this.history = history;
    }
    @Override
    public void onClick(View v) {
        history.onBackPressed();
    }
}
