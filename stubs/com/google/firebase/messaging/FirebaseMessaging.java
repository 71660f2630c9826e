// Stand-in for Google's Firebase Cloud Messaging, which no package registry serves as a plain jar:
// it has only the members this app calls and sends nothing anywhere.
package com.google.firebase.messaging;

/**
 * subscribeToTopic here returns nothing and does nothing; in Firebase it returns a Task and
 * registers the app for that topic with the messaging server.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /** Returns the one shared instance. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** There is no messaging server here, so subscribing to a topic does nothing. */
    public void subscribeToTopic(String topic) {
    }
}
