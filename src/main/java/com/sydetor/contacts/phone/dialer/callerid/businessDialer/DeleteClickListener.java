/*
 * Deletes a group member from the members list with a slide-out. It reads the member's number and
 * group id at the tagged cursor position, plays the push-out animation on the clicked view and
 * hands the database delete to DeleteRunnable after 550 ms.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sydetor.contacts.phone.dialer.callerid.R;

class DeleteClickListener implements View.OnClickListener
{
    final MembersAdapter adapter;
    final Cursor cursor;
    final Context context;

    DeleteClickListener(MembersAdapter adapter, Cursor cursor, Context context)
    {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        final int position = (Integer) v.getTag();

        // The cursor is shared with the adapter and may sit on any row, so it is moved to the
        // tagged position before reading.
        cursor.moveToPosition(position);

        String phoneNumber = cursor.getString(cursor.getColumnIndex(adapter.dbHelper.membersNumberColumn));
        int groupId = cursor.getInt(cursor.getColumnIndex(adapter.dbHelper.memberGroupIdColumn));

        Animation rightSlide = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_out_to_right);
        rightSlide.setRepeatCount(0);
        v.startAnimation(rightSlide);

        // The delay gives the slide time to run before DeleteRunnable hides the view and deletes
        // the row.
        v.postDelayed(new DeleteRunnable(this, v, groupId, phoneNumber), 550);
    }
}
