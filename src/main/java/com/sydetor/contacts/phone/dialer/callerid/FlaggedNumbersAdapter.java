/*
 * A cursor-backed list adapter for flagged numbers. newView inflates a row and caches its children
 * in a holder, and bindView fills the name, number and colors from the current cursor row and
 * attaches the delete and add-contact listeners. Column indexes, colors and icons are read from
 * the fragment's fields, so those must be set before the list binds. The delete listener requeries
 * and swaps the cursor, which makes the list rebind through this same path.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds rows from the fragment's cursor to flag_item_layout views; column indexes, colors and
 * icons all come from the fragment.
 */
class FlaggedNumbersAdapter extends CursorAdapter {
	LayoutInflater inflater;
	final FlaggedNumbersFragment fragment;
	boolean enabled = true;

	public FlaggedNumbersAdapter(FlaggedNumbersFragment fragment, Context context,
			Cursor cursor) {
		// Flag 0 passes no auto-requery or content-observer flags to CursorAdapter, so new data
		// arrives only through swapCursor.
		super(context, cursor, 0);
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		// Creating the adapter hides the flag_intro view; any failure here, such as the fragment
		// having no activity, is ignored.
		try {
			this.fragment.getActivity().findViewById(R.id.flag_intro)
					.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View convertView = this.inflater.inflate(
				R.layout.flag_item_layout, parent, false);
		// Child views are looked up once per inflated row and cached in the holder via the tag,
		// which bindView depends on.
		FlaggedNumberViewHolder holder = new FlaggedNumberViewHolder(this.fragment);
		holder.nameView = (TextView) convertView
				.findViewById(R.id.name);
		holder.numberView = (TextView) convertView
				.findViewById(R.id.number);
		holder.dateView = (TextView) convertView
				.findViewById(R.id.date);
		holder.callTypeImage = (ImageView) convertView
				.findViewById(R.id.calltype);
		holder.aboutLayout = (LinearLayout) convertView
				.findViewById(R.id.about);
		holder.deleteLayout = (LinearLayout) convertView
				.findViewById(R.id.delete_layout);
		holder.aboutInnerLayout = (LinearLayout) convertView
				.findViewById(R.id.about_layout);
		holder.deleteImageLayout = (LinearLayout) convertView
				.findViewById(R.id.del_img_lay);
		holder.infoImage = (ImageView) convertView
				.findViewById(R.id.info_image);
		holder.logViewLayout = (LinearLayout) convertView
				.findViewById(R.id.logview);
		holder.callLogView = convertView
				.findViewById(R.id.call_log_view);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Views are recycled across positions, so every field a row can show is set again on each
		// bind.
		FlaggedNumberViewHolder holder = (FlaggedNumberViewHolder) view.getTag();
		// The fragment's numberColumn and nameColumn are indexes into this cursor, so they must
		// match the column order of any cursor swapped in, including the delete listener's
		// full-table query.
		String num = cursor.getString(this.fragment.numberColumn);
		String name = cursor.getString(this.fragment.nameColumn);
		holder.infoImage.setImageDrawable(this.fragment.getResources()
				.getDrawable(R.drawable.flag_delete_icon));
		holder.dateView.setTextColor(this.fragment.dateTimeTextId);
		holder.callLogView.setBackgroundColor(this.fragment.dividerColorId);
		holder.callTypeImage.setImageDrawable(this.fragment.unknownNumberIcon);
		// The date view is colored but hidden; INVISIBLE, unlike GONE, keeps its space in the row
		// layout.
		holder.dateView.setVisibility(View.INVISIBLE);
		// A null name shows as "Unknown"; FlaggedNumberAddContactClickListener treats that text as having no
		// name.
		if (name == null) {
			name = "Unknown";
		}
		holder.nameView.setText(name);
		holder.numberView.setTextColor(this.fragment.inOutTextId);
		holder.nameView.setTextColor(this.fragment.inOutTextId);
		holder.numberView.setText(num);
		// The raw number, which may be null, is kept as the number view's tag alongside its text.
		holder.numberView.setTag(num);
		// The cursor position is stored on the delete icon; both click listeners read it back to
		// move the shared cursor.
		holder.infoImage.setTag(Integer.valueOf(cursor.getPosition()));
		// New listener objects are made on every bind, each holding this holder and the cursor the
		// adapter had at bind time.
		holder.infoImage.setOnClickListener(new FlaggedNumberDeleteClickListener(
				this, holder, cursor));
		holder.callTypeImage.setOnClickListener(new FlaggedNumberAddContactClickListener(
				this, holder, cursor));
	}
}
