/*
 * Handles a tap on the first app slot of the long-press popup. It closes the fragment's popup and
 * asks launchApp to open the slot's app for the captured number.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/*
 * on click opens the app assigned to the first slot
 */
	class FlaggedNumberFirstAppClickListener implements View.OnClickListener
	{
		/**
		 * Opens the app named by slot 1's tag, read at click time so a later reassignment is
		 * respected.
		 */
		final FlaggedNumberLongClickListener parent;
		/**
		 * The number is fixed per listener; each long press builds a new listener that carries
		 * that row's number.
		 */
		final String number;

	     FlaggedNumberFirstAppClickListener(FlaggedNumberLongClickListener parent, String number)
	 	    {
	 	        this.parent = parent;
	 	        this.number = number;
	 	    }

	     @Override
	 		public void onClick(View v) {
	    		 // Dismissed before launching, so a dialog from launchApp is not covered by the
	    		 // popup.
	    		 parent.fragment.optionsPopup.dismiss();
	    		 parent.fragment.launchApp(parent.fragment.appIcon1.getTag().toString(), number);
	 		}
	 

}
