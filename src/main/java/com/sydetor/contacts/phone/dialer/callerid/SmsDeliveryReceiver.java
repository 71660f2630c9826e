package com.sydetor.contacts.phone.dialer.callerid;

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
	public void onReceive(Context arg0, Intent arg1) {
		// -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; any other code shows no toast.
		switch (getResultCode()) {
		case -1:
			Toast.makeText(this.screen.getBaseContext(), "SMS Delivered", 0)
					.show();
			return;
		case 0:
			Toast.makeText(this.screen.getBaseContext(), "SMS not delivered", 0)
					.show();
			return;
		default:
			return;
		}
	}
}
