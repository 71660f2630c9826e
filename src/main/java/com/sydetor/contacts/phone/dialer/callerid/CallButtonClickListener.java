/*
 * Opens the system dialer with ACTION_CALL_BUTTON from the call screen and slides it in from the
 * left; no call is placed here.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Handles call button click - opens dialer
 */
class CallButtonClickListener implements View.OnClickListener {

    final CallReceivedScreen screen;

    CallButtonClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
        screen.startActivity(intent);
        // Called right after startActivity so these animations replace the default transition.
        screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
