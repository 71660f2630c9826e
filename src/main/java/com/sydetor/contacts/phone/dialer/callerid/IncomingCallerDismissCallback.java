/*
 * Refreshable callback that removes the screen's overlay view from its window manager and then
 * finishes the incoming caller screen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class IncomingCallerDismissCallback implements Refreshable {
	final IncomingCallerScreen screen;

	IncomingCallerDismissCallback(IncomingCallerScreen incomingCallerScreen) {
		this.screen = incomingCallerScreen;
	}

	@Override
	public void refresh() {
		this.screen.windowManager.removeView(this.screen.overlayView);
		this.screen.finish();
	}
}
