/*
 * Runs one call-log query in onCreate, filtered on the exact NUMBER text. The loop adds each row
 * to per-type counters and duration sums held in fields. The results are then written into the
 * report views, with the durations going through formatDuration.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The call report of one number, opened with "name" and "number": how many incoming, outgoing and
 * missed calls the call log holds for it, and how long the incoming and outgoing ones lasted.
 */
public class ReportForContactLog extends AppCompatActivity {
    ThemeResourceLoader themeHelper;
    Resources resources;
    /**
     * Start at zero and are added to only by the loop in onCreate.
     */
    int incomingCount, outgoingCount, missedCount;
    /**
     * Sums of the DURATION column, which the call log stores in seconds.
     */
    long incomingDuration, outgoingDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_for_contact_log);
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();
        String number = getIntent().getStringExtra("number");

        ((TextView) findViewById(R.id.report_title)).setText(themeHelper.getStringValue("call_log_analysis", resources));
        ((TextView) findViewById(R.id.report_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.report_number)).setText(number);
        findViewById(R.id.back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });

        // The match is exact text equality, so the same line stored with and without a country
        // prefix counts as two different numbers. With no "number" extra, String.valueOf gives the
        // text "null".
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                CallLog.Calls.NUMBER + " = ?", new String[]{String.valueOf(number)}, null);
        // query returns null when the provider cannot be reached; then every count stays 0 and the
        // report shows zeros.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(0);
                long duration = cursor.getLong(1);
                // Types other than these three, such as rejected or voicemail, are skipped. Missed
                // calls add only to the count, never to a duration.
                if (type == CallLog.Calls.INCOMING_TYPE) {
                    incomingCount++;
                    incomingDuration += duration;
                } else if (type == CallLog.Calls.OUTGOING_TYPE) {
                    outgoingCount++;
                    outgoingDuration += duration;
                } else if (type == CallLog.Calls.MISSED_TYPE) {
                    missedCount++;
                }
            }
            cursor.close();
        }
        ((TextView) findViewById(R.id.incoming_count)).setText(String.valueOf(incomingCount));
        ((TextView) findViewById(R.id.incoming_duration)).setText(formatDuration(incomingDuration));
        ((TextView) findViewById(R.id.outgoing_count)).setText(String.valueOf(outgoingCount));
        ((TextView) findViewById(R.id.outgoing_duration)).setText(formatDuration(outgoingDuration));
        ((TextView) findViewById(R.id.missed_count)).setText(String.valueOf(missedCount));
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on: 125 gives "02:05", 3725 "01:02:05". */
    static String formatDuration(long seconds) {
        // For 3725: hours is 1, 3725 % 3600 = 125 gives 2 minutes, and 3725 % 60 gives 5 seconds.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // Below 3600 seconds the hours field would always read 00, so the two-field form is used.
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, secs);
        }
        return String.format("%02d:%02d:%02d", hours, minutes, secs);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader's cached theme values once the report closes.
        themeHelper.resetCache();
    }
}
