package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens SmsActivity and then runs onPrepare and onFinish, in that order.
 */
class SmsActivityClickListener implements View.OnClickListener {
    final SettingsFragment f;
    SmsActivityClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), SmsActivity.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // These run after the new activity has been queued, not before it.
        f.onPrepare();
        f.onFinish();
    }
}
