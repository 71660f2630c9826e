/*
 * Click handler that asks the owning Icon_Create activity to add a contacts shortcut, passing its
 * contacts label, the bundled contacts_shortcut drawable and the theme's bitmap for that key.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ContactsShortcutClickListener implements View.OnClickListener {
	final Icon_Create iconCreateActivity;

	ContactsShortcutClickListener(Icon_Create icon_Create) {
		this.iconCreateActivity = icon_Create;
	}

	@Override
	public void onClick(View arg0) {
		this.iconCreateActivity
				.addShortcut(this.iconCreateActivity.contactsLabel,
						R.drawable.contacts_shortcut,
						this.iconCreateActivity.themeResolver.getBitmapValue(
								"contacts_shortcut",
								this.iconCreateActivity.themeResources));
	}
}
