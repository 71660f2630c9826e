/*
 * Closes the dual-SIM setup screen, which slides out to the right.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class SetupCloseListener implements View.OnClickListener {
    final DualSimSetupActivity activity;

    SetupCloseListener(DualSimSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // The transition call follows finish() so that it applies to this closing.
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
