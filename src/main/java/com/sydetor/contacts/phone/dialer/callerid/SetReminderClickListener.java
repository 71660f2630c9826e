/*
 * Handles taps on the reminder control of the contact detail screen. If no reminder is flagged for
 * the toolbar title, it opens a date picker set to now, which leads to the time picker and then
 * fragment.setReminder. If one is flagged, it asks whether to edit or remove it, and both choices
 * share one preferences editor.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class SetReminderClickListener implements View.OnClickListener
{
	final ContactDetailFragment fragment;

	SetReminderClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	@Override
	public void onClick(View v)
	{
		// The "settings" preferences are fetched again on each tap and kept on the fragment.
		fragment.settingsPrefs = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		if(!fragment.settingsPrefs.getBoolean(fragment.collapsingToolbar.getTitle().toString()+"SetReminder_status", false))
		{
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DATE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			// time, hour and minute come from the same Calendar, so the past checks and the time
			// picker's default start from one moment.
			Date time = cal.getTime();

			new DatePickerDialog(fragment.getActivity(),new ReminderDateSetListener(this, time, hour, minute),year,month,day).show();
		}
		else
		{
			final SharedPreferences.Editor editor = fragment.settingsPrefs.edit();
			new AlertDialog.Builder(fragment.getActivity())
				.setTitle("Remove Or Edit Reminder?")
				.setMessage("Do you want to Edit or Remove your Reminder Time?")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.edit_reminder, new EditReminderClickListener(this, editor))
				.setNegativeButton(R.string.remove_reminder, new RemoveReminderClickListener(this, editor))
				.show();
		}
	}
}
