package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class SecondAppClickListener2 implements View.OnClickListener
{
	/**
	 * Opens the app named by slot 2's tag as read at click time.
	 */
	final ItemLongClickListener2 parent;
	final String number;

     SecondAppClickListener2(ItemLongClickListener2 itemlongclicklistener2, String s)
 	    {
 	        this.parent = itemlongclicklistener2;
 	        this.number=s;
 	    }

     @Override
 		public void onClick(View v) {
    		 // The popup closes first, so any dialog from launchApp shows on top.
    		 parent.fragment.optionsPopup.dismiss();
    		 parent.fragment.launchApp(parent.fragment.appIcon2.getTag().toString(), number);
 		}
 

}
