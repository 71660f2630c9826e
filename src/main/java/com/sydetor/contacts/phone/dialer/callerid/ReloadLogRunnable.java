/*
 * Deferred task from ClearLogCloseListener that dismisses the dialog first. It then re-queries the
 * system call log with the fragment's selection in default order, and installs a new
 * CallLogAdapter built from the fragment's current flags and theme.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.net.Uri;
import android.provider.CallLog;

class ReloadLogRunnable implements Runnable {
    final ClearLogCloseListener parent;
    ReloadLogRunnable(ClearLogCloseListener parent) { this.parent = parent; }

    @Override
    public void run() {
        parent.dialog.dismiss();
        Uri manager = Uri.parse("content://call_log/calls");
        parent.owner.sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
        // A query with the selection that throws is retried without one, which returns all call
        // log rows.
        try {
            parent.owner.cursor = parent.owner.getActivity().getContentResolver().query(manager, null, parent.owner.selection, null, parent.owner.sortOrder);
        } catch (Exception ex) {
            parent.owner.cursor = parent.owner.getActivity().getContentResolver().query(manager, null, null, null, parent.owner.sortOrder);
        }
        parent.owner.callLogAdapter = new CallLogAdapter(parent.owner.getActivity(), parent.owner.showNames, parent.owner.cursor, parent.owner.showNumbers, parent.owner.themeHelper, parent.owner.resources);
        parent.owner.setListAdapter(parent.owner.callLogAdapter);
    }
}
