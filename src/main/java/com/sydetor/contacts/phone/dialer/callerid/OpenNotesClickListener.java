/*
 * Opens ViewContactNote for the fragment's displayed numbers, sliding the new screen in from the
 * side.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.quickbubble.ViewContactNote;

class OpenNotesClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	OpenNotesClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	@Override
	public void onClick(View v)
	{
		Bundle b = new Bundle();
		// The list is nested in a Bundle under "all_number", and that Bundle goes under the
		// "numbers" extra, so the receiver must read both keys.
		b.putStringArrayList("all_number",fragment.displayNumbers);
		Intent i = new Intent(fragment.getActivity(),ViewContactNote.class);
		i.putExtra("numbers",b);
		fragment.getActivity().startActivity(i);
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
