/*
 * Removes by number, then refreshes. The stored position picks the cursor row, and its number
 * feeds a parameterized delete on the fragment's table. A fresh full-table query then replaces the
 * adapter's cursor, so the list redraws without the removed rows.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.view.View;

/**
 * Deletes every row with the clicked row's number, not only that row, then reloads the whole table
 * into the fragment's adapter.
 */
class FlaggedNumberDeleteClickListener implements View.OnClickListener {
	final FlaggedNumbersAdapter adapter;
	final FlaggedNumberViewHolder holder;
	final Cursor cursor;

	FlaggedNumberDeleteClickListener(FlaggedNumbersAdapter adapter,
			FlaggedNumberViewHolder holder, Cursor cursor) {
		this.adapter = adapter;
		this.holder = holder;
		this.cursor = cursor;
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer) this.holder.infoImage.getTag()).intValue();
		this.cursor.moveToPosition(index);
		String num = this.cursor.getString(this.adapter.fragment.numberColumn);
		// String.valueOf on a null number yields the text "null", and that text is what gets bound
		// to the ? placeholder.
		this.adapter.fragment.database.delete(
				this.adapter.fragment.tableName,
				this.adapter.fragment.numberColumnName + "=?",
				new String[] { String.valueOf(num) });
		Cursor cursor = this.adapter.fragment.database.rawQuery(
				"SELECT * FROM "
						+ this.adapter.fragment.tableName, null);
		this.adapter.fragment.adapter.swapCursor(cursor);
		// Once the table is empty, the intro view is shown again.
		if (cursor.getCount() <= 0) {
			try {
				// The view is reached through the activity, so a detached fragment or a missing
				// view throws, and the catch leaves the screen as it is.
				this.adapter.fragment.getActivity()
						.findViewById(R.id.flag_intro)
						.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}
}
