/*
 * Runs once a recording file exists. It scans the whole call log newest first and takes the type
 * of the first entry that PhoneNumberUtils.compare treats as the same number. It then inserts a
 * row stamped with the current time.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

/**
 * Stores a finished recording with its number, time and the call's type, taken from the newest
 * call-log entry of that number (0 when the log has none yet).
 */
class CallRecordingSaver {
    final Context context;
    final CallRecordingDatabase dbHelper;

    CallRecordingSaver(Context context) {
        this.context = context;
        this.dbHelper = new CallRecordingDatabase(context);
    }

    void saveRecording(String number, String path) {
        // Stays 0 when no entry matches or the log query returns null.
        int type = 0;
        Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE},
                null, null, CallLog.Calls.DATE + " DESC");
        while (c != null && c.moveToNext()) {
            // compare allows formatting differences, so the number does not need to match the
            // log's text exactly.
            if (PhoneNumberUtils.compare(c.getString(0), number)) {
                type = c.getInt(1);
                break;
            }
        }
        if (c != null) c.close();
        // The unstripped number is passed because insertCall strips it.
        dbHelper.insertCall(number, System.currentTimeMillis(), type, path);
    }
}
