/*
 * Opens a DatePickerDialog set to today's date when clicked. It stores a fresh Calendar on the
 * activity and hands a DateSetListener that wraps this listener to the dialog, so the picked date
 * can reach the activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    DatePickerClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new instance is taken on each click, so the picker always opens on the current date,
        // not on a date chosen earlier.
        activity.calendar = Calendar.getInstance();
        int day = activity.calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March arrives as 2 and is
        // passed on unchanged.
        int month = activity.calendar.get(Calendar.MONTH);
        int year = activity.calendar.get(Calendar.YEAR);

        DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
        DatePickerDialog pickerDialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
        pickerDialog.show();

    }
}
