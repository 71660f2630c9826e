/*
 * Click handler for a popup option: it closes the options popup held by the host's fragment, then
 * asks that fragment to call the number captured at construction.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DialogHostDismissAndRunListener implements View.OnClickListener {
	final String number;
	final FlaggedNumberLongClickListener dialogHost;

	DialogHostDismissAndRunListener(FlaggedNumberLongClickListener adapter,
			String number) {
		this.dialogHost = adapter;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		this.dialogHost.fragment.optionsPopup.dismiss();
		this.dialogHost.fragment.callNumber(this.number);
	}
}
