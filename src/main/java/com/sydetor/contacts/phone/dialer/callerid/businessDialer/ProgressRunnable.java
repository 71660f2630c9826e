/*
 * Advances the countdown ring in MembersActivity every 100 ms. Each unpaused tick adds 100 ms and
 * 3.6 degrees, so 100 ticks give 10000 ms and a full 360. At 10000 it resets, fills the ring and
 * disables it. Otherwise it redraws and reschedules only while BusinessCallService is running.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import com.sydetor.contacts.phone.dialer.callerid.R;

class ProgressRunnable implements Runnable {
    final MembersActivity activity;

    ProgressRunnable(MembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!MembersActivity.paused) {
            activity.elapsedMillis += 100;
            activity.angle += 3.6F;
        }

        if (activity.elapsedMillis == 10000) {
            activity.elapsedMillis = 0;
            activity.angle = 0;
            activity.progressBar.setProgress(360);
            activity.progressBar.setEnabled(false);
            activity.playPauseButton.setImageResource(R.drawable.play);
        } else if (MembersActivity.isServiceRunning(activity, BusinessCallService.class, activity.getApplicationContext())) {
            activity.progressBar.setProgress((int) activity.angle);
            activity.handler.postDelayed(this, 100);
        }
    }
}
