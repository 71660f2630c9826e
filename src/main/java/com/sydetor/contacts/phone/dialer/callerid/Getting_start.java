/*
 * Shows the getting_start layout and attaches GettingStartedClickListener, which receives this
 * activity. preferences is opened before the listener is attached, so it is already set when a tap
 * arrives.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The first-run screen: asks for notification access. Its button (GettingStartedClickListener)
 * clears "first_screen" in "preferences" once access is granted, else opens the listener settings.
 */
public class Getting_start extends Activity {
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getting_start);
        preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        findViewById(R.id.getting_start_button).setOnClickListener(new GettingStartedClickListener(this));
    }
}
