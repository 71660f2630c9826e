package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;

class CallButtonDelayRunnable implements Runnable {

	final CallStateListener3 csl;

	CallButtonDelayRunnable(CallStateListener3 csl) {
		this.csl = csl;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_CALL_BUTTON);
		csl.screen.startActivity(intent);
		csl.screen.windowManager.removeView(csl.screen.overlayView);
		csl.screen.finish();
		csl.screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

}
