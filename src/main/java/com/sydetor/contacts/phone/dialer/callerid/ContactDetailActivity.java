/*
 * Hosts ContactDetailFragment, built from the intent's data URI, inside contact_detail_container.
 * The extras stay on the intent for the fragment and its listeners to read.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows one contact: ContactDetailFragment for the contact URI in the intent's data. The extras
 * tell where it was opened from ("backlabel": "Contacts", "Favorites", "Recents", "Back" from a
 * home shortcut; "number" and the last call's details when opened from recents).
 */
public class ContactDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_activity);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contact_detail_container, ContactDetailFragment.newInstance(getIntent().getData()))
                    .commit();
        }
    }
}
