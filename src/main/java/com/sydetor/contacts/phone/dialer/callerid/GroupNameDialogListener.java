/*
 * Positive-button handler of the group name dialog. With a non-empty name it writes the name into
 * the group view and asks the activity to create the group from the given choices and position.
 * With an empty name it shows an Enter Group Name toast and does nothing else.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class GroupNameDialogListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final EditText nameInput;
    final TextView groupView;
    final CharSequence[] sequences;
    final int position;
    GroupNameDialogListener(AddNewContactActivity activity, EditText nameInput, TextView groupView, CharSequence[] sequences, int position) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.groupView = groupView;
        this.sequences = sequences;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only an exactly empty string is rejected; a name made only of spaces passes.
        if (!nameInput.getText().toString().equals("") && nameInput.getText().toString() != null) {
            groupView.setText(nameInput.getText().toString());
            activity.createGroupForAccount(groupView, sequences, position);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Enter Group Name", Toast.LENGTH_SHORT).show();
        }
    }
}
