/*
 * Opens the business dialer's main activity from the settings fragment.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class BusinessDialerClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    BusinessDialerClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), com.sydetor.contacts.phone.dialer.callerid.businessDialer.BusinessDialerMainActivity.class);
        fragment.startActivity(activityChangeView);
        // overridePendingTransition only affects the transition just requested, so it must come
        // after startActivity; the old screen holds while the new one slides in.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
