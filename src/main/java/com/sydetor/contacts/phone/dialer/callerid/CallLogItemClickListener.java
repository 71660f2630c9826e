package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

/**
 * Opens AddNewContactActivity prefilled from the clicked row, using the position stored on the
 * delete icon.
 */
class CallLogItemClickListener implements View.OnClickListener {
	final CallLogCursorAdapter adapter;
	final CallLogViewHolder3 holder;
	final Cursor cursor;

	CallLogItemClickListener(CallLogCursorAdapter adapter,
			CallLogViewHolder3 holder, Cursor cursor) {
		this.adapter = adapter;
		this.holder = holder;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer) this.holder.infoImage.getTag()).intValue();
		Cursor temp = this.cursor;
		temp.moveToPosition(index);
		String num = temp.getString(this.adapter.fragment.numberColumn);
		String name = temp.getString(this.adapter.fragment.nameColumn);
		Intent addNewContact = new Intent(
				this.adapter.fragment.getActivity(), AddNewContactActivity.class);
		addNewContact.putExtra("number", num + "");
		// A null name or the placeholder "Unknown" leaves the name extra out.
		if (name != null && !name.equals("Unknown")) {
			addNewContact.putExtra("name", name + "");
		}
		this.adapter.fragment.startActivity(addNewContact);
	}
}
