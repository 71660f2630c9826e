/*
 * Click handler that calls AppLauncher.openSkype with the activity's numberExtra, passing the
 * activity to AppLauncher as its context.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class SkypeClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    SkypeClickListener(CalllogDetailActivity calllogDetailActivity) {
        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        new AppLauncher(activity).openSkype(activity.numberExtra);
    }
}
