/*
 * Starts the group run again from its first member. The "Yes" button of the calls-completed dialog
 * sends BusinessCallService the activity's current group id and filter flag.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.DialogInterface;
import android.content.Intent;

class RestartCallsListener implements DialogInterface.OnClickListener {
    final CallCompletedReceiver parent;

    RestartCallsListener(CallCompletedReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent serviceIntent = new Intent(parent.activity.getApplicationContext(), BusinessCallService.class);
        // Position 0 is the first row; StartFromHereListener sends the tapped row instead.
        serviceIntent.putExtra("position", 0);
        serviceIntent.putExtra("group_id", parent.activity.groupId);
        serviceIntent.putExtra("filterFlag", parent.activity.filterFlag);

        parent.activity.startService(serviceIntent);
    }
}
