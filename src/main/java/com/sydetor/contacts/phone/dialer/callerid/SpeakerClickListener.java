/*
 * Toggles the speakerphone from the call screen based on AudioManager's current speaker state. It
 * sets the screen's speaker icon to "speakerhover" when turning the speaker on, or "speaker" when
 * turning it off. Both branches set MODE_IN_CALL before changing the speaker.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/**
 * Handles speaker button click - toggles speakerphone
 */
class SpeakerClickListener implements View.OnClickListener {

    final CallReceivedScreen screen;

    SpeakerClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AudioManager audioManager = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);

        // Reading the state from the system keeps the icon in step even when other code, such as
        // CallRecorder, has switched the speaker.
        if (!audioManager.isSpeakerphoneOn()) {
            // Turn speaker on
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
            screen.speakerButton.setImageDrawable(
                    screen.themeHelper.getDrawableValue("speakerhover", screen.resources)
            );
        } else {
            // Turn speaker off
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
            screen.speakerButton.setImageDrawable(
                    screen.themeHelper.getDrawableValue("speaker", screen.resources)
            );
        }
    }
}
