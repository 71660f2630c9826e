/*
 * Add-button handler for one group row: it reads the name and the numeric group id at the stored
 * position from the adapter's parallel lists and asks the adapter to install a home-screen
 * shortcut with the themed group icon.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class GroupShortcutClickListener implements View.OnClickListener {
	final int position;
	final ShortcutGroupAdapter adapter;

	GroupShortcutClickListener(ShortcutGroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.adapter
				.installShortcut(
						(String) this.adapter.names.get(this.position),
						R.drawable.group_shortcut,
						Integer.parseInt((String) this.adapter.groupIds
								.get(this.position)),
						this.adapter.themeHelper.getBitmapValue(
								"group_shortcut",
								this.adapter.resources));
	}
}
