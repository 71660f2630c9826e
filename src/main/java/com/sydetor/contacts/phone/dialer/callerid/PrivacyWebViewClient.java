/*
 * Keeps links in the privacy WebView: each clicked URL loads in the same view, and returning true
 * stops WebView from handling it itself.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {

final Privacy_policy activity;

PrivacyWebViewClient(Privacy_policy privacy_policy) {
	super();
	
	activity=privacy_policy;
}

@Override
public boolean shouldOverrideUrlLoading(WebView view, String url) {
	view.loadUrl(url);
	return true;
}
}
