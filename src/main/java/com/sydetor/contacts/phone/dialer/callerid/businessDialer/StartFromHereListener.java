/*
 * Starts BusinessCallService from the tapped member row. The intent's "position" extra is the
 * tapped row, and it also carries the activity's group id and filter flag.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.DialogInterface;
import android.content.Intent;

class StartFromHereListener implements DialogInterface.OnClickListener {
    final ItemClickListener parent;
    final int position;

    StartFromHereListener(ItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent serviceIntent = new Intent(parent.activity.getApplicationContext(), BusinessCallService.class);
        // RestartCallsListener sends 0 here instead, so the same service intent serves both
        // starting points.
        serviceIntent.putExtra("position", position);
        serviceIntent.putExtra("group_id", parent.activity.groupId);
        serviceIntent.putExtra("filterFlag", parent.activity.filterFlag);

        parent.activity.startService(serviceIntent);
    }
}
