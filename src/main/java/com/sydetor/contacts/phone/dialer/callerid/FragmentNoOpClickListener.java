/*
 * Click listener whose onClick does nothing, so a view given it takes taps without acting on them.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class FragmentNoOpClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	FragmentNoOpClickListener(ContactDetailFragment contactDetailFragment)
	{
		this.fragment = contactDetailFragment;
	}

	public void onClick(View v){}
}
