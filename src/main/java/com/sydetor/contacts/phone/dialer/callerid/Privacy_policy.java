package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The privacy policy, opened from About: a WebView that keeps every link inside it through
 * PrivacyWebViewClient. The policy is the app's "privacy_policy_html" text; back goes back in the
 * page history first, then closes the screen.
 */
public class Privacy_policy extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        webView = (WebView) findViewById(R.id.privacy_webview);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        // Because the base URL is null, relative links in the HTML have no page address to resolve
        // against. The text is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, getString(R.string.privacy_policy_html), "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            // The slide-out plays only when the screen actually closes, not on each step back
            // through the page history.
            overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        }
    }
}
