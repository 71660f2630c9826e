/*
 * Flips the dual-SIM service switch on each tap, saves the new state under offondualsimservice and
 * swaps the button image between button_on and button_off.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class DualSimServiceToggleListener implements View.OnClickListener {
    final DualSimSetupActivity activity;

    DualSimServiceToggleListener(DualSimSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // This is a plain on/off toggle and leaves the SIM and always-ask keys alone. The dial key
        // reads those keys only while this one is true.
        if (activity.dualSimEnabled == false) {
            activity.dualSimEnabled = true;
            SharedPreferences.Editor callerIDEdit = activity.prefs.edit();
            callerIDEdit.putBoolean("offondualsimservice", activity
                    .dualSimEnabled);
            callerIDEdit.commit();
            activity.dualSimButton.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "button_on", activity.resources));

        } else {
            activity.dualSimEnabled = false;
            SharedPreferences.Editor callerIDEdit = activity.prefs.edit();
            callerIDEdit.putBoolean("offondualsimservice", activity
                    .dualSimEnabled);
            callerIDEdit.commit();
            activity.dualSimButton.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "button_off", activity.resources));
        }
    }
}
