/*
 * Closes the contact screen from its back control and picks the exit animation from the launch
 * intent's "backlabel".
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ContactDetailBackClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	ContactDetailBackClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	public void onClick(View v)
	{
		// Requires a "backlabel" extra in the launching intent. The slide-out animation is skipped
		// only when it equals "Back".
		fragment.getActivity().finish();
		// overridePendingTransition called right after finish still sets the closing transition.
		if(!fragment.getActivity().getIntent().getExtras().getString("backlabel").equals("Back"))
		{fragment.getActivity().overridePendingTransition(R.anim.hold, R.anim.myslideoutright);}
	}
}
