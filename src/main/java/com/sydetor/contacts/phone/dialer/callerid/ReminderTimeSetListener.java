/*
 * Receives the time chosen for a reminder. It applies that time to the Calendar built in
 * ReminderDateSetListener and calls fragment.setReminder when the result is not earlier than the
 * moment the date picker opened.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	private final ReminderDateSetListener outer;
	private final Calendar selectedCal;

	ReminderTimeSetListener(ReminderDateSetListener outer, Calendar selectedCal)
	{
		this.outer = outer;
		this.selectedCal = selectedCal;
	}

	public void onTimeSet(TimePicker view, int hour, int minute)
	{
		outer.outer.fragment.reminderHour = hour;
		outer.outer.fragment.reminderMinute = minute;
		// Seconds and milliseconds are left as they were when selectedCal was created.
		selectedCal.set(Calendar.MINUTE, outer.outer.fragment.reminderMinute);
		selectedCal.set(Calendar.HOUR_OF_DAY, hour);

		// If the date picker opened at 10:30 today, picking 10:00 shows the toast and picking
		// 11:00 calls setReminder.
		if(!selectedCal.getTime().before(outer.time)){outer.outer.fragment.setReminder();}
		else
		{Toast.makeText(outer.outer.fragment.getActivity(), "Reminder Can't Set in Past!", Toast.LENGTH_SHORT).show();}
	}
}
