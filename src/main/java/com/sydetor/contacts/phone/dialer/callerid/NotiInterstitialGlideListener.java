package com.sydetor.contacts.phone.dialer.callerid;

import com.b.a.d.d.b.b;

/**
 * Each a(...) overload casts its arguments and forwards to a named method.
 */
class NotiInterstitialGlideListener implements com.b.a.h.e {
    final Noti_interstitial activity;
	NotiInterstitialGlideListener(Noti_interstitial activity) {
		this.activity=activity;
	}

	@Override
	public boolean a(Exception e, Object model, com.b.a.h.b.k target,
			boolean isLastResource) {
		return onException(e, (String) model, target, isLastResource);
	}

	@Override
	public boolean a(Object resource, Object model, com.b.a.h.b.k target,
			boolean isFromMemoryCache, boolean isFirstResource) {
		return onResourceReady((b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
	}

	/**
	 * Both named methods always return false.
	 */
	public boolean onException(Exception e, String model,
			com.b.a.h.b.k target,
			boolean isLastResource) {
		return false;
	}

	public boolean onResourceReady(b resource, String model,
			com.b.a.h.b.k target, boolean isFromMemoryCache,
			boolean isFirstResource) {
		return false;
	}

	

}
