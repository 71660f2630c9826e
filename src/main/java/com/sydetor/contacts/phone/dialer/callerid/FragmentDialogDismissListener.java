/*
 * Dialog button handler that only closes the dialog; the click never reads the stored fragment
 * reference.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class FragmentDialogDismissListener implements
		DialogInterface.OnClickListener {
	final FlaggedNumbersFragment fragment;

	FragmentDialogDismissListener(FlaggedNumbersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
