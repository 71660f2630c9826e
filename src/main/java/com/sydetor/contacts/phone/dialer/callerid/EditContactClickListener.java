/*
 * Opens the system contact editor for fragment.contactUri with ACTION_EDIT, then finishes the
 * hosting activity with a slide animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class EditContactClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;

	EditContactClickListener(ContactDetailFragment cDetailFragment)
	{
		this.fragment = cDetailFragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setDataAndType(fragment.contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		fragment.startActivity(intent);
		// Calling overridePendingTransition after finish sets the animation used for this
		// activity's exit.
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
	}
}
