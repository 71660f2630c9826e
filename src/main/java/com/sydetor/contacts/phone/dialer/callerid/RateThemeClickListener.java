package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the previewed theme package's store page.
 */
class RateThemeClickListener implements View.OnClickListener {
    final Activity screenshot;
    final String themePackage;

    RateThemeClickListener(Activity screenshot, String themePackage) {
        this.screenshot = screenshot;
        this.themePackage = themePackage;
    }

    @Override
    public void onClick(View v) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + themePackage));
        screenshot.startActivity(marketIntent);
    }
}
