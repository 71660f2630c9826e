/*
 * Popup-menu handler that sends the chosen item's title as an SMS to the incoming number and then
 * declines the call. The title is stored in screen.replyMessage before sending, and sent and
 * delivered PendingIntents are attached to the text message. A reflective sendMultipartTextMessage
 * call follows, and declineCall runs whether or not that call fails.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;

class SmsReplyMenuListener implements PopupMenu.OnMenuItemClickListener {
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Both PendingIntents use request code 0 but have different actions, so they stay distinct;
    // FLAG_IMMUTABLE is required when targeting Android 12 or later.
    PendingIntent pi = PendingIntent.getBroadcast(screen.getBaseContext(), 0, new Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
    PendingIntent pi2 = PendingIntent.getBroadcast(screen.getBaseContext(), 0, new Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE);
    // The cast assumes menu titles are plain Strings; a styled CharSequence title would throw
    // ClassCastException.
    screen.replyMessage = (String) item.getTitle();
    SmsManager smsManager = SmsManager.getDefault();
    smsManager.sendTextMessage(screen.incomingNumber.toString(), null, screen.replyMessage, pi, pi2);
    try {
      // The method is found by name and nine-parameter signature; if the device lacks it, the
      // exception is caught and printed.
      Method method = smsManager.getClass().getMethod("sendMultipartTextMessage", 
          new Class[] { String.class, String.class, ArrayList.class, ArrayList.class, ArrayList.class, boolean.class, int.class, int.class, int.class });
      Object[] arguments = new Object[] { smsManager, null, smsManager.divideMessage(screen.replyMessage), null, null, false, 0, 0, 0 };
      method.invoke(smsManager, arguments);
    } catch (Exception e) {
      e.printStackTrace();
    }
    screen.declineCall();
    return true;
  }

  final IncomingCallerScreen screen;

  SmsReplyMenuListener(IncomingCallerScreen screen) {
    this.screen = screen;
  }
}
