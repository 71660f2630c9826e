/*
 * Click handler that passes the trimmed text of the activity's mobileNumber view to the activity's
 * sendWhatsAppMessage method.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DialNumberClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    DialNumberClickListener(CalllogDetailActivity calllogDetailActivity) {
        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.sendWhatsAppMessage(activity.mobileNumber.getText().toString().trim());
    }
}
