/*
 * Opens MembersActivity for the tapped group row. The row's tag holds the cursor position set in
 * GroupAdapter.bindView. The listener moves its cursor there, reads the group's primary key and
 * sends it as the group_id extra.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

class GroupClickListener implements View.OnClickListener
{
    final GroupAdapter adapter;
    final Cursor cursor;
    final Context context;

    GroupClickListener(GroupAdapter adapter, Cursor cursor, Context context)
    {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        // The tag must hold the Integer position from bindView; unboxing a missing tag fails.
        int position = (int) view.getTag();
        cursor.moveToPosition(position);//Moving the cursor to required position for getting data
        int id = cursor.getInt(cursor.getColumnIndex(adapter.dbHelper.groupPrimaryKey));

        //Starting the MembersActivity for viewing the members of the group
        Intent intent = new Intent(context.getApplicationContext(), MembersActivity.class);
        intent.putExtra("group_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
