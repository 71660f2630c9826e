/*
 * Receives the date chosen for a reminder. It records the date on the fragment and builds a
 * Calendar for that day. A day earlier than time gets a toast; any other day opens the time
 * picker, which goes on to ReminderTimeSetListener.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final SetReminderClickListener outer;
	/**
	 * time is the moment the picker opened and is the lower bound for both this check and the
	 * later time check; hour and minute seed the time picker.
	 */
	final Date time;
	private final int hour;
	private final int minute;

	ReminderDateSetListener(SetReminderClickListener outer, Date time, int hour, int minute)
	{
		this.outer = outer;
		this.time = time;
		this.hour = hour;
		this.minute = minute;
	}

	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
	{
		outer.fragment.reminderYear = year;
		outer.fragment.reminderMonth = month;
		outer.fragment.reminderDay = dayOfMonth;
		// getInstance keeps the current time of day, so picking today gives a moment later than
		// time and passes, while picking yesterday falls before it and fails.
		Calendar selectedCal = Calendar.getInstance();
		selectedCal.set(Calendar.YEAR, outer.fragment.reminderYear);
		selectedCal.set(Calendar.MONTH, outer.fragment.reminderMonth);
		selectedCal.set(Calendar.DATE, outer.fragment.reminderDay);

		if(!selectedCal.getTime().before(time))
		{
			// The false argument shows a 12-hour clock.
			new TimePickerDialog(outer.fragment.getActivity(),new ReminderTimeSetListener(this, selectedCal),
				hour,minute,false).show();
		}
		else
		{Toast.makeText(outer.fragment.getActivity(), "Reminder Can't Set in Past!", Toast.LENGTH_SHORT).show();}
	}
}
