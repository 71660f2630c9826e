/*
 * Remove-button handler for the delete recording dialog. It copies the checkbox state into the
 * activity's removeWithData flag and deletes the database row whose id arrives as the number
 * string. When the box is checked it also deletes the recording file, then refreshes the list on
 * the UI thread and dismisses the dialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.io.File;

class RemoveRecordingListener implements DialogInterface.OnClickListener {
    final DeleteRecordingClickListener parent;
    final CheckBox removeDataBox;
    final String number;
    final String filePath;
    RemoveRecordingListener(DeleteRecordingClickListener parent, CheckBox removeDataBox, String number, String filePath) {
        this.parent = parent;
        this.removeDataBox = removeDataBox;
        this.number = number;
        this.filePath = filePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-numeric id makes parseInt throw; the catch prints the trace and skips the refresh,
        // but the dialog is still dismissed.
        try {
            parent.adapter.activity.removeWithData = removeDataBox.isChecked();
            if (parent.adapter.activity.removeWithData == true) {
                parent.adapter.activity.database.deleteCall(Integer.parseInt(number));
                File file = new File(filePath);
                file.delete();
            } else {
                parent.adapter.activity.database.deleteCall(Integer.parseInt(number));
            }
            parent.adapter.activity.runOnUiThread(new RefreshCursorRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
