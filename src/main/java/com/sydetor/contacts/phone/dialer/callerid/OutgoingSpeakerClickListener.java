/*
 * Switches speakerphone on or off from the outgoing-call screen and updates the speaker icon
 * through the screen's themeHelper and resources.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

class OutgoingSpeakerClickListener implements View.OnClickListener{
    final OutgoingCallerScreen screen;
	OutgoingSpeakerClickListener(OutgoingCallerScreen outgoingCallerScreen) {
		this.screen=outgoingCallerScreen;

	}

	@Override
	public void onClick(View view) {
	
			AudioManager audioManager = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);

			// Toggles speakerphone from its current state and forces in-call mode either way. The
			// icon shows speakerhover when on, speaker when off.
			if (!audioManager.isSpeakerphoneOn()) {
				
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				// Example: with the speaker off, a tap turns it on and shows speakerhover. The
				// next tap reads it as on and reverses both.
				audioManager.setSpeakerphoneOn(true);
				screen.speakerButton.setImageDrawable(screen.themeHelper.getDrawableValue("speakerhover", screen.resources));

			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);

				audioManager.setSpeakerphoneOn(false);
				screen.speakerButton.setImageDrawable(screen.themeHelper.getDrawableValue("speaker", screen.resources));

			} 
		
	}

}
