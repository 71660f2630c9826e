package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Flips the full-screen flag and stores it under "offonfullscreenid".
 */
class FullScreenToggleListener implements View.OnClickListener {
    final SettingsFragment f;
    FullScreenToggleListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        if (f.fullScreenIdOn == false) {
            // onPrepare runs only when turning this on; both branches call onFinish before the
            // flag changes.
            f.onPrepare();
            f.onFinish();
            f.fullScreenIdOn = true;
            SharedPreferences.Editor editor = f.preferences.edit();
            editor.putBoolean("offonfullscreenid", f.fullScreenIdOn);
            // commit() saves the value before the icon is updated.
            editor.commit();
            f.fullScreenIdButton.setImageDrawable(f.themeHelper.getDrawableValue("button_on", f.resources));
        } else {
            f.onFinish();
            f.fullScreenIdOn = false;
            SharedPreferences.Editor editor = f.preferences.edit();
            editor.putBoolean("offonfullscreenid", f.fullScreenIdOn);
            editor.commit();
            f.fullScreenIdButton.setImageDrawable(f.themeHelper.getDrawableValue("button_off", f.resources));
        }
    }
}
