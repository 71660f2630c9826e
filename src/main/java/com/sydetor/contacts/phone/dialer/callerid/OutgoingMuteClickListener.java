/*
 * Toggles microphone mute from the outgoing-call screen and swaps the mute icon to match, using
 * the screen's themeHelper and resources.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

class OutgoingMuteClickListener implements View.OnClickListener{
    final OutgoingCallerScreen screen;
	OutgoingMuteClickListener(OutgoingCallerScreen outgoingCallerScreen) {
		this.screen=outgoingCallerScreen;
	}

	@Override
	public void onClick(View view) {
        AudioManager audioManager = (AudioManager)screen.getSystemService(Context.AUDIO_SERVICE);             
        // Mode is set to normal before the mute state is read, and back to in-call after toggling.
        // The icon shows mutehover while muted, mutebutton otherwise.
        audioManager.setMode(AudioManager.MODE_NORMAL); 
        // The choice follows the system's current mute state, not a stored flag. Example: if the
        // mic is unmuted, one tap mutes it and shows mutehover, and the next tap reverses both.
        if(!audioManager.isMicrophoneMute()) {
          audioManager.setMicrophoneMute(true);
          audioManager.setMode(AudioManager.MODE_IN_CALL);
        	  screen.muteButton.setImageDrawable(screen.themeHelper.getDrawableValue("mutehover", screen.resources));
        } else {
          audioManager.setMicrophoneMute(false);
          audioManager.setMode(AudioManager.MODE_IN_CALL);
          	  screen.muteButton.setImageDrawable(screen.themeHelper.getDrawableValue("mutebutton", screen.resources));
        }
        
	}

}
