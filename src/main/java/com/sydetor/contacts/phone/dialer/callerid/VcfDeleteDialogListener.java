/*
 * Handles the Remove button of the confirmation dialog: it removes the export file from disk,
 * removes its database record, and refreshes the list.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.database.Cursor;

import java.io.File;

class VcfDeleteDialogListener implements DialogInterface.OnClickListener
{
    final VcfItemLongClickListener owner;
    final Cursor cursor;

    VcfDeleteDialogListener(VcfItemLongClickListener owner, Cursor cursor)
    {
        this.owner = owner;
        this.cursor = cursor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The file and the record are removed in separate try blocks, so a failure with the file
        // still lets the record go; File.delete returns false, rather than throwing, when nothing
        // is there.
        try {
            new File(cursor.getString(cursor.getColumnIndex(owner.activity.dbHelper.columnFilePath))).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            owner.activity.dbHelper.deleteVcfFile(cursor.getInt(cursor.getColumnIndex(owner.activity.dbHelper.columnId)));
            // Called on the main thread, runOnUiThread runs the refresh at once.
            owner.activity.runOnUiThread(new VcfRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogInterface.dismiss();
    }
}
