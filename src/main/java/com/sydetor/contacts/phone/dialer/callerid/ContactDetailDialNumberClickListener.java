/*
 * Bound to one number's row. A click passes that number, fixed at construction, to the fragment's
 * dialNumber.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ContactDetailDialNumberClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;
	private final String number;

	ContactDetailDialNumberClickListener(ContactDetailFragment fragment, String number)
	{
		this.fragment = fragment;
		this.number = number;
	}

	public void onClick(View v)
	{fragment.dialNumber(number);}
}
