/*
 * Toggles the shared static paused flag of MembersActivity and sets the button icon to match:
 * pause while running, play while paused. ProgressRunnable and NextCallRunnable both read the
 * flag, so it holds the progress ring and the gap countdown together.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.R;

class PlayPauseClickListener implements View.OnClickListener {
    final MembersActivity activity;

    PlayPauseClickListener(MembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MembersActivity.paused) {
            MembersActivity.paused = false;
            activity.playPauseButton.setImageResource(R.drawable.pause);

        } else {
            MembersActivity.paused = true;
            activity.playPauseButton.setImageResource(R.drawable.play);
        }
    }
}
