/*
 * Pairs a Context with a feedback address; release() clears only the context, so the address stays
 * readable after the owning screen is gone.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;

/**
 * Holds the address that user feedback goes to, for the screen that made it. release() lets go of
 * that screen when it is destroyed.
 */
public class FeedbackMailer {
    Context context;
    String address;

    public FeedbackMailer(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    public void release() {
        context = null;
    }
}
