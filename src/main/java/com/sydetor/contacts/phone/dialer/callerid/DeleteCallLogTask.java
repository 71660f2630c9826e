/*
 * Deletes a number's missed calls: it hides the row's delete layout, removes the matching call-log
 * rows, re-queries the log with the fragment's callSelection, and hands the new cursor to
 * RefreshCursorTask on the UI thread.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

 class DeleteCallLogTask implements Runnable {

final MissedCallDeleteClickListener parent;
final Cursor cursor;
final String number;

DeleteCallLogTask(MissedCallDeleteClickListener deleteCallLogClickListener2,
		Cursor cursor2, String string) {
	parent=deleteCallLogClickListener2;
	cursor=cursor2;
	number=string;
}

@Override
public void run() {
	parent.holder.deleteLayout.setVisibility(View.GONE);
	cursor.getString(parent.cursor.getColumnIndex(CallLog.Calls._ID));
    try { 
        ContentResolver resolver = parent.context.getContentResolver();
        Uri callUri = Uri.parse("content://call_log/calls");

        if (resolver != null) { 
            // The number is bound as an argument while the type test is written inline, so only
            // missed calls from that number are removed; incoming or outgoing calls for it stay.
            resolver.delete(callUri, CallLog.Calls.NUMBER + "=? AND " + CallLog.Calls.TYPE + " = " + 
                    CallLog.Calls.MISSED_TYPE, new String[] { number });
        } 
       
    } catch (Exception ex) {
        // DO NOTHING
        ex.getMessage();
    }
    final Cursor newCursor = parent.parent.fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, parent.parent.fragment.callSelection, null, CallLog.Calls.DEFAULT_SORT_ORDER);
    // The cursor swap is posted to the UI thread because it updates the list adapter.
    parent.parent.fragment.getActivity().runOnUiThread(new RefreshCursorTask(this, newCursor));
}

}
