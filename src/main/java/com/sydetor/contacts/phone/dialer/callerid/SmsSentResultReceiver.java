package com.sydetor.contacts.phone.dialer.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsSentResultReceiver extends BroadcastReceiver {
	final IncomingCallerScreen screen;

	SmsSentResultReceiver(IncomingCallerScreen incomingCallerScreen) {
		this.screen = incomingCallerScreen;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		// -1 is Activity.RESULT_OK. 1 to 3 are SmsManager error codes sharing one failure message,
		// and 4 is no service. Any other code shows nothing.
		switch (getResultCode()) {
		case -1:
			Toast.makeText(this.screen.getBaseContext(), "SMS has been sent",
					0).show();
			return;
		case 1:
			Toast.makeText(this.screen.getBaseContext(),
					"Fail to send Message", 0).show();
			return;
		case 2:
			Toast.makeText(this.screen.getBaseContext(),
					"Fail to send Message", 0).show();
			return;
		case 3:
			Toast.makeText(this.screen.getBaseContext(),
					"Fail to send Message", 0).show();
			return;
		case 4:
			Toast.makeText(this.screen.getBaseContext(),
					"No Service Available", 0).show();
			return;
		default:
			return;
		}
	}
}
