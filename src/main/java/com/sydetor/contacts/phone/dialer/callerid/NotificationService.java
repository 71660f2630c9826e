/*
 * Looks at every posted notification but reacts only to missed-call ones from the system phone
 * packages. Each one raises a static counter, writes it through to preferences, and reposts one
 * notification of the app's own. onCreate has to run first: it creates the channel, loads the
 * saved count and registers the command receiver, which onDestroy unregisters. The key, package
 * and tag of the last matching notification are kept in fields.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Counts the phone app's missed-call notifications: the count is kept in "missedcall_counter" /
 * "number_missed_call" for the recents badge, and the app's own notification (id 9999) opens the
 * main screen on recents. NotificationCommandReceiver takes the commands the recents page sends.
 */
public class NotificationService extends NotificationListenerService {
    static final String ACTION = "com.sydetor.contacts.phone.dialer.callerid.NOTIFICATION_LISTENER_SERVICE_EXAMPLE";
    /**
     * The counter is static within the process, but onCreate reloads it from preferences, so the
     * saved value is the one that lasts.
     */
    static int missedCount;
    String notificationKey;
    String notificationPackage;
    String notificationTag;
    NotificationManager notificationManager;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    NotificationCommandReceiver commandReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on. Creating the same channel id again does
        // not add a second channel, so every onCreate can call this.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("missed_calls", "Missed calls", NotificationManager.IMPORTANCE_DEFAULT));
        }
        prefs = getApplicationContext().getSharedPreferences("missedcall_counter", Context.MODE_PRIVATE);
        missedCount = prefs.getInt("number_missed_call", 0);
        commandReceiver = new NotificationCommandReceiver(this);
        // From API 33 on, the receiver is registered as not exported, so outside apps cannot send
        // it commands on ACTION.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(commandReceiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, new IntentFilter(ACTION));
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        Notification notification = sbn.getNotification();
        // Only the telecom, phone and dialer system packages count. A missed call posted by any
        // other dialer app is ignored.
        boolean phoneApp = pkg.equals("com.android.server.telecom") || pkg.equals("com.android.phone") || pkg.equals("com.android.dialer");
        if (!phoneApp || !Notification.CATEGORY_MISSED_CALL.equals(notification.category)) {
            return;
        }
        notificationKey = sbn.getKey();
        notificationPackage = pkg;
        notificationTag = sbn.getTag();
        // Example: a saved count of 2 becomes 3, commit writes it synchronously, and the title
        // reads "3 missed call(s)".
        missedCount++;
        prefsEditor = prefs.edit();
        prefsEditor.putInt("number_missed_call", missedCount).commit();

        Intent intent = new Intent(this, Starting_Activity.class);
        intent.putExtra("OwnNotification", "GotoCallLog");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification own = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "missed_calls") : new Notification.Builder(this))
                .setSmallIcon(R.drawable.callincomingicon)
                .setContentTitle(missedCount + " missed call(s)")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Using the fixed id replaces the earlier notification instead of adding a new one for
        // each missed call.
        notificationManager.notify(9999, own);
    }
}
