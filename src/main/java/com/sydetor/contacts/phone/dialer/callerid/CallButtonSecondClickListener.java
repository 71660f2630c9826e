/*
 * Does the same job as CallButtonClickListener for a second button on the call screen: opens the
 * dialer via ACTION_CALL_BUTTON with the left slide transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Handles second call button click - opens dialer
 */
class CallButtonSecondClickListener implements View.OnClickListener {

    final CallReceivedScreen screen;

    CallButtonSecondClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
        screen.startActivity(intent);
        screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
