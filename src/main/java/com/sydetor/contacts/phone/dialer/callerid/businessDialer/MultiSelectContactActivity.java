/*
 * Contact picker over the phone's Phone rows, sorted by display name. ContactsAdapter shows them
 * and keeps the checked state, ContactSearchListener filters the list, and DoneClickListener
 * returns the chosen ids. onDestroy closes the cursor and releases the adapter.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.sydetor.contacts.phone.dialer.callerid.R;

/**
 * Picks several phone contacts. The search matches name or number; the done button, shown while
 * something is checked, returns the picked rows' ids (DoneClickListener).
 */
public class MultiSelectContactActivity extends AppCompatActivity {
    /** Columns in the order ContactsAdapter reads them: 0 id, 1 name, 2 number. */
    final String[] projection = {ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
    ContactsAdapter contactsAdapter;
    FloatingActionButton doneFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select_contact);

        // A null selection reads every phone row. Sorting by display_name gives one line per
        // number, in name order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "display_name" + " ASC");
        contactsAdapter = new ContactsAdapter(this, cursor);
        ListView listView = (ListView) findViewById(R.id.contactsList);
        listView.setAdapter(contactsAdapter);

        ((SearchView) findViewById(R.id.contactSearch)).setOnQueryTextListener(new ContactSearchListener(this));
        doneFab = (FloatingActionButton) findViewById(R.id.doneFab);
        doneFab.setOnClickListener(new DoneClickListener(this));
        // Hidden until a contact is checked, so Done cannot be pressed with nothing chosen.
        doneFab.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor(null) closes the contacts cursor before the adapter is released.
        contactsAdapter.changeCursor(null);
        contactsAdapter.release();
    }
}
