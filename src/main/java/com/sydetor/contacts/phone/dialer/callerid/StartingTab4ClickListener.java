/*
 * Tab-bar click handler that smooth-scrolls the main view pager to page 4, the settings page.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class StartingTab4ClickListener implements View.OnClickListener {
    final Starting_Activity activity;
    StartingTab4ClickListener(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(4, true);
    }
}
