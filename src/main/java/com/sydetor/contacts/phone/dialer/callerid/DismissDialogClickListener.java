/*
 * Closes the group chooser on Cancel without writing anything to the contact; the reference it
 * holds is never read.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{
	private final SelectGroupsClickListener outer;

	DismissDialogClickListener(SelectGroupsClickListener outer)
	{
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int which)
	{dialog.dismiss();}
}
