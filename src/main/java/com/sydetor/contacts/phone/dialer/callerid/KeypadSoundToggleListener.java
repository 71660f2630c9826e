/*
 * Toggles the keypad sound setting stored in the settings fragment. A click inverts keypadSoundOn,
 * commits the new value under the keypadsound key, and shows the on or off button drawable to
 * match; both branches call onFinish first.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class KeypadSoundToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;
    KeypadSoundToggleListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        if (fragment.keypadSoundOn == false) {
            fragment.onFinish();
            fragment.keypadSoundOn = true;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("keypadsound", fragment.keypadSoundOn);
            // commit writes on the calling thread before returning, so the value is already stored
            // by the time the icon changes.
            editor.commit();
            fragment.keypadSoundButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_on", fragment.resources));
        } else {
            fragment.onFinish();
            fragment.keypadSoundOn = false;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("keypadsound", fragment.keypadSoundOn);
            editor.commit();
            fragment.keypadSoundButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_off", fragment.resources));
        }
    }
}
