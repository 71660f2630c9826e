/*
 * Follows the phone's call state for one IncomingCallerScreen and reads and changes that screen's
 * fields directly. On off-hook while awaitingOffhook is set, it either opens CallReceivedScreen
 * and closes the overlay (when "offoncallreceived" is on or the number is hidden) or sends a
 * headset-hook media-button broadcast and schedules CallButtonDelayRunnable one second later. On
 * idle it removes the overlay, stops listening and finishes the screen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

public class IncomingCallStateListener extends PhoneStateListener {
  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    switch (state) {
    case TelephonyManager.CALL_STATE_OFFHOOK:
      if (screen.awaitingOffhook) {
        Log.d("_!IncomingCallerScreen", " =  CALL_STATE_OFFHOOK");
        try {
          // Cleared first, so a repeated off-hook event does nothing more.
          screen.awaitingOffhook = false;
          screen.settingsPrefs = screen.getSharedPreferences("settings", Context.MODE_PRIVATE);
          boolean toggle = screen.settingsPrefs.getBoolean("offoncallreceived", false);
          screen.hiddenCallerPrefs = screen.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
          // The number is matched without separators. For example, "555-123 4" is looked up as
          // "5551234".
          boolean hiddennumber = screen.hiddenCallerPrefs.getBoolean(PhoneNumberUtils.stripSeparators(screen.incomingNumber), false);
          if (toggle || hiddennumber) {
            Intent intent = new Intent(screen, CallReceivedScreen.class);
            intent.putExtra("incoming_phone_number", screen.incomingNumber);
            intent.putExtra("contactName", screen.contactName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            screen.startActivity(intent);
            try {
              // A view added through windowManager stays after finish, so it is removed here. A
              // failure, such as the view already being gone, is ignored.
              screen.windowManager.removeView(screen.overlayView);
            } catch(Exception ee) {}
            screen.finish();
          } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            // An ordered broadcast of a headset-hook key release. Only receivers holding
            // CALL_PRIVILEGED receive it.
            screen.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
            new Handler().postDelayed(new CallButtonDelayRunnable(this), 1000);
          }
        }
        catch (Exception e) {}
      }
      break;
    case TelephonyManager.CALL_STATE_IDLE:
      Log.d("_!IncomingCallerScreen", " = CALL_STATE_IDLE");
      try {
        screen.windowManager.removeView(screen.overlayView);
      } catch (Exception e) {}
      // Stops call-state events before finishing, so the closing screen gets no further callbacks.
      screen.telephonyManager.listen(screen.callStateListener, PhoneStateListener.LISTEN_NONE);
      screen.finish();
      screen.callerPhoto.setImageBitmap(null);
      screen.backgroundImage.setImageBitmap(null);
      screen.acceptImage.setImageBitmap(null);
      screen.rejectImage.setImageBitmap(null);
      screen.clickAnimation.cancel();
      System.gc();
    }
  }


  final IncomingCallerScreen screen;
  Context context;

  public IncomingCallStateListener(IncomingCallerScreen screen, Context context) {
    this.screen = screen;
    this.context = context;
  }
}
