/*
 * Reads the number and name from the shared cursor at the row position the adapter stored, and
 * passes them as extras to start the add-contact screen from the fragment.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

/**
 * Opens AddNewContactActivity prefilled from the clicked row, using the position stored on the
 * delete icon.
 */
class FlaggedNumberAddContactClickListener implements View.OnClickListener {
	final FlaggedNumbersAdapter adapter;
	final FlaggedNumberViewHolder holder;
	final Cursor cursor;

	FlaggedNumberAddContactClickListener(FlaggedNumbersAdapter adapter,
			FlaggedNumberViewHolder holder, Cursor cursor) {
		this.adapter = adapter;
		this.holder = holder;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		// The cursor is shared by every row's listeners and may sit on any row, so it is moved to
		// the stored position before any column is read.
		int index = ((Integer) this.holder.infoImage.getTag()).intValue();
		this.cursor.moveToPosition(index);
		String num = this.cursor.getString(this.adapter.fragment.numberColumn);
		String name = this.cursor.getString(this.adapter.fragment.nameColumn);
		Intent addNewContact = new Intent(
				this.adapter.fragment.getActivity(), AddNewContactActivity.class);
		// Appending "" turns a null number into the text "null" instead of a missing value.
		addNewContact.putExtra("number", num + "");
		// A null name or the placeholder "Unknown" leaves the name extra out.
		if (name != null && !name.equals("Unknown")) {
			addNewContact.putExtra("name", name + "");
		}
		this.adapter.fragment.startActivity(addNewContact);
	}
}
