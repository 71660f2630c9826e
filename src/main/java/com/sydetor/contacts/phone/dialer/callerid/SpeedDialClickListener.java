/*
 * Starts the speed dial activity from the settings fragment with an explicit intent, then
 * overrides the transition with a slide-left enter and hold exit.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class SpeedDialClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    SpeedDialClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), SpeedDialActivity.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
