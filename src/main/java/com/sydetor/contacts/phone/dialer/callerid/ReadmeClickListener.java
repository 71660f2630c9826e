package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens Readme and then runs onPrepare and onFinish, in that order.
 */
class ReadmeClickListener implements View.OnClickListener {
    final SettingsFragment f;
    ReadmeClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), Readme.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // These run after the new activity has been queued, not before it.
        f.onPrepare();
        f.onFinish();
    }
}
