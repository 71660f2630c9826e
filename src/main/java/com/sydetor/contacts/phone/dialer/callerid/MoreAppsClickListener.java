package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens MoreApps only while isOnline() is true.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final SettingsFragment f;
    MoreAppsClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        if (f.isOnline()) {
            Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), MoreApps.class);
            f.startActivity(activityChangeView);
            f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        } else {
            // When offline, the screen stays put and only a short toast is shown.
            Toast.makeText(f.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
