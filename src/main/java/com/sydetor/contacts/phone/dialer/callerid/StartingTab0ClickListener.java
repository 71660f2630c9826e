/*
 * Tab-bar click handler that smooth-scrolls the main view pager to page 0, the favourites page.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class StartingTab0ClickListener implements View.OnClickListener {
    final Starting_Activity activity;
    StartingTab0ClickListener(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0, true);
    }
}
