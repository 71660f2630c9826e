/*
 * Starts the call-history CSV screen from the settings fragment with an explicit intent, then sets
 * a slide-left enter and hold exit animation for that launch.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class CallHistoryCsvClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    CallHistoryCsvClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), CreateCallHistoryCSV.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
