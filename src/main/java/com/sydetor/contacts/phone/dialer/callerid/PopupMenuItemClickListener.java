/*
 * Menu handler for the add-contact field popup: the chosen item's title is copied into the
 * activity's takeNumberView, and returning true marks the click as consumed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.MenuItem;
import android.widget.PopupMenu;

class PopupMenuItemClickListener implements
		PopupMenu.OnMenuItemClickListener {
	final PopupMenuOpenListener owner;

	PopupMenuItemClickListener(PopupMenuOpenListener popupMenuOpenListener) {
		this.owner = popupMenuOpenListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		this.owner.activity.takeNumberView.setText(arg0.getTitle()
				.toString());
		return true;
	}
}
