/*
 * Click handler that asks the owning Icon_Create activity to add a recents shortcut, passing its
 * recents label, the bundled recents_shortcut drawable and the theme's bitmap for that key.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class RecentsShortcutClickListener implements View.OnClickListener {
	final Icon_Create iconCreateActivity;

	RecentsShortcutClickListener(Icon_Create icon_Create) {
		this.iconCreateActivity = icon_Create;
	}

	@Override
	public void onClick(View arg0) {
		this.iconCreateActivity
				.addShortcut(this.iconCreateActivity.recentsLabel,
						R.drawable.recents_shortcut,
						this.iconCreateActivity.themeResolver.getBitmapValue(
								"recents_shortcut",
								this.iconCreateActivity.themeResources));
	}
}
