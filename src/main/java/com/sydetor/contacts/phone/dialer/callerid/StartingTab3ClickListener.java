/*
 * Tab-bar click handler that smooth-scrolls the main view pager to page 3, the dialer page.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class StartingTab3ClickListener implements View.OnClickListener {
    final Starting_Activity activity;
    StartingTab3ClickListener(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(3, true);
    }
}
