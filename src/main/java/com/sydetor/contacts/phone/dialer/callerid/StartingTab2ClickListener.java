/*
 * Tab-bar click handler that smooth-scrolls the main view pager to page 2, the contacts page.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class StartingTab2ClickListener implements View.OnClickListener {
    final Starting_Activity activity;
    StartingTab2ClickListener(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(2, true);
    }
}
