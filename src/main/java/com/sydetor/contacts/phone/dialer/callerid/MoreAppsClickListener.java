/*
 * Opens the more-apps screen from the settings fragment, but only when the fragment reports a
 * network connection.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class MoreAppsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    MoreAppsClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        if (fragment.isOnline()) {
            Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), MoreApps.class);
            fragment.startActivity(activityChangeView);
            fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
