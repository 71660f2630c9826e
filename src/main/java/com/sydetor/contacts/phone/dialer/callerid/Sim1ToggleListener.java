/*
 * Makes SIM 1 one of three exclusive choices on the dual-SIM setup screen, with always-ask and SIM
 * 2 as the other two. A tap sets the activity's three flags, writes them to its preferences and
 * redraws the three radio images so that only SIM 1 shows as on.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class Sim1ToggleListener implements View.OnClickListener {
    final DualSimSetupActivity activity;

    Sim1ToggleListener(DualSimSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A tap while SIM 1 is already chosen does nothing. It is turned off only by choosing
        // another option.
        if (activity.sim1Enabled == false) {
            activity.sim1Enabled = true;
            activity.alwaysAskEnabled = false;
            activity.sim2Enabled = false;
            SharedPreferences.Editor callerIDEdit = activity.prefs.edit();
            callerIDEdit.putBoolean("offonsim1", activity
                    .sim1Enabled);
            callerIDEdit.putBoolean("offonalwaysask", false);
            callerIDEdit.putBoolean("offonsim2", false);
            // The three keys are written in one commit, so they change together.
            callerIDEdit.commit();
            activity.sim1Button.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "radiobtnon", activity.resources));
            activity.alwaysAskButton.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "radiobtnoff", activity.resources));
            activity.sim2Button.setImageDrawable(activity.themeHelper.getDrawableValue(
                    "radiobtnoff", activity.resources));
        }
    }
}
