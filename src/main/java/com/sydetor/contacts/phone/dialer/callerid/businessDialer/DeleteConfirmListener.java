/*
 * Handles the Yes button of the delete confirmation. It deletes the group and its members through
 * the adapter's database helper, then swaps in a fresh favorite-groups cursor so the row leaves
 * the list.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final GroupAdapter adapter;
    final int groupId;

    DeleteConfirmListener(GroupAdapter adapter, int groupId)
    {
        this.adapter = adapter;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        //Deleting the group from the database
        adapter.dbHelper.deleteGroup(groupId);
        //Updating the cursor in the adapter
        adapter.swapCursor(adapter.dbHelper.queryFavoriteGroups());
    }
}
