/*
 * Refreshes the export screen through the task's reference to its activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.widget.Toast;

/**
 * Runs on the UI thread once an export is recorded: the list shows the new file.
 */
class ExportDoneRunnable implements Runnable {
    final VcfExportTask task;

    ExportDoneRunnable(VcfExportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A fresh query of the export table replaces the adapter's cursor, and that is how the new
        // row appears.
        task.activity.vcfAdapter.swapCursor(task.activity.dbHelper.getVcfFiles());
        Toast.makeText(task.activity, "Contacts exported to VCFContactFiles", Toast.LENGTH_LONG).show();
    }
}
