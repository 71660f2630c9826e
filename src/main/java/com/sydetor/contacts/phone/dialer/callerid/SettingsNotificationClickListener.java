/*
 * Starts the system settings activity through the owning SettingsFragment, then sets the host
 * activity's enter and exit animations to myslideleft and hold; getActivity() must be non-null at
 * click time.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system screen for notification listener access by its settings action string.
 */
class SettingsNotificationClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    SettingsNotificationClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
