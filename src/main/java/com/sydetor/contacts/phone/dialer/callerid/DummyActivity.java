/*
 * An activity with no layout that closes itself as soon as it is created.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by Back on the dialer as the main screen finishes: it shows nothing and finishes at
 * once, so the task is left with no screen of this app.
 */
public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate skips onStart and onResume, so no window is shown.
        finish();
    }
}
