/*
 * Opens ContactCallRecording for the fragment's displayed numbers, using the same nested
 * "numbers"/"all_number" extras as the notes screen, with a slide animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRecordingsClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	OpenRecordingsClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	@Override
	public void onClick(View v)
	{
		Bundle b = new Bundle();
		b.putStringArrayList("all_number",fragment.displayNumbers);
		Intent i = new Intent(fragment.getActivity(),ContactCallRecording.class);
		i.putExtra("numbers",b);
		fragment.getActivity().startActivity(i);
		fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
	}
}
