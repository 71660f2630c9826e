package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Clicks on the activity's edit/done button are consumed with no action.
 */
class EditDoneClickListener implements View.OnClickListener
{
	final FlaggedNumbersFragment fragment;

    EditDoneClickListener(FlaggedNumbersFragment flagfragment)
    {
        this.fragment = flagfragment;
    }

	@Override
	public void onClick(View arg0) {
	}

}
