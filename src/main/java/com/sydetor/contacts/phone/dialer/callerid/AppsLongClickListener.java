/*
 * Opens the SpeedDialForApps screen from the dialpad on a long press, sliding it in from the side
 * while the dialpad holds still.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class AppsLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialer;

    AppsLongClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View view) {
        Intent setupAppsIntent = new Intent(dialer.activity, SpeedDialForApps.class);
        dialer.startActivity(setupAppsIntent);
        dialer.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // Returning false leaves the long press unconsumed, so a click on the same view may still
        // follow it.
        return false;
    }
}
