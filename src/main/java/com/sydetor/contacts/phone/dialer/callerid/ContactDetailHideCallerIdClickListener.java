/*
 * Toggles the hide state per number by matching the label against the themed "hide_c_id" string:
 * equal hides, anything else unhides. Each branch relabels, writes every number's key in a single
 * synchronous commit, then calls fragment.noOp. An empty number list only shows a toast.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Same toggle as blocking, but it writes to the "hidecallerid" prefs file with keys stripped the
 * same way.
 */
class ContactDetailHideCallerIdClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	ContactDetailHideCallerIdClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	public void onClick(View v)
	{
		if(fragment.phoneNumbers.size() != 0)
		{
			if(fragment.hideContactText.getText().toString().equals(fragment.themeResolver.getStringValue("hide_c_id", fragment.resources)))
			{
				fragment.hideContactText.setText(fragment.themeResolver.getStringValue("unhide_c_id", fragment.resources));
				// This repoints fragment.settingsPrefs at "hidecallerid". Code that reads
				// settingsPrefs afterwards gets this file until the field is reassigned.
				fragment.settingsPrefs = fragment.getActivity().getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = fragment.settingsPrefs.edit();
				// Keys are stripped exactly as for blocking, so the same number keys both prefs
				// files identically.
				for(int i = 0; fragment.phoneNumbers.size() > i; i++)
				{editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), true);}
				editor.commit();
				fragment.noOp();
			}
			else
			{
				// Unhiding stores false for each number rather than removing its key.
				fragment.hideContactText.setText(fragment.themeResolver.getStringValue("hide_c_id", fragment.resources));
				fragment.settingsPrefs = fragment.getActivity().getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = fragment.settingsPrefs.edit();
				for(int i = 0; fragment.phoneNumbers.size() > i; i++)
				{editor.putBoolean(PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), false);}
				// commit is synchronous, so the new state is stored before onClick returns.
				editor.commit();
				fragment.noOp();
			}
		}
		else
		{Toast.makeText(fragment.getActivity(), "Enter Number first to Hide!", Toast.LENGTH_SHORT).show();}
	}
}
