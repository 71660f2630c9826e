/*
 * Click handler that calls AppLauncher.openViber with the activity's numberExtra, passing the
 * activity to AppLauncher as its context.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ViberClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    ViberClickListener(CalllogDetailActivity calllogDetailActivity) {
        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        new AppLauncher(activity).openViber(activity.numberExtra);
    }
}
