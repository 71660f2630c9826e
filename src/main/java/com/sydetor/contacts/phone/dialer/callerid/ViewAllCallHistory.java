/*
 * onCreate reads the number, queries the call log for rows whose NUMBER equals it exactly, and
 * binds TYPE, DATE and DURATION to three TextViews per row. A ViewBinder turns each raw column
 * string into text: type codes go through callTypeName, epoch milliseconds become a date, and
 * durations go through ReportForContactLog.formatDuration. The cursor is kept in a field so
 * onDestroy can close it. The adapter flags are 0, so the list is not refreshed when the log
 * changes.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A number's whole call history, opened with the "number" extra from the contact or call
 * details: every call of that number, newest first, with its type, date and time, and duration.
 */
public class ViewAllCallHistory extends AppCompatActivity {
    ListView historyList;
    String number;
    Cursor historyCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_call_history);
        number = getIntent().getStringExtra("number");
        ((TextView) findViewById(R.id.history_number)).setText(number);
        findViewById(R.id.back).setOnClickListener(new CallHistoryBackListener(this));
        historyList = (ListView) findViewById(R.id.history_list);
        findViewById(R.id.history_number).setOnClickListener(new CallHistoryLongClickListener(this));

        // The match is on the exact stored string, so "+15550100" and "5550100" are different
        // rows; String.valueOf turns a missing extra into "null" rather than a null argument.
        historyCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls.NUMBER + " = ?", new String[]{String.valueOf(number)}, CallLog.Calls.DEFAULT_SORT_ORDER);
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.call_history_item, historyCursor,
                new String[]{CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION},
                new int[]{R.id.history_type, R.id.history_date, R.id.history_duration}, 0);
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // Each column is read as a string and parsed back to its number for formatting.
                String value = cursor.getString(columnIndex);
                String column = cursor.getColumnName(columnIndex);
                // The column name picks the conversion, and any column other than TYPE or DATE is
                // treated as the duration. Dates use a 12-hour clock with AM/PM, in the device's
                // default locale and time zone.
                if (CallLog.Calls.TYPE.equals(column)) {
                    ((TextView) view).setText(callTypeName(Integer.parseInt(value)));
                } else if (CallLog.Calls.DATE.equals(column)) {
                    ((TextView) view).setText(new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(new Date(Long.parseLong(value))));
                } else {
                    ((TextView) view).setText(ReportForContactLog.formatDuration(Long.parseLong(value)));
                }
                // Returning true tells the adapter the view is already bound, so its default text
                // binding is skipped.
                return true;
            }
        });
        historyList.setAdapter(adapter);
        historyList.setEmptyView(findViewById(android.R.id.empty));
    }

    /**
     * Codes other than incoming, outgoing and missed, such as voicemail or rejected, give an empty
     * label.
     */
    static String callTypeName(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "Incoming Call";
            case CallLog.Calls.OUTGOING_TYPE:
                return "Outgoing Call";
            case CallLog.Calls.MISSED_TYPE:
                return "Missed";
            default:
                return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the provider query fails; closing it releases the rows held for the list.
        if (historyCursor != null) {
            historyCursor.close();
        }
    }
}
