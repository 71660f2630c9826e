/*
 * Handles a tap on the fourth app slot of the long-press popup. It closes the fragment's popup and
 * asks launchApp to open the slot's app for the number captured when the long-press listener built
 * this one.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class FlaggedNumberFourthAppClickListener implements View.OnClickListener
{
	/**
	 * Opens the app named by slot 4's tag as read at click time.
	 */
	final FlaggedNumberLongClickListener parent;
	final String number;

     FlaggedNumberFourthAppClickListener(FlaggedNumberLongClickListener parent, String number)
 	    {
 	        this.parent = parent;
 	        this.number = number;
 	    }

     @Override
 		public void onClick(View v) {
    		 // The popup closes first, so any dialog from launchApp shows on top.
    		 parent.fragment.optionsPopup.dismiss();
    		 parent.fragment.launchApp(parent.fragment.appIcon4.getTag().toString(), number);
 		}
 

}
