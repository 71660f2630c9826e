/*
 * Click handler bound to a settings fragment whose onClick does nothing, so clicks it receives
 * have no effect.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    NoOpClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {}
}
