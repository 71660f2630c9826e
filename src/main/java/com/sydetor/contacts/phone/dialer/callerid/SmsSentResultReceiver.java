/*
 * Receiver for the sent result of an SMS, tied to the incoming caller screen. It maps the
 * broadcast's result code to a short toast shown in the screen's base context. RESULT_OK reports
 * success, and RESULT_ERROR_NO_SERVICE gets its own no-service message, separate from the failure
 * text used by the other errors.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class SmsSentResultReceiver extends BroadcastReceiver {
	final IncomingCallerScreen screen;

	SmsSentResultReceiver(IncomingCallerScreen incomingCallerScreen) {
		this.screen = incomingCallerScreen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The three SmsManager errors share one failure message. Any other code shows nothing.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Toast.makeText(this.screen.getBaseContext(), "SMS has been sent",
					Toast.LENGTH_SHORT).show();
			return;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Toast.makeText(this.screen.getBaseContext(),
					"Fail to send Message", Toast.LENGTH_SHORT).show();
			return;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Toast.makeText(this.screen.getBaseContext(),
					"Fail to send Message", Toast.LENGTH_SHORT).show();
			return;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			Toast.makeText(this.screen.getBaseContext(),
					"Fail to send Message", Toast.LENGTH_SHORT).show();
			return;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			Toast.makeText(this.screen.getBaseContext(),
					"No Service Available", Toast.LENGTH_SHORT).show();
			return;
		default:
			return;
		}
	}
}
