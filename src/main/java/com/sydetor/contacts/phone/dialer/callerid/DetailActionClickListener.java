/*
 * Places a call to the shown number by delegating to the activity's dialNumber method on each tap.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    DetailActionClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialNumber();
    }
}
