/*
 * Tap handler for a call row's about area. It reads the row's number, cached name, type, id, date
 * and duration from the shared cursor and passes them to the fragment's openCallDetail. The time
 * and the day strings are both derived from the single DATE column, so the detail screen receives
 * them already formatted.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Opens the call detail for the row whose position is stored in the aboutLayout tag.
 */
class MissedCallItemClickListener implements View.OnClickListener {
    final MissedCallAdapter adapter;
    final MissedCallViewHolder holder;
    final Cursor cursor;

    MissedCallItemClickListener(MissedCallAdapter adapter, Cursor cursor, MissedCallViewHolder holder) {
        this.adapter = adapter;
        this.cursor=cursor;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        String name;
        String number;
        String type;
        String callId;
        String callDate;
        String callDuration;


        // The cursor is shared by all rows, so it must be moved back to this row before any column
        // is read.
        cursor.moveToPosition((Integer) holder.aboutLayout.getTag());
        number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        // No contact lookup happens here, unlike the list row. A missing cached name simply
        // becomes "Unknown".
        name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        if(name==null)
            name = "Unknown";


        type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
        callId = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));

        Calendar calendar = Calendar.getInstance();;

        final String DATE_FORMAT = "dd-MMM-yyyy";
        final SimpleDateFormat currentDate = new SimpleDateFormat(DATE_FORMAT);


        // Long.parseLong below throws on a null or non-numeric DATE, so such a row never reaches
        // openCallDetail.
        String date= cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

        // Both formats use the default locale and time zone. hh:mm a gives 12-hour text such as
        // 03:05 PM.
        String callDataD = new SimpleDateFormat(DATE_FORMAT).format(new Date(Long.parseLong(date)));
        String callTimeT = new SimpleDateFormat("hh:mm a")
                .format(new Date(Long.parseLong(date)));

        // openCallDetail receives the time of day in callDate and the day in callDataD, both
        // formatted from the same DATE value.
        callDate=callTimeT;


        // DURATION is passed on as the raw column text, without formatting.
        callDuration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));

        adapter.fragment.openCallDetail(number,name, type, callId, callDate, callDataD, callDuration);
    }
}
