/*
 * Closes the MoreApps screen on click, using hold as the enter animation and myslideoutright as
 * the exit animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final MoreApps activity;
	FinishClickListener(MoreApps activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}
	

}
