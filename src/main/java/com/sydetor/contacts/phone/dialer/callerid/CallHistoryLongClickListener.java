/*
 * Click handler that turns a plain tap into a long click on the call history list, so the list's
 * long-press behaviour runs from a button.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class CallHistoryLongClickListener implements View.OnClickListener {
    final ViewAllCallHistory history;
    CallHistoryLongClickListener(ViewAllCallHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        history.historyList.performLongClick();
    }
}
