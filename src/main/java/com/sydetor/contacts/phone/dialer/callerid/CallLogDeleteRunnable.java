/*
 * Runs on the row view's queue once the delete animation has had time to play. It hides the row,
 * deletes every call log entry whose number matches the one captured at tap time, and re-queries
 * the log newest first with the adapter's selection. The new cursor goes to CursorSwapRunnable on
 * the UI thread, which hands it to the adapter.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

/**
 * Handles actual deletion after animation completes
 */
class CallLogDeleteRunnable implements Runnable {

    final CallLogDeleteClickListener listener;
    final Cursor callCursor;
    final String numberToDelete;

    CallLogDeleteRunnable(CallLogDeleteClickListener listener, Cursor callCursor,
                         String numberToDelete) {
        this.listener = listener;
        this.callCursor = callCursor;
        this.numberToDelete = numberToDelete;
    }

    @Override
    public void run() {
        // Hide the deleted item
        listener.holder.swipeLayout.setVisibility(View.GONE);

        // Delete all call log entries for this number
        callCursor.getString(listener.cursor.getColumnIndex("_id"));
        try {
            ContentResolver resolver = listener.context.getContentResolver();
            Uri callUri = Uri.parse("content://call_log/calls");
            if (resolver != null) {
                // The selection matches the exact stored number, so every entry with that number
                // is removed, not only the tapped row.
                resolver.delete(callUri, "number=?", new String[]{numberToDelete});
            }
        } catch (Exception ex) {
            // A failed delete is dropped here, and the refresh below still runs.
            ex.getMessage();
        }

        // Refresh the call log
        Uri callLogUri = Uri.parse("content://call_log/calls");
        // Writes the adapter's shared sort order before it is used in the query.
        listener.adapter.sortOrder = "date DESC";
        Cursor freshCursor;

        try {
            freshCursor = listener.adapter.activity.getContentResolver().query(
                    callLogUri,
                    null,
                    listener.adapter.querySelection,
                    null,
                    listener.adapter.sortOrder
            );
        } catch (Exception e) {
            // If the filtered query throws, this retries with no selection, so the whole log is
            // loaded instead.
            freshCursor = listener.adapter.activity.getContentResolver().query(
                    callLogUri,
                    null,
                    null,
                    null,
                    listener.adapter.sortOrder
            );
        }

        // Update UI on main thread
        listener.adapter.activity.runOnUiThread(new CursorSwapRunnable(this, freshCursor));
    }
}
