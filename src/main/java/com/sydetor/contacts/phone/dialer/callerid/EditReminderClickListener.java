/*
 * Handles Edit in the existing-reminder dialog. It clears the reminder flag, resets the reminder
 * labels and clicks reminderText again so the reminder can be picked afresh.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class EditReminderClickListener implements DialogInterface.OnClickListener
{
	private final SetReminderClickListener outer;
	private final SharedPreferences.Editor editor;

	EditReminderClickListener(SetReminderClickListener outer, SharedPreferences.Editor editor)
	{
		this.outer = outer;
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		editor.putBoolean(outer.fragment.collapsingToolbar.getTitle().toString()+"SetReminder_status", false);
		// commit writes synchronously, so if SetReminderClickListener handles the click below it
		// reads false and opens the date picker.
		editor.commit();
		outer.fragment.reminderText.setText(outer.fragment.themeResolver.getStringValue("set_rem", outer.fragment.resources));
		outer.fragment.reminderTimeText.setVisibility(View.GONE);
		outer.fragment.reminderText.performClick();
	}
}
