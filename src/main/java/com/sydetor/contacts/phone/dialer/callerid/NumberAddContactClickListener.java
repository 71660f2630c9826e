/*
 * Dialog button handler that closes the dialog and opens AddNewContactActivity from the fragment,
 * passing the captured number as the "number" extra; appending the empty string turns a null
 * number into the text "null".
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

class NumberAddContactClickListener implements DialogInterface.OnClickListener {
	final String number;
	final FlaggedNumbersFragment fragment;

	NumberAddContactClickListener(FlaggedNumbersFragment fragment,
			String number) {
		this.fragment = fragment;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent addNewContact = new Intent(this.fragment.getActivity(),
				AddNewContactActivity.class);
		addNewContact.putExtra("number", this.number + "");
		this.fragment.startActivity(addNewContact);
	}
}
