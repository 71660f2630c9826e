/*
 * Routes each broadcast by its action and state. Outgoing-call broadcasts may schedule the
 * outgoing caller screen. Phone-state broadcasts drive blocking and the incoming screen on
 * ringing, start the bubble and recording services on off-hook, and stop both services on idle.
 * Each decision reads the "settings" prefs again for every broadcast. Screens open through
 * openLater, which posts an activity start on the main looper after a delay in milliseconds.
 * endCall uses TelecomManager from API 28 on, and reflection on older versions.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.sydetor.contacts.phone.dialer.callerid.quickbubble.ChatHeadService;

import java.lang.reflect.Method;

/**
 * Hears the phone's call states (PHONE_STATE: EXTRA_STATE with EXTRA_INCOMING_NUMBER) and the
 * outgoing calls (NEW_OUTGOING_CALL: EXTRA_PHONE_NUMBER), and opens the caller screens as the
 * "settings" switches say, after the delays ScreenDelayActivity edits.
 */
public class CallStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // A call that the child lock holds back (OutgoingLockReceiver, first) has no result data.
            if (getResultData() != null && settings.getBoolean("offonoutgoing", false)) {
                // If ScreenDelayActivity has stored no delay, the default is 600 ms.
                openLater(context, OutgoingCallerScreen.class, "outgoing_phone_number", number, settings.getInt("outgoingdelay", 600));
            }
            return;
        }

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Since Android 9 each state comes twice, with the number only where the app may read the
        // call log: the one without it is passed over when ringing and off-hook.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) && number != null) {
            // Blocked numbers are keyed in "settings" by the stripped number (BlockNumberClickListener).
            if (settings.getBoolean("blockid", true) && settings.getBoolean(PhoneNumberUtils.stripSeparators(number), false)) {
                // A blocked number is ended and never gets the incoming screen, even with
                // "offonincoming" on.
                endCall(context);
            } else if (settings.getBoolean("offonincoming", false)) {
                // If no delay is stored, the default is 500 ms.
                openLater(context, IncomingCallerScreen.class, "incoming_phone_number", number, settings.getInt("incomingdelay", 500));
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) && number != null) {
            // The call begins: the quick bubble and the recording, as "settings" says.
            if (settings.getBoolean("quickTool", true)) context.startService(new Intent(context, ChatHeadService.class).putExtra("number", number));
            // Both services receive the number. CallRecordService keeps the number from its first
            // start only.
            if (settings.getBoolean("callRecord", false)) context.startService(new Intent(context, CallRecordService.class).putExtra("number", number));
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // Idle is handled even without a number. Stopping a service that is not running has no
            // effect, so both stops are always issued.
            context.stopService(new Intent(context, ChatHeadService.class));
            context.stopService(new Intent(context, CallRecordService.class));
        }
    }

    static void openLater(Context context, Class<?> screen, String key, String number, int delay) {
        // The Runnable runs after onReceive has returned, so it keeps the application context
        // rather than the receiver's context.
        final Context app = context.getApplicationContext();
        final Intent intent = new Intent(app, screen);
        intent.putExtra(key, number);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The main looper is used so the post works from any thread. Once posted, the start
        // happens after the delay whatever the call does in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                app.startActivity(intent);
            }
        }, delay);
    }

    /** Rejects the ringing call (or hangs up the current one). */
    static void endCall(Context context) {
        // TelecomManager.endCall exists from API 28 and needs the ANSWER_PHONE_CALLS permission.
        if (Build.VERSION.SDK_INT >= 28) {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
            return;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Older versions reach the hidden ITelephony object through TelephonyManager's private
            // getITelephony method, then call its endCall.
            Method getITelephony = telephonyManager.getClass().getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(telephonyManager);
            telephony.getClass().getMethod("endCall").invoke(telephony);
        } catch (Exception e) {
            // Any failure, such as a missing method or denied access, is only printed, and the
            // call goes on.
            e.printStackTrace();
        }
    }
}
