package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

 /**
  * Long-press popup action: closes the popup first, then calls this number and clears the popup's
  * icons.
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
	parent.adapter.fragment.popupWindow.dismiss();
	
	parent.adapter.fragment.callNumber(number);
	parent.adapter.fragment.clearAppIcons();
}

}
