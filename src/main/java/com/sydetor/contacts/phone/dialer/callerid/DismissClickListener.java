package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

 /**
  * Closes the popup without touching the call log, then clears the popup's icons.
  */
 class DismissClickListener implements View.OnClickListener {

final LongPressPopupListener parent;

DismissClickListener(LongPressPopupListener longPressPopupListener) {
	parent = longPressPopupListener;
}



@Override
public void onClick(View v) {
	parent.adapter.fragment.popupWindow.dismiss();
	
	parent.adapter.fragment.clearAppIcons();

}

}
