/*
 * The guard reads a boolean stored under the contact name plus "SetReminder_status" in the
 * "settings" file, so the alarm posts nothing unless that flag is still true. When it is true, the
 * receiver builds a details intent from the number's lookup key, makes sure the "reminders"
 * channel exists, and posts one notification whose id comes from the name.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the "Open_Reminder" alarm that ContactDetailFragment.setReminder schedules (extras
 * "Contact_Name", "Contact_Number") and shows a notification naming the contact; tapping it opens
 * the contact's details. A reminder removed meanwhile (its "SetReminder_status" flag cleared in
 * "settings") shows nothing.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("Contact_Name");
        String number = intent.getStringExtra("Contact_Number");
        // The default is false, so a missing key also shows nothing. For example, the name "Ann"
        // reads the key "AnnSetReminder_status".
        if (!context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(name + "SetReminder_status", false)) {
            return;
        }
        Intent details = new Intent(context, ContactDetailActivity.class);
        // The contact is addressed through its lookup key, which ContactLookupHelper finds from
        // the number.
        details.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, ContactLookupHelper.getLookupKey(context, number)));
        details.putExtra("backlabel", "Contacts");
        // NEW_TASK is needed because the activity starts from a receiver's context rather than an
        // activity.
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every alarm; from API 26, a notification posted to a channel that does not
            // exist is not shown.
            manager.createNotificationChannel(new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is name.hashCode(), so a new reminder for the same name replaces the earlier
        // notification instead of adding a second one. Because the data URI differs per contact,
        // each contact gets its own PendingIntent even with request code 0. For the same contact,
        // FLAG_UPDATE_CURRENT refreshes the extras.
        manager.notify(name.hashCode(), new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("Reminder: " + name)
                .setContentText("Call " + name + " on " + number)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, details, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
