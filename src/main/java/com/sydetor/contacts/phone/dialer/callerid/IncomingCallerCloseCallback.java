/*
 * Refreshable callback whose refresh simply asks the incoming caller screen to close itself
 * through closeCallerScreen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class IncomingCallerCloseCallback implements Refreshable {
	final IncomingCallerScreen screen;

	IncomingCallerCloseCallback(IncomingCallerScreen incomingCallerScreen) {
		this.screen = incomingCallerScreen;
	}

	@Override
	public void refresh() {
		this.screen.closeCallerScreen();
	}
}
