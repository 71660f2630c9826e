/*
 * Returns from OutgoingCallerScreen to the tabbed main screen by switching Starting_Activity's
 * static pager to page 2, then finishing this screen with a left slide.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class BackToTabsClickListener implements View.OnClickListener{
    final OutgoingCallerScreen screen;
	BackToTabsClickListener(OutgoingCallerScreen outgoingCallerScreen) {
		this.screen=outgoingCallerScreen;
	}

	@Override
	public void onClick(View view) {
		Starting_Activity.viewPager.setCurrentItem(2);
		screen.finish();
		// Must come right after finish() so the slide applies to this exit.
		screen.overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
	}

}
