/*
 * Click handler that builds a PopupMenu anchored to the clicked view, inflates the add-contact
 * field menu into it, and attaches PopupMenuItemClickListener so that a choice fills the
 * activity's field.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.PopupMenu;

class PopupMenuOpenListener implements View.OnClickListener {
	final AddNewContactActivity activity;

	PopupMenuOpenListener(AddNewContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popupMenu = new PopupMenu(this.activity, v);
		popupMenu.getMenuInflater().inflate(
				R.menu.popup_for_add_contact_field, popupMenu.getMenu());
		popupMenu
				.setOnMenuItemClickListener(
						new PopupMenuItemClickListener(this));
		popupMenu.show();
	}
}
