package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Flips the display_by_lastname flag and stores it; onPrepare runs only when the flag goes from
 * true to false.
 */
class DisplayByLastNameToggleListener implements View.OnClickListener {
    final SettingsFragment f;
    DisplayByLastNameToggleListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        if (f.displayByLastName == true) {
            f.onPrepare();
            f.onFinish();
            f.displayByLastName = false;
            SharedPreferences.Editor editor = f.preferences.edit();
            editor.putBoolean("display_by_lastname", f.displayByLastName);
            // commit() writes to disk before returning, so the value is saved before the icon
            // changes.
            editor.commit();
            f.displayByLastNameButton.setImageDrawable(f.themeHelper.getDrawableValue("button_on", f.resources));
        } else {
            f.onFinish();
            f.displayByLastName = true;
            SharedPreferences.Editor editor = f.preferences.edit();
            editor.putBoolean("display_by_lastname", f.displayByLastName);
            editor.commit();
            f.displayByLastNameButton.setImageDrawable(f.themeHelper.getDrawableValue("button_off", f.resources));
        }
    }
}
