/*
 * Handles the create button of a new-group dialog, opened from either MembersActivity or
 * GroupListFragment. With a name given, it dismisses the dialog, toggles the keyboard, inserts the
 * group through the host's dbHelper and opens MembersActivity for the new id. From MembersActivity
 * it also copies every row of the adapter's current cursor into the new group as members. From the
 * fragment it refreshes the group list instead, and an empty name only shows a toast.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class CreateGroupClickListener implements View.OnClickListener {
    final MembersActivity activity;
    final EditText input;
    final AlertDialog dialog;
    final GroupListFragment fragment;

    /**
     * With fragment left null, the activity drives every branch below.
     */
    CreateGroupClickListener(MembersActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.fragment = null;
    }

    /**
     * GroupListFragment's create-group dialog: the group starts with no members and is listed at
     * once. The dialog is read from the fragment on click, as it is shown after this is built.
     */
    CreateGroupClickListener(GroupListFragment fragment, EditText input) {
        this.activity = null;
        this.input = input;
        this.dialog = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The host is the activity, or the fragment's activity when the listener was built from
        // the fragment.
        Context host = activity != null ? activity : fragment.getActivity();
        // Only exactly empty text is rejected; a name made of spaces is accepted.
        if (!input.getText().toString().equals("")) {
            (dialog != null ? dialog : fragment.dialog).dismiss();

            // to close the keyboard after dialog is dismiss.
            InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than only hiding it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            // The returned id becomes a string here and is parsed back to an int for the member
            // rows and the intent extra.
            String groupId = "" + (activity != null ? activity.dbHelper : fragment.dbHelper).insertGroup(input.getText().toString());
            if (fragment != null) {
                fragment.refreshList();
            }
            Cursor contactsCursor = activity != null ? activity.adapter.getCursor() : null;

            // moveToFirst is false on an empty cursor, so an empty list adds no members.
            if (contactsCursor != null && contactsCursor.moveToFirst()) {
                do {
                    String phoneNumber = contactsCursor.getString(contactsCursor.getColumnIndex(activity.dbHelper.membersNumberColumn));
                    String name = contactsCursor.getString(contactsCursor.getColumnIndex(activity.dbHelper.memberNameColumn));

                    activity.dbHelper.insertMember(Integer.parseInt(groupId), phoneNumber, name);
                } while (contactsCursor.moveToNext());
            }

            Intent groupIntent = new Intent(host, MembersActivity.class);
            groupIntent.putExtra("group_id", Integer.parseInt(groupId));

            host.startActivity(groupIntent);
        } else {
            Toast.makeText(host.getApplicationContext(), "Group name can't be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
