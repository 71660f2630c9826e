/*
 * Watches telephony call state for BusinessCallService and acts only when the state really
 * changes, which lastState tracks. Going idle posts the service's stop runnable at once and
 * locally broadcasts "beforeNextCall" with the service cursor's position and count;
 * CallCompletedReceiver uses these to decide whether the run is over. Ringing sets the service's
 * active flag, and off-hook clears it.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final BusinessCallService service;

    /**
     * Starts as idle, so a first idle report is ignored rather than taken as a finished call.
     */
    int lastState = TelephonyManager.CALL_STATE_IDLE;

    Cursor cursor;
    Context context;

    public CallStateListener(BusinessCallService service, Context context, Cursor cursor) {
        this.service = service;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Repeated reports of the same state are dropped, so one hang-up sends one broadcast.
        if (lastState != state) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {  //when a call gets disconnected
                    service.cleanupHandler.postDelayed(service.stopRunnable, 0);

                    Intent intent = new Intent("beforeNextCall");
                    // Position and count are read from the service's cursor, not from the cursor
                    // passed to the constructor.
                    intent.putExtra("pos", service.cursor.getPosition());
                    intent.putExtra("count", service.cursor.getCount());
                    LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                }
                break;
                case TelephonyManager.CALL_STATE_RINGING: { //When a call income or out goes to ring
                    service.active = true;

                    Intent mainActivity = new Intent(service, MembersActivity.class);
                    service.stopService(mainActivity);
                }
                break;
                case TelephonyManager.CALL_STATE_OFFHOOK: { //when a call gets established.
                    service.active = false;
                }
                break;
                default: { //do nothing
                }
            }

            lastState = state;
        }
    }
}
