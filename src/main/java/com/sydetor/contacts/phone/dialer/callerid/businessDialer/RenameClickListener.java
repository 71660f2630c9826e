/*
 * Handles the OK button of the rename dialog from GroupAdapter.showRenameDialog, which the
 * keyboard action also clicks. A non-empty name closes the dialog, hides the keyboard, stores the
 * name and refreshes the adapter. An empty name shows a toast and leaves the dialog open.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class RenameClickListener implements View.OnClickListener
{
    final GroupAdapter adapter;
    final EditText groupName;
    final AlertDialog dialog;
    final Context context;
    final int groupId;

    RenameClickListener(GroupAdapter adapter, EditText groupName, AlertDialog dialog, Context context, int groupId)
    {
        this.adapter = adapter;
        this.groupName = groupName;
        this.dialog = dialog;
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View view)
    {
        // Only the exact empty string is rejected; a name made of spaces passes.
        if( !(groupName.getText().toString().equals("")) )
        {
            dialog.dismiss();
            //Hiding the soft keyboard
            InputMethodManager manager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow( groupName.getWindowToken() , 0 );
            //Renaming the group and update the database & cursor
            adapter.dbHelper.renameGroup(groupName.getText().toString(), groupId);
            // A fresh favorites cursor is swapped in so the renamed row shows its new name.
            adapter.swapCursor(adapter.dbHelper.queryFavoriteGroups());
        }
        else
        {
            Toast.makeText(context.getApplicationContext(), "Group name can't be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
