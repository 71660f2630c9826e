/*
 * Click handler that calls AppLauncher.openHike with the activity's numberExtra, passing the
 * activity to AppLauncher as its context.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class HikeClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    HikeClickListener(CalllogDetailActivity calllogDetailActivity) {
        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        new AppLauncher(activity).openHike(activity.numberExtra);
    }
}
