/*
 * Schedules a reminder once a number is picked from the fragment's phone list. It puts the number
 * into the broadcast intent, sets a wake-up alarm for time, saves the reminder flag and the
 * formatted time in preferences, and shows that time on the fragment. Preference keys begin with
 * the toolbar title, so any two contacts with the same title share these entries.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ReminderAlarmClickListener implements DialogInterface.OnClickListener
{
	private final ContactDetailFragment fragment;
	private final Intent intent;
	private final long time;
	private final SharedPreferences.Editor editor;

	ReminderAlarmClickListener(ContactDetailFragment fragment, Intent intent, long time, SharedPreferences.Editor editor)
	{
		this.fragment = fragment;
		this.intent = intent;
		this.time = time;
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// which is the tapped row and is used as an index into phoneNumbers, so the dialog's items
		// must follow phoneNumbers order.
		intent.putExtra("Contact_Number", ""+fragment.phoneNumbers.get(which));
		// The request code is the contact's own, so each contact keeps its own PendingIntent; set
		// with the same PendingIntent replaces that contact's earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(fragment.getActivity(),fragment.collapsingToolbar.getTitle().toString().hashCode(),intent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager)fragment.getActivity().getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP reads time as wall-clock milliseconds and wakes the device when the alarm
		// fires.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		String _time = fragment.formatReminderTime(time);
		editor.putBoolean(fragment.collapsingToolbar.getTitle().toString()+"SetReminder_status", true);
		editor.putString(fragment.collapsingToolbar.getTitle().toString()+"SetReminder", _time);
		// commit writes synchronously, so SetReminderClickListener reads true on the next tap and
		// offers edit or remove instead of the date picker.
		editor.commit();
		fragment.reminderTimeText.setVisibility(View.VISIBLE);
		fragment.reminderText.setText(fragment.themeResolver.getStringValue("reset_rem", fragment.resources));
		fragment.reminderTimeText.setText(""+_time);
	}
}
