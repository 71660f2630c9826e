/*
 * Registered with RatingPopup. The rating value is not used, and the market: URI is built from the
 * running package name, so the page is always for the installed app itself.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * A rating that reached the rate dialog's threshold opens this app's store page, where the user
 * can leave it.
 */
class StoreRatingListener implements RatingPopup.OnRatingSelectedListener {
    final Activity activity;

    StoreRatingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingSelected(int rating) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(marketIntent);
    }
}
