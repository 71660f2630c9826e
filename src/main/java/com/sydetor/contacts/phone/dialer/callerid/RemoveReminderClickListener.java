/*
 * Handles Remove in the existing-reminder dialog. It writes false to the title-keyed reminder flag
 * and resets the reminder labels to their unset state.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class RemoveReminderClickListener implements DialogInterface.OnClickListener
{
	private final SetReminderClickListener outer;
	private final SharedPreferences.Editor editor;

	RemoveReminderClickListener(SetReminderClickListener outer, SharedPreferences.Editor editor)
	{
		this.outer = outer;
		this.editor = editor;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		editor.putBoolean(outer.fragment.collapsingToolbar.getTitle().toString()+"SetReminder_status", false);
		// Once this commits, the next tap handled by SetReminderClickListener sees false and opens
		// the date picker.
		editor.commit();
		outer.fragment.reminderText.setText(outer.fragment.themeResolver.getStringValue("set_rem", outer.fragment.resources));
		outer.fragment.reminderTimeText.setVisibility(View.GONE);
	}
}
