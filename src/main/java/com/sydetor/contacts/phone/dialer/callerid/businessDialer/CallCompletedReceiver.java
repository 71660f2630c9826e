/*
 * Handles an intent carrying "pos" and "count" extras, as the "beforeNextCall" broadcast from
 * CallStateListener does after each call ends. On the last member it stops BusinessCallService and
 * asks whether to run the calls again, and RestartCallsListener handles the answer. Otherwise it
 * restarts the MembersActivity progress ring for the gap before the next call.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.sydetor.contacts.phone.dialer.callerid.R;

class CallCompletedReceiver extends BroadcastReceiver {
    final MembersActivity activity;

    CallCompletedReceiver(MembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to -999; then -998 never equals -999, so the else branch runs.
        int position = intent.getIntExtra("pos", -999);
        int count = intent.getIntExtra("count", -999);

        // Positions are zero-based: with 5 members, position 4 plus 1 equals count 5.
        if (position + 1 == count) {
            try {
                activity.stopService(new Intent(activity.getApplicationContext(), BusinessCallService.class));

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage("All calls are completed. Do you want to restart calls?");
                dialogBuilder.setPositiveButton("Yes", new RestartCallsListener(this));
                dialogBuilder.setNegativeButton("No", null);

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            } catch (Exception e) {
                // do nothing.
            }
        } else {
            activity.progressBar.setEnabled(true);
            activity.handler.postDelayed(activity.progressRunnable, 0);
            activity.playPauseButton.setImageResource(R.drawable.pause);
        }
    }
}
