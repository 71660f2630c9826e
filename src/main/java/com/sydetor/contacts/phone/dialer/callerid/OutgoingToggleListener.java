package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Flips the flag stored under "offonoutgoing"; onPrepare runs only when it is switched on.
 */
class OutgoingToggleListener implements View.OnClickListener {
    final SettingsFragment f;
    OutgoingToggleListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        if (f.outgoingOn == false) {
            f.onPrepare();
            f.onFinish();
            f.outgoingOn = true;
            SharedPreferences.Editor editor = f.preferences.edit();
            editor.putBoolean("offonoutgoing", f.outgoingOn);
            // commit() writes to disk before returning, so the value is saved before the icon
            // changes.
            editor.commit();
            f.outgoingButton.setImageDrawable(f.themeHelper.getDrawableValue("button_on", f.resources));
        } else {
            f.onFinish();
            f.outgoingOn = false;
            SharedPreferences.Editor editor = f.preferences.edit();
            editor.putBoolean("offonoutgoing", f.outgoingOn);
            editor.commit();
            f.outgoingButton.setImageDrawable(f.themeHelper.getDrawableValue("button_off", f.resources));
        }
    }
}
