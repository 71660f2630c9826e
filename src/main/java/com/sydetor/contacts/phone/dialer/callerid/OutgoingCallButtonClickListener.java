/*
 * On the outgoing-call screen, opens the system call screen through the CALL_BUTTON action and
 * plays the left-slide transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class OutgoingCallButtonClickListener implements View.OnClickListener{
    final OutgoingCallerScreen screen;
	OutgoingCallButtonClickListener(OutgoingCallerScreen outgoingCallerScreen) {
		this.screen=outgoingCallerScreen;
	}

	@Override
	public void onClick(View view) {
		// Same action and transition as DialpadLaunchClickListener.
		Intent intent1 = new Intent("android.intent.action.CALL_BUTTON");
		 screen.startActivity(intent1);
		 // The transition call has to follow startActivity so that it applies to that launch.
		 screen.overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
	}

}
