/*
 * Opens messaging for the number given at construction by passing it to AppLauncher.openSms with
 * the fragment's activity when tapped.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class OpenActionClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;
	private final String number;

	OpenActionClickListener(ContactDetailFragment cDetailFragment, String number)
	{
		this.fragment = cDetailFragment;
		this.number =number;
	}

	@Override
	public void onClick(View view)
	{new AppLauncher(fragment.getActivity()).openSms(number);}
}
