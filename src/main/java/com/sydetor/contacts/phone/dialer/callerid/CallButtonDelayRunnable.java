/*
 * Delayed step for IncomingCallStateListener that opens the call-button activity, detaches the
 * screen's overlay view, finishes the screen and applies the left-slide transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;

class CallButtonDelayRunnable implements Runnable {

	final IncomingCallStateListener listener;

	CallButtonDelayRunnable(IncomingCallStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
		listener.screen.startActivity(intent);
		listener.screen.windowManager.removeView(listener.screen.overlayView);
		listener.screen.finish();
		// This comes after finish so that it sets the exit transition.
		listener.screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

}
