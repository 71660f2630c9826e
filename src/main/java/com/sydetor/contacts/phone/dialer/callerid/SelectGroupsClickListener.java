/*
 * Opens a multi-choice dialog of fragment.groupTitles with the entries in fragment.groupIndexes
 * pre-checked. Toggles are written to groupIndexes by GroupChoiceClickListener, OK saves them to
 * the contact through ApplyGroupsClickListener, and Cancel only closes the dialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

class SelectGroupsClickListener implements View.OnClickListener
{
	/**
	 * Package-visible so the three dialog listeners can reach the fragment.
	 */
	final ContactDetailFragment fragment;

	SelectGroupsClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	public void onClick(View v)
	{
		CharSequence[] groupArr = fragment.groupTitles.toArray(new CharSequence[fragment.groupTitles.size()]);
		boolean[] selectArr = new boolean[fragment.groupTitles.size()];
		Arrays.fill(selectArr, false);
		for(int i = 0; i < fragment.groupIndexes.size(); i++)
		{selectArr[fragment.groupIndexes.get(i)] = true;}

		AlertDialog groupChooser = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert)
			.setTitle("Select Groups")
			.setMultiChoiceItems(groupArr, selectArr, new GroupChoiceClickListener(this))
			.setPositiveButton("OK", new ApplyGroupsClickListener(this))
			.setNegativeButton("Cancel", new DismissDialogClickListener(this))
			.create();
		groupChooser.show();
	}
}
