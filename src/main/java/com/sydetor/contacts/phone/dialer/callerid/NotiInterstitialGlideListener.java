/*
 * Glide request listener for Noti_interstitial that observes image loads without handling them.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NotiInterstitialGlideListener implements RequestListener<String, GlideDrawable> {
    final Noti_interstitial activity;
	NotiInterstitialGlideListener(Noti_interstitial activity) {
		this.activity=activity;
	}

	public boolean onException(Exception e, String model,
			Target<GlideDrawable> target,
			boolean isLastResource) {
		// Returning false lets Glide go on with its default failure handling, such as showing the
		// error drawable.
		return false;
	}

	public boolean onResourceReady(GlideDrawable resource, String model,
			Target<GlideDrawable> target, boolean isFromMemoryCache,
			boolean isFirstResource) {
		// Returning false lets Glide set the drawable on the target itself.
		return false;
	}

	

}
