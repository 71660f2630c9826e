/*
 * Cancels the dialog it is attached to when its button is pressed; the activity it holds is never
 * read.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	private final AddNewContactActivity activity;

	CancelDialogClickListener(AddNewContactActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
