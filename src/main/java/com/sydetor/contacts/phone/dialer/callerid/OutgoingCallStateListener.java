/*
 * Tracks the phone's call state for OutgoingCallerScreen, running its timer and closing it. It
 * relies on the screen's ringtone, telephonyManager and phoneListener fields already being set
 * when listen is called.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class OutgoingCallStateListener extends PhoneStateListener {
	
    final OutgoingCallerScreen screen;
	Context context;

	public OutgoingCallStateListener(OutgoingCallerScreen outgoingCallerScreen,
			Context context) {
		this.screen=outgoingCallerScreen;
		this.context=context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Off-hook starts the ringtone. Idle stops it, unregisters the screen's listener and
		// closes the screen. Ringing is ignored.
		switch (state) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
			screen.ringtone.start();
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			screen.ringtone.stop();
			// Unregistering before finish stops further idle callbacks from reaching the closed
			// screen.
			screen.telephonyManager.listen(screen.phoneListener,
					PhoneStateListener.LISTEN_NONE);

			screen.finish();
			break;
		}
	

}
}
