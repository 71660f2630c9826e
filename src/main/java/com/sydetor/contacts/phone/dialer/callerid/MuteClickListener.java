/*
 * Toggles microphone mute from the call screen. It reads the current mute state from AudioManager
 * instead of keeping its own flag, then swaps the screen's mute icon to the theme's "mutehover" or
 * "mutebutton" drawable. Both branches also set in-call audio mode.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/**
 * Handles mute button click - toggles microphone
 */
class MuteClickListener implements View.OnClickListener {

    final CallReceivedScreen screen;

    MuteClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AudioManager audioManager = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);

        // Because the state comes from the system, the icon follows the real mute state even if
        // something else changed it.
        if (!audioManager.isMicrophoneMute()) {
            // Mute microphone
            audioManager.setMicrophoneMute(true);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            screen.muteButton.setImageDrawable(
                    screen.themeHelper.getDrawableValue("mutehover", screen.resources)
            );
        } else {
            // Unmute microphone
            audioManager.setMicrophoneMute(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            screen.muteButton.setImageDrawable(
                    screen.themeHelper.getDrawableValue("mutebutton", screen.resources)
            );
        }
    }
}
