/*
 * Opens the system screen where the user grants notification listener access; it is started
 * through the fragment, so the fragment must be attached.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class NotificationSettingsClickListener implements View.OnClickListener {
    final RecentsFragment fragment;

    NotificationSettingsClickListener(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        fragment.startActivity(intent);
    }
}
