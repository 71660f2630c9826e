/*
 * Dials the number of a missed-call row. A tap moves the adapter's shared cursor to the position
 * stored in the holder's aboutLayout tag, reads the call-log number column at that row, and hands
 * the number to the fragment's callNumber.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

/**
 * Tapping a row calls its number. The position comes from the aboutLayout tag because the shared
 * cursor may point at another row.
 */
class MissedCallNumberClickListener implements View.OnClickListener {
    final MissedCallAdapter adapter;
    final MissedCallViewHolder holder;
    final Cursor cursor;

    MissedCallNumberClickListener(MissedCallAdapter adapter, Cursor cursor, MissedCallViewHolder holder) {
        this.adapter = adapter;
        this.cursor=cursor;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        String number;
        // The tag has to hold an Integer, because the cast unboxes it to pick the cursor row.
        cursor.moveToPosition((Integer) holder.aboutLayout.getTag());
        number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        adapter.fragment.callNumber(number);
    }
}
