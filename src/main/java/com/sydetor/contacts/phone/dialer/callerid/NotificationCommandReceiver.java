/*
 * Handles command broadcasts for NotificationService by the "command" extra. clearall cancels the
 * notification the service last tracked and broadcasts read_notification. remove_own_notification
 * resets the stored missed-call count and cancels notification 9999. read_notification marks
 * missed calls in the call log as read. Unknown commands do nothing.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.util.Log;

class NotificationCommandReceiver extends BroadcastReceiver {

	final NotificationService service;
	NotificationCommandReceiver(NotificationService notificationService) {
		super();
		service=notificationService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String command = intent.getStringExtra("command");

		if (command.equals("clearall")) {
			// API 21 and up cancel by key; API 18 to 20 use the older package, tag and id form;
			// below 18, clearall does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Cancel the particular notification using its key
				Log.d("_!Key", " = " + service.notificationKey);
				service.cancelNotification(service.notificationKey);

				{
					// Broadcasts the read_notification command on the listener-service action, for
					// whatever receiver is registered for it.
					Intent sendIntent = new Intent(
							"com.sydetor.contacts.phone.dialer.callerid.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
					sendIntent.putExtra("command", "read_notification");
					service.sendBroadcast(sendIntent);
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				service.cancelNotification(service.notificationPackage,
						service.notificationTag, 1);

				{
					Intent msgrcv = new Intent(
							"com.sydetor.contacts.phone.dialer.callerid.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
					msgrcv.putExtra("command", "read_notification");
					service.sendBroadcast(msgrcv);
				}
			}
		} else if (command.equals("remove_own_notification")) {
			// Resets both the static counter and its saved copy, and rebinds the service's prefs
			// and editor to missedcall_counter.
			NotificationService.missedCount = 0;
			service.prefs = service.getApplicationContext()
					.getSharedPreferences("missedcall_counter",
							Context.MODE_PRIVATE);
			service.prefsEditor = service.prefs.edit();
			service.prefsEditor.putInt("number_missed_call", 0).commit();
			service.notificationManager.cancel(9999);
		}  else if (command.equals("read_notification")) {
				
				 ContentValues v = new ContentValues();
	             v.put(CallLog.Calls.NEW, 0);
	             // IS_READ exists only from API 14, so older devices just clear NEW.
	             if (Build.VERSION.SDK_INT >= 14) {
	            	 v.put(CallLog.Calls.IS_READ, 1);
	                }
	             StringBuilder where=new StringBuilder();
	             where.append(CallLog.Calls.NEW).append(" = 1 AND ");
	             where.append(CallLog.Calls.TYPE).append(" = ?");
	             // mark the missed calls as read
	             service.getContentResolver().update(CallLog.Calls.CONTENT_URI, v, where.toString(),new String[] {Integer.toString(CallLog.Calls.MISSED_TYPE)});
	             
	             ContentValues cv = new ContentValues();
	             cv.put(CallLog.Calls.IS_READ, true);
	             context.getContentResolver().update(CallLog.Calls.CONTENT_URI, cv, where.toString(),new String[] {Integer.toString(CallLog.Calls.MISSED_TYPE)});
	             
	             
	             Uri uri = CallLog.Calls.CONTENT_URI;
	             ContentValues v1 = new ContentValues();
	             v1.put(CallLog.Calls.IS_READ, true);
	             try {
				// Unlike the updates above, this one ignores NEW and marks every missed call read.
				service.getContentResolver().update(uri,v1, CallLog.Calls.TYPE + "=?",new String[] { Integer.toString(CallLog.Calls.MISSED_TYPE) });
					} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
