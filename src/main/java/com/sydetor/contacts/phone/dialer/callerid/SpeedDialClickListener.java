package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens SpeedDialActivity from the settings fragment.
 */
class SpeedDialClickListener implements View.OnClickListener {
    final SettingsFragment f;
    SpeedDialClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), SpeedDialActivity.class);
        f.startActivity(activityChangeView);
        // This has to follow startActivity directly, or the default transition plays instead.
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
