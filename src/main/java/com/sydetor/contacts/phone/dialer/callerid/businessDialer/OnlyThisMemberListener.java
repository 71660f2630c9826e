/*
 * Calls only the tapped member without starting BusinessCallService. It reloads the group's
 * members cursor, moves to the tapped position and passes that member's number to
 * MembersActivity.callMember.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.DialogInterface;
import android.database.Cursor;

class OnlyThisMemberListener implements DialogInterface.OnClickListener {
    final ItemClickListener parent;
    final int position;

    OnlyThisMemberListener(ItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Cursor cursor = parent.activity.adapter.getMembersCursor(parent.activity.groupId, parent.activity);
        // A fresh cursor is queried here, so its row order must match the list's for the position
        // to point at the tapped member.
        cursor.moveToPosition(position);
        String toNumber = cursor.getString(cursor.getColumnIndex(parent.activity.dbHelper.membersNumberColumn));

        parent.activity.callMember(parent.activity, toNumber, parent.activity);
    }
}
