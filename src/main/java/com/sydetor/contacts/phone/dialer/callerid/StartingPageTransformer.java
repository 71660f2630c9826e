/*
 * Chooses the page animation for the main view pager from the activity's transitionEffect value,
 * read again on every call, and lets the activity apply it. Values 0 to 3 select slide, zoom, card
 * and reset; any other value uses rotation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartingPageTransformer implements ViewPager.PageTransformer {
    final Starting_Activity activity;
    StartingPageTransformer(Starting_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void transformPage(View page, float position) {
        if (activity.transitionEffect == 0) {
            activity.applySlideTransform(page, position);
        } else if (activity.transitionEffect == 1) {
            activity.applyZoomTransform(page, position);
        } else if (activity.transitionEffect == 2) {
            activity.applyCardTransform(page, position);
        } else if (activity.transitionEffect == 3) {
            activity.resetTransform(page, position);
        } else {
            activity.applyRotation(page, position);
        }
    }
}
