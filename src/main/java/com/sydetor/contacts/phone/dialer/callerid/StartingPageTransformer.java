package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Reads pageStyle on every frame, so a change to it applies from the next scroll.
 */
class StartingPageTransformer implements ViewPager.PageTransformer {
    final Starting_Activity activity;
    StartingPageTransformer(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void transformPage(View page, float position) {
        if (activity.pageStyle == 0) {
            activity.applyPageStyle0(page, position);
        } else if (activity.pageStyle == 1) {
            activity.applyPageStyle1(page, position);
        } else if (activity.pageStyle == 2) {
            activity.applyPageStyle2(page, position);
        } else if (activity.pageStyle == 3) {
            activity.applyPageStyle3(page, position);
        } else {
            activity.applyPageStyle4(page, position);
        }
    }
}
