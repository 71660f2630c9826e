package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

 /**
  * Closes the popup without touching the call log, then reloads the list cursor.
  */
 class DismissClickListener implements View.OnClickListener {

final LongPressPopupListener parent;

DismissClickListener(LongPressPopupListener longPressPopupListener) {
	parent = longPressPopupListener;
}



@Override
public void onClick(View v) {
	parent.adapter.fragment.dialog.dismiss();
	
	parent.adapter.fragment.refreshCursor();

}

}
