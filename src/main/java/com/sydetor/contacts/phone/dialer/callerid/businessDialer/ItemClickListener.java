/*
 * When a member row is tapped, asks whether to call only that member or to start the group run
 * from that row. The row position goes to OnlyThisMemberListener or StartFromHereListener. If
 * BusinessCallService is already running, it shows a toast instead.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MembersActivity activity;

    ItemClickListener(MembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("_!itemclick", " = " + position);

        // Checking the service first keeps a tap from starting a second run over one already in
        // progress.
        if (!MembersActivity.isServiceRunning(activity, BusinessCallService.class, activity.getApplicationContext())) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setMessage("Do you want to call only this member or start calling all members from here?");
            dialogBuilder.setPositiveButton("Start from here", new StartFromHereListener(this, position));
            dialogBuilder.setNegativeButton("Only this member", new OnlyThisMemberListener(this, position));

            AlertDialog dialog = dialogBuilder.show();
            dialog.show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Call is already Running", Toast.LENGTH_SHORT).show();
        }
    }
}
