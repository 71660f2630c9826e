/*
 * Handles OK in the group chooser opened by SelectGroupsClickListener. It removes every group
 * membership row the contact has, then adds the contact back to "My Contacts" and to each group
 * whose index is in fragment.groupIndexes, and finally updates the group label and value text on
 * the fragment. Indexes in groupIndexes point into fragment.groupTitles.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

class ApplyGroupsClickListener implements DialogInterface.OnClickListener
{
	private final SelectGroupsClickListener outer;

	ApplyGroupsClickListener(SelectGroupsClickListener outer)
	{
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			String result = "";
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// Selects all Data rows of this contact whose MIME type is group membership, so the
			// groups added below replace the old set instead of adding to it.
			String where = ContactsContract.Data.CONTACT_ID + " = ? AND " +
				ContactsContract.Data.MIMETYPE + " = ?";
			String[] params = new String[]{outer.fragment.contactId,
				ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
			};
			ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(where, params)
				.build());
			outer.fragment.getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

			outer.fragment.addContactToGroup(outer.fragment.contactId, "My Contacts", outer.fragment.getActivity());
			for(int i = 0; i < outer.fragment.groupIndexes.size(); i++)
			{
				outer.fragment.addContactToGroup(outer.fragment.contactId, outer.fragment.groupTitles.get(outer.fragment.groupIndexes.get(i)), outer.fragment.getActivity());
				// Each title is put in front with a trailing comma: for titles A,B,C and indexes
				// [0,2], result becomes "A," and then "C,A,", and the substring below cuts the
				// last comma to give "C,A".
				result = outer.fragment.groupTitles.get(outer.fragment.groupIndexes.get(i)) + "," + result;
			}

			dialog.dismiss();
			// The substring is taken only on this branch, where result holds at least one title
			// and ends with a comma.
			if(outer.fragment.groupIndexes.size() > 0)
			{
				outer.fragment.groupValueText.setVisibility(View.VISIBLE);
				outer.fragment.addGroupLabelText.setText(outer.fragment.themeResolver.getStringValue("group_field",  outer.fragment.resources));
				String rs = result.substring(0, result.length() - 1);
				outer.fragment.groupValueText.setText(rs);
			}
			else
			{
				outer.fragment.addGroupLabelText.setText("Add to " + outer.fragment.themeResolver.getStringValue("group_field",  outer.fragment.resources));
				outer.fragment.groupValueText.setVisibility(View.GONE);
			}
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
}
