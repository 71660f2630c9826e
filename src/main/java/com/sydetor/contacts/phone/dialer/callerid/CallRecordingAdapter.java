/*
 * Cursor adapter for the call recording list. After the standard column binding, each row gets the
 * activity's background colour. A row whose recording file no longer exists is hidden and its
 * database entry deleted. Each row's about view gets a delete listener and is tagged with the
 * cursor position.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import java.io.File;

class CallRecordingAdapter extends SimpleCursorAdapter {
    final ContactCallRecording activity;
    final String label;
    CallRecordingAdapter(ContactCallRecording recording, Context context, int layout, Cursor c, String[] from, int[] to, int flags, String label) {
        super(context, layout, c, from, to, flags);
        this.activity = recording;
        this.label = label;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        super.bindView(v, context, c);
        v.findViewById(R.id.call_log_view).setBackgroundColor(activity.backgroundColor);
        // The path column value is treated as a filesystem path for the existence check.
        String uri = c.getString(c.getColumnIndex(activity.database.pathColumn));
        File call = new File(uri);
        // Hide rows whose recording file is gone and drop them from the database
        if (!call.exists()) {
            LinearLayout callLogView = (LinearLayout) v.findViewById(R.id.logview);
            callLogView.setVisibility(View.GONE);
            activity.database.deleteCall(c.getInt(c.getColumnIndex(activity.database.idColumn)));
        } else {
            // List rows are reused, so a view hidden for a missing file must be shown again when
            // it is bound to a row whose file exists.
            v.findViewById(R.id.logview).setVisibility(View.VISIBLE);
        }
        // The tag stores this row's cursor position, which DeleteRecordingClickListener reads back
        // to move the shared cursor to this row before reading its id and path.
        v.findViewById(R.id.about).setTag(c.getPosition());
        v.findViewById(R.id.about).setOnClickListener(new DeleteRecordingClickListener(this, c));
    }
}
