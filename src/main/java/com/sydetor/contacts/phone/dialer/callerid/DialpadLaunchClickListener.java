/*
 * Opens the dialer by starting an activity for the CALL_BUTTON intent action with a left slide,
 * leaving OutgoingCallerScreen open beneath it.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class DialpadLaunchClickListener implements View.OnClickListener{
    final OutgoingCallerScreen screen;
	DialpadLaunchClickListener(OutgoingCallerScreen outgoingCallerScreen) {
		this.screen=outgoingCallerScreen;
	}

	@Override
	public void onClick(View view) {
		Intent intent1 = new Intent("android.intent.action.CALL_BUTTON");
		 screen.startActivity(intent1);
		 screen.overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
	}

}
