/*
 * Click handler that calls AppLauncher.openWhatsappCall with the activity's numberExtra, passing
 * the activity to AppLauncher as its context.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class WhatsappCallClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    WhatsappCallClickListener(CalllogDetailActivity calllogDetailActivity) {

        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        new AppLauncher(activity).openWhatsappCall(activity.numberExtra);
    }
}
