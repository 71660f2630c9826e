/*
 * Click handler that records "1" under noti_interstitial in the activity's prefs, then opens this
 * package's store page and finishes the activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class NotiInterstitialMarketClickListener implements View.OnClickListener {
    final Noti_interstitial activity;
	NotiInterstitialMarketClickListener(Noti_interstitial activity) {
		this.activity=activity;
	}

	@Override
    public void onClick( View view ) {
		

        SharedPreferences.Editor editor = activity.prefs.edit();
		 editor.putString("noti_interstitial", "1");
		 // commit writes synchronously, so the flag is saved before the activity finishes.
		 editor.commit();	 
		 
		 Uri marketUri = Uri.parse("market://details?id="+activity.packageName);
		  Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		  marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  activity.startActivity(marketIntent);
		  activity.finish();
    }


    }
