/*
 * Click handler that asks the owning Icon_Create activity to add an app shortcut, passing its
 * theme icon label, the bundled app icon drawable and the theme's theme_icon_shortcut bitmap.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ThemeIconShortcutClickListener implements View.OnClickListener {
	final Icon_Create iconCreateActivity;

	ThemeIconShortcutClickListener(Icon_Create icon_Create) {
		this.iconCreateActivity = icon_Create;
	}

	@Override
	public void onClick(View arg0) {
		this.iconCreateActivity
				.addShortcut(this.iconCreateActivity.themeIconLabel,
						R.drawable.icon,
						this.iconCreateActivity.themeResolver.getBitmapValue(
								"theme_icon_shortcut",
								this.iconCreateActivity.themeResources));
	}
}
