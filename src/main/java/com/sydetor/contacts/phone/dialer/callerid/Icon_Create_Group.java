/*
 * Reads every group's id and title from the contacts provider into two parallel lists, in the
 * provider's order, and hands both to ShortcutGroupAdapter for the group list. A null cursor
 * leaves both lists empty, so the list shows no rows. onDestroy lets the adapter release its
 * resources before the activity is torn down.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Home-screen shortcuts to a contact group: one row per group of the contacts provider, whose add
 * button installs a shortcut opening the contacts page on that group ("ShortcutGroup").
 */
public class Icon_Create_Group extends Activity {
    ShortcutGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_create_group);
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> ids = new ArrayList<String>();
        Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is TITLE, following the projection. Each row adds
                // to both lists, so index i names the same group in each.
                ids.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        adapter = new ShortcutGroupAdapter(names, ids, this);
        ((ListView) findViewById(R.id.group_list)).setAdapter(adapter);
        findViewById(R.id.icon_create_group_close).setOnClickListener(new IconCreateGroupCloseListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, while the adapter still exists.
        adapter.release();
        super.onDestroy();
    }
}
