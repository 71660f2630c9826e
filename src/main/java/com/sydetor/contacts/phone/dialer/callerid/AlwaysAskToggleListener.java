/*
 * Makes the always-ask option on the dual-SIM setup screen one of three exclusive choices, with
 * SIM 1 and SIM 2 as the other two. A tap sets the activity's three flags, writes them to its
 * preferences and redraws the three radio images so that only always-ask shows as on.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class AlwaysAskToggleListener implements View.OnClickListener {
    final DualSimSetupActivity activity;

    AlwaysAskToggleListener(DualSimSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // This only acts while always-ask is off. Tapping it again while it is on does nothing, so
        // it is turned off only by choosing one of the SIM options.
        if (activity.alwaysAskEnabled == false) {
            activity.alwaysAskEnabled = true;
            activity.sim1Enabled = false;
            activity.sim2Enabled = false;
            SharedPreferences.Editor callerIDEdit = activity.prefs.edit();
            callerIDEdit.putBoolean("offonalwaysask", activity
                    .alwaysAskEnabled);
            callerIDEdit.putBoolean("offonsim1", false);
            callerIDEdit.putBoolean("offonsim2", false);
            // commit() writes synchronously, so anything that reads offonalwaysask right after the
            // tap sees the new value.
            callerIDEdit.commit();
            activity.alwaysAskButton.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "radiobtnon", activity.resources));
            activity.sim1Button.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "radiobtnoff", activity.resources));
            activity.sim2Button.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "radiobtnoff", activity.resources));
        }
    }
}
