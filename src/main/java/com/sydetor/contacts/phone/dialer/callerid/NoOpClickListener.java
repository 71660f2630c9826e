package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Takes the click and does nothing, so the row stays silent.
 */
class NoOpClickListener implements View.OnClickListener {
    final SettingsFragment f;
    NoOpClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {}
}
