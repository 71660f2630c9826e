/*
 * Flips a member's marked state when its row is tapped. It reads the marked value, group id and
 * number from the shared cursor at the row position. It then sets the check box and stores the
 * opposite value in the database, 1 for marked and 0 for not. Finally it reloads the members
 * cursor for that group on the UI thread.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MembersAdapter adapter;
    final RowHolder holder;
    final Cursor cursor;
    final Context context;

    ToggleClickListener(MembersAdapter adapter, RowHolder holder, Cursor cursor, Context context) {
        this.adapter = adapter;
        this.holder = holder;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) holder.contactLayout.getTag();
        // The shared cursor may sit on any row after binding, so it is moved to the row position
        // tagged on contactLayout.
        cursor.moveToPosition(position);
        int marked = cursor.getInt(cursor.getColumnIndex(adapter.dbHelper.markedColumn));
        int groupId = cursor.getInt(cursor.getColumnIndex(adapter.dbHelper.memberGroupIdColumn));
        String number = cursor.getString(cursor.getColumnIndex(adapter.dbHelper.membersNumberColumn));

        // Any stored value other than 1 counts as unmarked and becomes 1.
        if (marked == 1) {
            holder.checkBox.setChecked(false);

            adapter.dbHelper.setMemberMarked(groupId, number, 0);
        } else {
            holder.checkBox.setChecked(true);
            adapter.dbHelper.setMemberMarked(groupId, number, 1);
        }

        ((Activity) context).runOnUiThread(new RefreshCursorRunnable(this, groupId));
    }
}
