/*
 * Dials the number given at construction by passing it to the fragment's dialNumber when the bound
 * view is tapped.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class CallNumberClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;
	private final String number;

	CallNumberClickListener(ContactDetailFragment cDetailFragment, String number)
	{
		this.fragment = cDetailFragment;
		this.number =number;
	}

	@Override
	public void onClick(View view)
	{fragment.dialNumber(number);}
}
