/*
 * Keeps fragment.groupIndexes in step with the group chooser's check boxes as each one is toggled.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class GroupChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener
{
	private final SelectGroupsClickListener outer;

	GroupChoiceClickListener(SelectGroupsClickListener outer)
	{
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked)
	{if (isChecked){outer.fragment.groupIndexes.add(which);}
	else if(outer.fragment.groupIndexes.contains(which)){outer.fragment.groupIndexes.remove(Integer.valueOf(which));}}
}
