/*
 * Cursor adapter for the members list. getMembersCursor picks the query from the filterFlag of the
 * hosting MembersActivity. newView builds a RowHolder once per row view, and bindView fills it and
 * attaches fresh toggle and delete listeners bound to the adapter's cursor. The context passed to
 * getMembersCursor must be a MembersActivity.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.R;

/**
 * A group's members: name, number, the marked checkbox and a delete icon. Row positions sit in
 * the tags of the contact layout and the delete icon for the listeners.
 */
public class MembersAdapter extends CursorAdapter {
    GroupDatabase dbHelper;
    LayoutInflater inflater;
    boolean refreshing;

    public MembersAdapter(Context context, Cursor c) {
        super(context, c, 0);
        inflater = LayoutInflater.from(context);
        // Uses the application context, so the helper does not hold the screen.
        dbHelper = new GroupDatabase(context.getApplicationContext());
    }

    /**
     * The members the screen's filter shows (0 all, 1 marked, 2 not yet called), in the order the
     * call service walks them, so a row position is the same member there.
     */
    public Cursor getMembersCursor(int groupId, Context context) {
        // The cast throws for any context that is not a MembersActivity. Any flag other than 1 or
        // 2 falls to all members.
        switch (((MembersActivity) context).filterFlag) {
            case 1:
                return dbHelper.queryMarkedMembers(groupId);
            case 2:
                return dbHelper.queryPendingMembers(groupId);
            default:
                return dbHelper.queryMembers(groupId);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.single_member_item, parent, false);
        RowHolder holder = new RowHolder(this);
        holder.outerLayout = (LinearLayout) view.findViewById(R.id.memberRow);
        holder.contactLayout = (LinearLayout) view.findViewById(R.id.memberContact);
        holder.name = (TextView) view.findViewById(R.id.memberName);
        holder.number = (TextView) view.findViewById(R.id.memberNumber);
        holder.checkBox = (CheckBox) view.findViewById(R.id.memberMarked);
        holder.icon = (ImageView) view.findViewById(R.id.memberDelete);
        // The holder is stored in the tag, so bindView can reuse the looked-up views when the row
        // is recycled.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RowHolder holder = (RowHolder) view.getTag();
        holder.name.setText(cursor.getString(cursor.getColumnIndex(dbHelper.memberNameColumn)));
        holder.number.setText(cursor.getString(cursor.getColumnIndex(dbHelper.membersNumberColumn)));
        // Only a stored 1 counts as marked, and any other value shows unchecked.
        holder.checkBox.setChecked(cursor.getInt(cursor.getColumnIndex(dbHelper.markedColumn)) == 1);

        // Row views are recycled, so the position tags are set on every bind. Otherwise a reused
        // row would still carry its old position.
        holder.contactLayout.setTag(cursor.getPosition());
        holder.icon.setTag(cursor.getPosition());
        // New listeners are made on every bind so they act on this row's data rather than on the
        // row the view last showed.
        holder.checkBox.setOnClickListener(new ToggleClickListener(this, holder, cursor, context));
        holder.icon.setOnClickListener(new DeleteClickListener(this, cursor, context));
    }
}
