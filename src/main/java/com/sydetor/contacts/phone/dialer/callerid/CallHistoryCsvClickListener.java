package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens CreateCallHistoryCSV; the slide-left animation is set right after startActivity to take
 * effect.
 */
class CallHistoryCsvClickListener implements View.OnClickListener {
    final SettingsFragment f;
    CallHistoryCsvClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), CreateCallHistoryCSV.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
