/*
 * Toggles the outgoing-call setting held in the settings fragment. Each click inverts outgoingOn,
 * commits it under the offonoutgoing key, and sets the button to the on or off drawable matching
 * the new value.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class OutgoingToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;
    OutgoingToggleListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        if (fragment.outgoingOn == false) {
            // Only the switch to on calls onPrepare; both directions call onFinish before the flag
            // changes.
            fragment.onPrepare();
            fragment.onFinish();
            fragment.outgoingOn = true;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offonoutgoing", fragment.outgoingOn);
            editor.commit();
            fragment.outgoingButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_on", fragment.resources));
        } else {
            fragment.onFinish();
            fragment.outgoingOn = false;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offonoutgoing", fragment.outgoingOn);
            editor.commit();
            fragment.outgoingButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_off", fragment.resources));
        }
    }
}
