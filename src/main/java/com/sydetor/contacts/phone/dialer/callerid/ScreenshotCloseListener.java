/*
 * Click handler that closes the theme screenshot screen and replaces the default exit animation
 * with a hold-and-slide-out-right transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ScreenshotCloseListener implements View.OnClickListener {
    final Theme_Screenshot screenshot;
    ScreenshotCloseListener(Theme_Screenshot screenshot) {
        this.screenshot = screenshot;
    }
    @Override
    public void onClick(View v) {
        screenshot.finish();
        screenshot.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
