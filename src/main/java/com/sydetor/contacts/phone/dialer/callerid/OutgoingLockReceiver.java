/*
 * Runs on the outgoing-call broadcast. When the lock is on, it cancels the call and passes the
 * number to Childlock. The "correct" flag is one-shot: it lets exactly the next call through and
 * is cleared as it is used.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The child lock's "ask for the passcode before an outgoing call": while "childlock" is on, an
 * outgoing call is held back and Childlock asks for the code; the call that Childlock places after
 * the right code ("correct") goes through once.
 */
public class OutgoingLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("childlock", false)) {
            return;
        }
        if (prefs.getBoolean("correct", false)) {
            prefs.edit().putBoolean("correct", false).commit();
            return;
        }
        // An earlier receiver may have rewritten the number in the result data, so that value wins
        // over the original extra.
        String number = getResultData() != null ? getResultData() : intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        // Setting the result data to null cancels the outgoing call.
        setResultData(null);
        Intent lock = new Intent(context, Childlock.class);
        lock.putExtra("number", number);
        lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lock);
    }
}
