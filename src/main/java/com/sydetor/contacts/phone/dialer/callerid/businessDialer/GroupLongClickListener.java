/*
 * Shows a three-item action menu when a group row is long-pressed. It reads the row's cursor
 * position from the view tag and looks up the group's primary key. It hands that id to a
 * GroupActionListener, which maps the chosen index to removing the group from favorites, renaming
 * it or deleting it through the adapter.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;

class GroupLongClickListener implements View.OnLongClickListener
{
    final GroupAdapter adapter;
    final Cursor cursor;
    final Context context;

    GroupLongClickListener(GroupAdapter adapter, Cursor cursor, Context context)
    {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View view)
    {
        int position = (int) view.getTag();
        cursor.moveToPosition(position);//Moving the cursor to the required row position
        int groupId = cursor.getInt(cursor.getColumnIndex(adapter.dbHelper.groupPrimaryKey));

        AlertDialog.Builder builder = new AlertDialog.Builder((BusinessDialerMainActivity) context);
        // The order of the items sets the index the action listener switches on: 0 removes from
        // favorite, 1 renames and 2 deletes. Reordering the array means changing that switch too.
        builder.setItems(new CharSequence[]{
                "Remove from favorite",
                "Rename group",
                "Delete group"
        }, new GroupActionListener(this, groupId));//Setting the action pressed by user to the listener
        builder.setNegativeButton("No", null);
        builder.show().show();

        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
