// Stand-in for Google's Firebase Analytics, which no package registry serves as a plain jar: it has
// only the member this app calls and sends nothing anywhere.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** Returns the one shared instance; nothing is collected or sent. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // The context is ignored here, and this stub has no logEvent or any other member that
        // records data, unlike Firebase Analytics.
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
