/*
 * Follows call state for the call screen. When the call goes off-hook, it starts the screen's
 * static ringtone player. When the line returns to idle, it stops that player, unregisters the
 * screen's phone listener through the screen's TelephonyManager, and finishes the screen. All
 * other states are ignored.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens to phone state changes to auto-close screen when call ends
 */
public class CallStateListener extends PhoneStateListener {

    final CallReceivedScreen screen;
    Context mContext;

    public CallStateListener(CallReceivedScreen screen, Context context) {
        this.screen = screen;
        this.mContext = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Call is active
                CallReceivedScreen.ringtone.start();
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Call ended - stop listening and close screen
                CallReceivedScreen.ringtone.stop();
                screen.telephonyManager.listen(screen.phoneListener, PhoneStateListener.LISTEN_NONE);
                screen.finish();
                break;

            default:
                break;
        }
    }
}
