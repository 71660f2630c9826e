/*
 * On a long press of an export row, asks for confirmation; on Remove it hands a cursor positioned
 * on that row's record to VcfDeleteDialogListener.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class VcfItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final CreateAllContactVcf activity;

    VcfItemLongClickListener(CreateAllContactVcf activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l)
    {
        // A fresh cursor is moved to the pressed position, which matches the list only while the
        // list shows the same query in the same order.
        final Cursor cursor = activity.dbHelper.getVcfFiles();
        cursor.moveToPosition(i);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to delete this File ?")
                .setPositiveButton("Remove", new VcfDeleteDialogListener(this, cursor))
                .setNegativeButton("Cancel", null)
                .create();
        builder.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
