/*
 * Click handler that asks the owning Icon_Create activity to add a favorites shortcut, using its
 * favorites label, the bundled fav_shortcut drawable and the themed bitmap for that key.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class FavShortcutClickListener implements View.OnClickListener {
	final Icon_Create iconCreateActivity;

	FavShortcutClickListener(Icon_Create icon_Create) {
		this.iconCreateActivity = icon_Create;
	}

	@Override
	public void onClick(View arg0) {
		this.iconCreateActivity.addShortcut(this.iconCreateActivity.favoritesLabel,
				R.drawable.fav_shortcut, this.iconCreateActivity.themeResolver
						.getBitmapValue("fav_shortcut",
								this.iconCreateActivity.themeResources));
	}
}
