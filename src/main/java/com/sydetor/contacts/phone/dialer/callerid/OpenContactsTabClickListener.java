package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles icon click - switches the main view pager to its third page
 */
class OpenContactsTabClickListener implements View.OnClickListener {

    final CallReceivedScreen screen;

    OpenContactsTabClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The static pager is null while that activity has not set it, and then the tap is
        // ignored.
        if (Starting_Activity.viewPager != null) {
            Starting_Activity.viewPager.setCurrentItem(2);
        }
    }
}
