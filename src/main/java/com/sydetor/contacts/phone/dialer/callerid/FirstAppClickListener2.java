package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/*
 * on click opens the app assigned to the first slot
 */
	class FirstAppClickListener2 implements View.OnClickListener
	{
		/**
		 * Opens the app named by slot 1's tag, read at click time so a later reassignment is
		 * respected.
		 */
		final ItemLongClickListener2 parent;
		final String number;

	     FirstAppClickListener2(ItemLongClickListener2 itemlongclicklistener2, String s)
	 	    {
	 	        this.parent = itemlongclicklistener2;
	 	        this.number=s;
	 	    }

	     @Override
	 		public void onClick(View v) {
	    		 // Dismissed before launching, so a dialog from launchApp is not covered by the
	    		 // popup.
	    		 parent.fragment.optionsPopup.dismiss();
	    		 parent.fragment.launchApp(parent.fragment.appIcon1.getTag().toString(), number);
	 		}
	 

}
