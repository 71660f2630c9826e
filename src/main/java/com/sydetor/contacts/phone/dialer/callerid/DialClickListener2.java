package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

 /**
  * Long-press popup action: closes the dialog first, then calls deleteCallsFor with this number
  * and reloads the list cursor.
  */
 class DialClickListener2 implements View.OnClickListener {

final LongPressPopupListener parent;
final String number;

DialClickListener2(LongPressPopupListener longPressPopupListener,
		String number) {
	parent = longPressPopupListener;
	this.number=number;
}



@Override
public void onClick(View v) {
	parent.adapter.fragment.dialog.dismiss();
	
	parent.adapter.fragment.deleteCallsFor(number);
	parent.adapter.fragment.refreshCursor();
}

}
