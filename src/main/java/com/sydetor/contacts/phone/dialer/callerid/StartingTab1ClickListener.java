/*
 * Tab-bar click handler that smooth-scrolls the main view pager to page 1, the recent calls page.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class StartingTab1ClickListener implements View.OnClickListener {
    final Starting_Activity activity;
    StartingTab1ClickListener(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1, true);
    }
}
