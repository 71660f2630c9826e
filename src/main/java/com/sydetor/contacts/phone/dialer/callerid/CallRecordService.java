/*
 * Records one call per service instance. The first start command captures the number, looks up a
 * caller name and turns its spaces into underscores, then creates a CallRecorder and posts its
 * start through a Handler. Later start commands do nothing while recorder is set. onDestroy stops
 * the recorder, so stopping the service ends and saves the recording.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

/**
 * Records the current call while it runs: started with the call's "number", it records through
 * CallRecorder until it is stopped, which saves the recording.
 */
public class CallRecordService extends Service {
    CallRecorder recorder;
    String phoneNumber;
    String callerName;
    String outputPath;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while a recording runs keeps the current recorder instead of replacing
        // it.
        if (recorder == null) {
            // A null intent or a missing extra gives an empty number. findCallerName returns that
            // unchanged.
            phoneNumber = intent == null || intent.getStringExtra("number") == null ? "" : intent.getStringExtra("number");
            // Spaces become underscores, e.g. "Home Office" becomes "Home_Office".
            callerName = findCallerName(phoneNumber).replace(" ", "_");
            recorder = new CallRecorder(this, this);
            // Posting the start lets onStartCommand return before recording begins.
            new Handler().post(new CallRecordStartRunnable(this));
        }
        // START_NOT_STICKY means a killed process does not bring the service back with a null
        // intent.
        return START_NOT_STICKY;
    }

    /** The saved contact's name for the number, else the number itself. */
    String findCallerName(String number) {
        String name = number;
        // An empty number skips the lookup and comes back as is.
        if (number.length() > 0) {
            Cursor c = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // Only the first match is used. No match keeps the number as the name.
            if (c != null && c.moveToFirst()) name = c.getString(0);
            if (c != null) c.close();
        }
        return name;
    }

    @Override
    public void onDestroy() {
        if (recorder != null) recorder.stopRecording();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
