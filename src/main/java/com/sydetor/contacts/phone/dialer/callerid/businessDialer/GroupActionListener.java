package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.DialogInterface;

/**
 * Runs the menu choice for one group id.
 */
class GroupActionListener implements DialogInterface.OnClickListener
{
    final GroupLongClickListener parent;
    final int groupId;

    GroupActionListener(GroupLongClickListener parent, int groupId)
    {
        this.parent = parent;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int wich)
    {
        dialogInterface.dismiss();
        //Calling methods according to the button CLicked by user
        switch (wich)
        {
            case 0:
                parent.adapter.removeFromFavorite(groupId);
                break;
            case 1:
                parent.adapter.showRenameDialog(groupId, parent.context);//Asking the user for new group name
                break;
            case 2:
                parent.adapter.confirmDelete(groupId, parent.context);//Asking user again if he really want to delete the group
                break;
        }
    }
}
