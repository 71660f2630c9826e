/*
 * Close-button handler that finishes the Icon_Create activity and sets its exit animation, so the
 * next screen holds still while this one slides out to the right.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class IconCreateCloseListener implements View.OnClickListener {
	final Icon_Create iconCreateActivity;

	IconCreateCloseListener(Icon_Create icon_Create) {
		this.iconCreateActivity = icon_Create;
	}

	@Override
	public void onClick(View v) {
		this.iconCreateActivity.finish();
		this.iconCreateActivity
				.overridePendingTransition(R.anim.hold,
						R.anim.myslideoutright);
	}
}
