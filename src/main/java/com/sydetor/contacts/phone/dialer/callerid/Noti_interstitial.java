/*
 * Shows a promotional image whose address is configured remotely, plus a store button. Glide loads
 * the image into noti_interstitial_image and reports the outcome to NotiInterstitialGlideListener,
 * and the button is wired to its own listener with this activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The promotion page Starting_Activity opens while "Notification" / "noti_interstitial" is not
 * "1": an image (its address in "noti_image_url" of the same preferences) and a button that opens
 * this app's store page (NotiInterstitialMarketClickListener).
 */
public class Noti_interstitial extends Activity {
    SharedPreferences prefs;
    String packageName;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_interstitial);
        prefs = getSharedPreferences("Notification", MODE_PRIVATE);
        packageName = getPackageName();
        image = (ImageView) findViewById(R.id.noti_interstitial_image);
        // If "noti_image_url" was never saved, Glide receives a null address and treats it as a
        // failed load, which the listener is told about.
        Glide.with(this).load(prefs.getString("noti_image_url", null))
                .listener(new NotiInterstitialGlideListener(this)).into(image);
        findViewById(R.id.noti_interstitial_button).setOnClickListener(new NotiInterstitialMarketClickListener(this));
    }
}
