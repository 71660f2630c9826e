/*
 * Handles a tap in the group dialog by looking up the tapped index in the activity's
 * dialogGroupIds and dialogGroupNames, which must be parallel lists in the dialog's order. An
 * ordinary row copies its name into groupView and stops. The create row builds the account labels
 * and passes them, with the index to preselect, to showNewGroupDialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The group picker's choice: a group's title goes into the group field; the last entry, "Create
 * Group" (id "999"), asks for a new group's name and creates it in the account the contact is
 * saved to ("Phone" or a Google account).
 */
class GroupSelectListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final TextView groupView;

    GroupSelectListener(AddNewContactActivity activity, TextView groupView) {
        this.activity = activity;
        this.groupView = groupView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!"999".equals(activity.dialogGroupIds.get(which))) {
            groupView.setText((String) activity.dialogGroupNames.get(which));
            return;
        }
        // Labels as createGroupForAccount reads them: "(Google) name" for each Google account, then "Phone".
        activity.loadAccountNames();
        String selected = activity.selectAccountView.getText().toString();
        ArrayList<CharSequence> accounts = new ArrayList<CharSequence>();
        int position = 0;
        for (String name : activity.accountNames) {
            // Null names are skipped and take no position.
            if (name == null) continue;
            // position is the index a label is about to get. Example: names ["a", null, "b"] with
            // "b" selected give labels ["(Google) a", "(Google) b", "Phone"] and position 1. An
            // unmatched selection leaves position at 0.
            if (name.equals(selected)) position = accounts.size();
            accounts.add("(Google) " + name);
        }
        if (selected.equals("Phone")) position = accounts.size();
        accounts.add("Phone");
        activity.showNewGroupDialog(groupView, accounts.toArray(new CharSequence[accounts.size()]), position);
    }
}
