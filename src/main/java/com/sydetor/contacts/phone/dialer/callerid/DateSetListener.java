/*
 * Date picker callback that writes the picked date into the activity's dobView as day/month/year
 * text, reaching that view through the DatePickerClickListener that opened the dialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

 class DateSetListener implements
		DatePickerDialog.OnDateSetListener {

	final DatePickerClickListener parent;

	DateSetListener(DatePickerClickListener datePickerClickListener) {
		parent = datePickerClickListener;
	}

	@Override
	public void onDateSet(DatePicker v, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based: 5 March 2020 shows as 5/3/2020.
		parent.activity.dobView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);		
	}

}
