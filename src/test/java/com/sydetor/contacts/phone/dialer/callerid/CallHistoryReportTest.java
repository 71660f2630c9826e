package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.ListView;
import android.widget.TextView;

import com.standin.providers.CallLogStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7 and 8 of recents: a number's whole history and its call report, from the call log. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryReportTest {
    @Before
    public void setUp() {
        // The provider has to be registered before any addCall, because each insert reaches the
        // call log through the application's content resolver under CallLog.AUTHORITY.
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        // Dates 1000 to 4000 set the order, so newest first puts the missed call (4000) at row 0
        // and the outgoing call (3000) at row 1.
        addCall("5551234", CallLog.Calls.INCOMING_TYPE, 125, 1000);
        addCall("5551234", CallLog.Calls.INCOMING_TYPE, 3600, 2000);
        addCall("5551234", CallLog.Calls.OUTGOING_TYPE, 61, 3000);
        addCall("5551234", CallLog.Calls.MISSED_TYPE, 0, 4000);
        // This row belongs to another number. It is why the history count is 4 and not 5.
        addCall("5559999", CallLog.Calls.OUTGOING_TYPE, 10, 5000);
    }

    /**
     * Writes one call-log row. Duration is in seconds and date is the sort key the activities
     * order by.
     */
    static void addCall(String number, int type, int duration, long date) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DURATION, duration);
        v.put(CallLog.Calls.DATE, date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    @Test
    public void historyListsEveryCallOfTheNumberNewestFirst() {
        ViewAllCallHistory activity = Robolectric.buildActivity(ViewAllCallHistory.class,
                new Intent().putExtra("number", "5551234")).setup().get();
        ListView list = activity.findViewById(R.id.history_list);
        // Four rows: every call of 5551234 and none of 5559999.
        assertEquals(4, list.getAdapter().getCount());
        // A ListView creates no child rows until it is measured and laid out, so getChildAt would
        // return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView type = list.getChildAt(0).findViewById(R.id.history_type);
        assertEquals("Missed", type.getText().toString());
        // Row 1 is the outgoing call of 61 seconds, shown as minutes and seconds: 1 min 1 s gives
        // "01:01".
        assertEquals("01:01", ((TextView) list.getChildAt(1).findViewById(R.id.history_duration)).getText().toString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportCountsAndAddsUpTheCallsOfTheNumber() {
        ReportForContactLog activity = Robolectric.buildActivity(ReportForContactLog.class,
                new Intent().putExtra("name", "Ann").putExtra("number", "5551234")).setup().get();
        // The intent carries "name" for the header and "number" for the rows to count.
        assertEquals("Call Report", text(activity, R.id.report_title));
        assertEquals("Ann", text(activity, R.id.report_name));
        assertEquals("2", text(activity, R.id.incoming_count));
        // The two incoming calls add up: 125 + 3600 = 3725 s = 1 h 2 min 5 s. That total shows
        // with an hours field, while the 61 s outgoing total below shows without one.
        assertEquals("01:02:05", text(activity, R.id.incoming_duration));
        assertEquals("1", text(activity, R.id.outgoing_count));
        assertEquals("01:01", text(activity, R.id.outgoing_duration));
        assertEquals("1", text(activity, R.id.missed_count));
    }

    /**
     * Reads the text of a TextView by id; the cast fails if the id names another kind of view.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
