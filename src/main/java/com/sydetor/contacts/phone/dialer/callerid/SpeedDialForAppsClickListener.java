package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens SpeedDialForApps; the slide-left animation is set right after startActivity to take
 * effect.
 */
class SpeedDialForAppsClickListener implements View.OnClickListener {
    final SettingsFragment f;
    SpeedDialForAppsClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), SpeedDialForApps.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
