/*
 * Toggles between blocking and unblocking by matching the label against the themed "block_con"
 * string: equal blocks, anything else unblocks. Each branch flips the label and writes true or
 * false for every number in a single editor with one commit, then calls fragment.noOp. With no
 * numbers, only a toast appears.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Blocks or unblocks all of the contact's numbers in the "settings" prefs, keyed by each number
 * with separators stripped. The current label decides the direction.
 */
class ContactDetailBlockNumberClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	ContactDetailBlockNumberClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	public void onClick(View v)
	{
		if(fragment.phoneNumbers.size() != 0)
		{
			if(fragment.blockContactText.getText().toString().equals(fragment.themeResolver.getStringValue("block_con", fragment.resources)))
			{
				// The label is flipped before the prefs are written, so it shows the action now
				// available.
				fragment.blockContactText.setText(fragment.themeResolver.getStringValue("unblock_con", fragment.resources));
				// settingsPrefs is reassigned on the fragment, so later readers of that field see
				// the "settings" file.
				fragment.settingsPrefs = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = fragment.settingsPrefs.edit();
				// Each key is the number with separators stripped, e.g. "555-0100" becomes
				// "5550100". CallStateReceiver strips the ringing number the same way before its
				// lookup.
				for(int i = 0; fragment.phoneNumbers.size() > i; i++)
				{editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), true);}
				// commit writes before returning, so a call that rings right after sees the new
				// state.
				editor.commit();
				fragment.noOp();
			}
			else
			{
				// Unblocking writes false instead of removing keys. Since CallStateReceiver reads
				// with a default of false, a false key acts like no key.
				fragment.blockContactText.setText(fragment.themeResolver.getStringValue("block_con", fragment.resources));
				fragment.settingsPrefs = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = fragment.settingsPrefs.edit();
				for(int i = 0; fragment.phoneNumbers.size() > i; i++)
				{editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), false);}
				editor.commit();
				fragment.noOp();
			}
		}
		else
		{Toast.makeText(fragment.getActivity(), "Enter Number first to Block!", Toast.LENGTH_SHORT).show();}
	}
}
