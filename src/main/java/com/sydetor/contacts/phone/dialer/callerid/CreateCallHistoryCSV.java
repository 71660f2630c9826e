/*
 * Runs the whole export synchronously from onCreate. exportCallLog makes the folder and file,
 * writes a header and one line per call read from the call log, and returns the file. The file's
 * path is then shown on screen and in a toast, and csvField escapes the free-text columns on the
 * way.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Writes the whole call log into a timestamped .csv file under CallHistoryCSV in external storage,
 * one row per call (number, name, type, date, duration in seconds), and shows where it went.
 */
public class CreateCallHistoryCSV extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_call_history_csv);
        TextView pathText = (TextView) findViewById(R.id.csv_path);
        String message;
        try {
            message = "Call history saved to " + exportCallLog().getAbsolutePath();
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions from the query or the writing are
            // not.
            message = "Call history could not be saved: " + e.getMessage();
        }
        pathText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    File exportCallLog() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "CallHistoryCSV");
        // The result of mkdirs is not checked. If the folder is still missing, the FileWriter
        // below throws IOException, which onCreate reports.
        dir.mkdirs();
        // hh is the 12-hour hour, so a file made at 14:05:09 gets 02_05_09 as its time part. Two
        // exports in the same second get the same name, and FileWriter replaces the earlier file.
        File file = new File(dir, "CallHistory_" + new SimpleDateFormat("dd_MM_yy_hh_mm_ss").format(Calendar.getInstance().getTime()) + ".csv");
        FileWriter writer = new FileWriter(file);
        // Every line ends with CRLF, as CSV readers commonly expect.
        writer.write("Number,Name,Type,Date,Duration\r\n");
        // Calls are read newest first.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION}, null, null, CallLog.Calls.DATE + " DESC");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        while (cursor != null && cursor.moveToNext()) {
            int type = cursor.getInt(2);
            // Types other than incoming, outgoing and missed are written as their raw number.
            String typeName = type == CallLog.Calls.INCOMING_TYPE ? "Incoming" : type == CallLog.Calls.OUTGOING_TYPE ? "Outgoing"
                    : type == CallLog.Calls.MISSED_TYPE ? "Missed" : String.valueOf(type);
            // Only the number and the cached name can hold commas or quotes, so only they go
            // through csvField; the date pattern and the type names have none. Duration is written
            // as stored, in seconds, e.g. 75 for a call of one minute fifteen.
            writer.write(csvField(cursor.getString(0)) + "," + csvField(cursor.getString(1)) + "," + typeName + ","
                    + dateFormat.format(new Date(cursor.getLong(3))) + "," + cursor.getLong(4) + "\r\n");
        }
        if (cursor != null) cursor.close();
        writer.close();
        return file;
    }

    /** Quotes a field that holds a comma, quote or line break; null becomes empty. */
    static String csvField(String value) {
        if (value == null) return "";
        // Example: He said "hi", then becomes "He said ""hi"", then": the field is wrapped in
        // quotes and each inner quote is doubled. Plain text passes unchanged.
        if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }
}
