/*
 * Answers an incoming call and then decides where the user goes next. It calls
 * ContactLookupHelper.prepare, uses the screen's API 23 answer path on newer systems and runs a
 * shell key event for the headset hook. If any of that throws, it broadcasts headset-button
 * intents instead. It then reads two preference stores and either opens CallReceivedScreen and
 * closes the overlay, or sends a key-up broadcast and posts a CallButtonLaunchRunnable one second
 * later.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

class AutoAnswerRunnable implements Runnable {
  @Override
  public void run() {
    try {
      ContactLookupHelper.prepare();
      if (Build.VERSION.SDK_INT >= 23) {
        screen.answerCallApi23();
      }
      // This also runs after answerCallApi23 succeeds; an exception from exec skips the rest of
      // the try block and goes to the broadcast fallback below.
      Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
    } catch (Exception e) {
      e.printStackTrace();
      // Fall back to simulating a headset button press
      try {
        // The first broadcast has no receiver permission; the pair that follows sends a key down
        // and then a key up, and only receivers holding CALL_PRIVILEGED get them.
        Intent headSetUnPluggedintent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        headSetUnPluggedintent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        screen.sendOrderedBroadcast(headSetUnPluggedintent, null);
        Intent headSetUnPluggedintent1 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        Intent headSetUnPluggedintent2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        screen.sendOrderedBroadcast(headSetUnPluggedintent1, "android.permission.CALL_PRIVILEGED");
        screen.sendOrderedBroadcast(headSetUnPluggedintent2, "android.permission.CALL_PRIVILEGED");
      } catch (Exception ee) {
        // Fallback failures are only printed, so the routing below always runs whether or not the
        // call was answered.
        ee.printStackTrace();
      }
    }
    screen.settingsPrefs = screen.getSharedPreferences("settings", Context.MODE_PRIVATE);
    boolean toggle = screen.settingsPrefs.getBoolean("offoncallreceived", false);
    screen.hiddenCallerPrefs = screen.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
    // Hidden-caller flags are keyed by the number with separators stripped, so "555-0100" is
    // looked up as "5550100".
    boolean hiddennumber = screen.hiddenCallerPrefs.getBoolean(PhoneNumberUtils.stripSeparators(screen.incomingNumber), false);
    // If either flag is set, the user goes to CallReceivedScreen with the number and name;
    // otherwise the dialer's call-button route runs.
    if (toggle || hiddennumber) {
      Intent intent = new Intent(screen, CallReceivedScreen.class);
      intent.putExtra("incoming_phone_number", screen.incomingNumber);
      intent.putExtra("contactName", screen.contactName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      screen.startActivity(intent);
      screen.windowManager.removeView(screen.overlayView);
      screen.finish();
    } else {
      Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
      intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
      screen.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
      // new Handler() binds to the current thread's looper, so this must run on a looper thread;
      // CallButtonLaunchRunnable fires 1000 ms later.
      new Handler().postDelayed(new CallButtonLaunchRunnable(this), 1000);
    }
  }

  final IncomingCallerScreen screen;

  AutoAnswerRunnable(IncomingCallerScreen screen) {
    this.screen = screen;
  }
}
