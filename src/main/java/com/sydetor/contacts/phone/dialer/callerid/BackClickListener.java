/*
 * Click handler that, whatever view is clicked, asks its CalllogDetailActivity to place a call
 * through the activity's dialNumber method.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    BackClickListener(CalllogDetailActivity calllogDetailActivity) {
        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dialNumber();
    }
}
