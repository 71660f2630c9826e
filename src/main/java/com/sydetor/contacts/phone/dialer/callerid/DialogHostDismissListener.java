/*
 * Click handler that only dismisses the options popup owned by the host listener's fragment, with
 * no other action.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DialogHostDismissListener implements View.OnClickListener {
	final FlaggedNumberLongClickListener dialogHost;

	DialogHostDismissListener(FlaggedNumberLongClickListener adapter) {
		this.dialogHost = adapter;
	}

	@Override
	public void onClick(View v) {
		this.dialogHost.fragment.optionsPopup.dismiss();
	}
}
