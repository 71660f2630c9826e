/*
 * View click listener that keeps the FlaggedNumbersFragment passed to its constructor.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class EditDoneClickListener implements View.OnClickListener
{
	final FlaggedNumbersFragment fragment;

    EditDoneClickListener(FlaggedNumbersFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View arg0) {
	}

}
