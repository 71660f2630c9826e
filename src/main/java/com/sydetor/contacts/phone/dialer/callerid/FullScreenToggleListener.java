/*
 * Toggles the full-screen caller ID setting kept in the settings fragment. Each click inverts
 * fullScreenIdOn, commits it under the offonfullscreenid key, and sets the button to the on or off
 * drawable matching the new value.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class FullScreenToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;
    FullScreenToggleListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        if (fragment.fullScreenIdOn == false) {
            // Turning the setting on runs onPrepare ahead of onFinish; turning it off runs
            // onFinish alone.
            fragment.onPrepare();
            fragment.onFinish();
            fragment.fullScreenIdOn = true;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offonfullscreenid", fragment.fullScreenIdOn);
            editor.commit();
            fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_on", fragment.resources));
        } else {
            fragment.onFinish();
            fragment.fullScreenIdOn = false;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offonfullscreenid", fragment.fullScreenIdOn);
            editor.commit();
            fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_off", fragment.resources));
        }
    }
}
