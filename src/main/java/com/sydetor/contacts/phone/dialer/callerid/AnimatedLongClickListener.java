/*
 * Long-press handler that plays the screen's click animation on the pressed view and then declines
 * the call.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AnimatedLongClickListener implements View.OnLongClickListener {
	
	@Override
	public boolean onLongClick(View v) {
		v.startAnimation(screen.clickAnimation);
		screen.declineCall();
		// Returning false leaves the long press unconsumed, so an attached click listener may
		// still fire on release.
		return false;
	}
	
	final IncomingCallerScreen screen;

	AnimatedLongClickListener (IncomingCallerScreen screen) {
		this.screen = screen;
	}
}
