/*
 * Opens the dual-SIM setup activity from the settings fragment, then overrides the launch
 * animation so the new screen slides in from the side while the current one holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class DualSimSetupClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    DualSimSetupClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), DualSimSetupActivity.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
