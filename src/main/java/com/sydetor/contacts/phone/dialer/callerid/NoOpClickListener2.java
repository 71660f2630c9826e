package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles the click with no action, so taps on this view are ignored.
 */
class NoOpClickListener2 implements View.OnClickListener {
    final SettingsFragment f;
    NoOpClickListener2(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {}
}
