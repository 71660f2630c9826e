/*
 * Flips the display-by-last-name setting held in the settings fragment on each click. The new
 * value is stored in the fragment's field, written under the display_by_lastname key and committed
 * synchronously, and then the toggle button's drawable is swapped.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class DisplayByLastNameToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;
    DisplayByLastNameToggleListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        if (fragment.displayByLastName == true) {
            // Only the branch that changes the setting from true to false calls onPrepare before
            // onFinish.
            fragment.onPrepare();
            fragment.onFinish();
            fragment.displayByLastName = false;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("display_by_lastname", fragment.displayByLastName);
            editor.commit();
            fragment.displayByLastNameButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_on", fragment.resources));
        } else {
            fragment.onFinish();
            fragment.displayByLastName = true;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("display_by_lastname", fragment.displayByLastName);
            editor.commit();
            fragment.displayByLastNameButton.setImageDrawable(fragment.themeHelper.getDrawableValue("button_off", fragment.resources));
        }
    }
}
