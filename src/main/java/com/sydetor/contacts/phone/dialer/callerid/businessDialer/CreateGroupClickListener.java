package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Creates a group named from the input and copies every member row of the adapter's current cursor
 * into it. Then it opens that group.
 */
class CreateGroupClickListener implements View.OnClickListener {
    final MembersActivity activity;
    final EditText input;
    final AlertDialog dialog;

    CreateGroupClickListener(MembersActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty name keeps the dialog open and shows a toast. Names of only spaces still pass.
        if (!input.getText().toString().equals("")) {
            dialog.dismiss();

            // to close the keyboard after dialog is dismiss.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it closes only a keyboard that is
            // showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            // The new group id is kept as text and parsed back to int for each insert and for the
            // intent extra, so it must fit in an int.
            String groupId = "" + activity.dbHelper.insertGroup(input.getText().toString());
            Cursor contactsCursor = activity.adapter.getCursor();

            // An empty cursor leaves the new group with no members.
            if (contactsCursor.moveToFirst()) {
                do {
                    String phoneNumber = contactsCursor.getString(contactsCursor.getColumnIndex(activity.dbHelper.membersNumberColumn));
                    String name = contactsCursor.getString(contactsCursor.getColumnIndex(activity.dbHelper.memberNameColumn));

                    activity.dbHelper.insertMember(Integer.parseInt(groupId), phoneNumber, name);
                } while (contactsCursor.moveToNext());
            }

            Intent groupIntent = new Intent(activity, MembersActivity.class);
            groupIntent.putExtra("group_id", Integer.parseInt(groupId));

            activity.startActivity(groupIntent);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Group name can't be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
