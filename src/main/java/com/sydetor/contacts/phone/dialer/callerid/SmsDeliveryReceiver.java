/*
 * Receiver for an SMS delivery report, tied to the incoming caller screen. It turns the
 * broadcast's result code into a short toast: RESULT_OK reports the message as delivered and
 * RESULT_CANCELED reports it as not delivered.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsDeliveryReceiver extends BroadcastReceiver {
	final IncomingCallerScreen screen;

	SmsDeliveryReceiver(IncomingCallerScreen incomingCallerScreen) {
		this.screen = incomingCallerScreen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other code shows no toast.
		switch (getResultCode()) {
		// The toasts use the screen's base context rather than the context argument passed to
		// onReceive.
		case Activity.RESULT_OK:
			Toast.makeText(this.screen.getBaseContext(), "SMS Delivered", Toast.LENGTH_SHORT)
					.show();
			return;
		case Activity.RESULT_CANCELED:
			Toast.makeText(this.screen.getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT)
					.show();
			return;
		default:
			return;
		}
	}
}
