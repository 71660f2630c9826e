/*
 * Closes the About screen on its back control, keeping the screen underneath still while this one
 * slides out to the right.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles back button click
 */
class AboutBackClickListener implements View.OnClickListener {

    final About activity;

    AboutBackClickListener(About activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
