/*
 * Close-button handler that finishes the Icon_Create_Group activity and sets its exit animation,
 * so the next screen holds still while this one slides out to the right.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class IconCreateGroupCloseListener implements View.OnClickListener {
	final Icon_Create_Group groupActivity;

	IconCreateGroupCloseListener(Icon_Create_Group icon_Create_Group) {
		this.groupActivity = icon_Create_Group;
	}

	@Override
	public void onClick(View v) {
		this.groupActivity.finish();
		this.groupActivity.overridePendingTransition(R.anim.hold,
				R.anim.myslideoutright);
	}
}
