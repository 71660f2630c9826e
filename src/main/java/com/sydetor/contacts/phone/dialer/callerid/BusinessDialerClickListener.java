package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens BusinessDialer with the same slide-left and hold transition as other entries.
 */
class BusinessDialerClickListener implements View.OnClickListener {
    final SettingsFragment f;
    BusinessDialerClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), com.sydetor.contacts.phone.dialer.callerid.businessDialer.BusinessDialerMainActivity.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
