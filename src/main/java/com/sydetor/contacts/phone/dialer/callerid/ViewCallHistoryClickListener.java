package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ViewCallHistoryClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	ViewCallHistoryClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	public void onClick(View v)
	{
		// Opens the full call history, filtered by callerNumber passed under the "number"
		// extra.
		Intent i = new Intent(fragment.getActivity(),ViewAllCallHistory.class);
		i.putExtra("number", fragment.callerNumber);
		fragment.getActivity().startActivity(i);
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
