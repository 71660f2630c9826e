/*
 * Progress listener that sets the layout's alpha straight from each progress value, so 0.5 renders
 * it half transparent and 1 renders it fully opaque.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.widget.LinearLayout;

class ScreenAlphaListener implements ProgressListener {
	final IncomingCallerScreen screen;
	final LinearLayout layout;

	ScreenAlphaListener(IncomingCallerScreen incomingCallerScreen,
			LinearLayout linearLayout) {
		this.screen = incomingCallerScreen;
		this.layout = linearLayout;
	}

	@Override
	public void onProgress(float progress) {
		this.layout.setAlpha(progress);
	}
}
