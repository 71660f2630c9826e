/*
 * View binder for the recording list that fills five kinds of view per row from the activity's
 * database columns and shared styling. The name view shows the formatted call date, and the number
 * view shows the number and carries the row id as its tag. The call type view shows an icon, the
 * date view shows the recording length read from the file's metadata, and the info image picks a
 * delete icon. Returning true tells SimpleCursorAdapter the view is handled; any other view id
 * returns false, so the adapter binds that view itself.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;

class CallRecordingViewBinder implements SimpleCursorAdapter.ViewBinder {
    final ContactCallRecording activity;
    CallRecordingViewBinder(ContactCallRecording recording) {
        activity = recording;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

        switch (view.getId()) {
            case R.id.name:
            {
                // Any exception is swallowed and true is still returned, so the adapter will not
                // bind this view itself and it keeps whatever text it had.
                try {
                    Long date = cursor.getLong(cursor.getColumnIndex(activity.database.dateColumn));
                    String string = activity.formatTime(date);
                    ((TextView) view).setText(string);
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    ((TextView) view).setTypeface(null, Typeface.NORMAL);
                    ((TextView) view).setTextColor(activity.textColor);
                } catch (Exception e) {}
                return true;
            }
            case R.id.number:
            {
                try {
                    String string = cursor.getString(cursor.getColumnIndex(activity.database.numberColumn));
                    ((TextView) view).setText((CharSequence) string);
                    // The database row id is kept as the view's tag so code holding the view can
                    // recover which row it shows.
                    int id = cursor.getInt(cursor.getColumnIndex(activity.database.idColumn));
                    view.setTag(id);
                    ((TextView) view).setTextColor(activity.textColor);
                } catch (Exception e) {}
                return true;
            }
            case R.id.calltype:
            {
                try {
                    Drawable drawable;
                    switch (cursor.getInt(cursor.getColumnIndex(activity.database.typeColumn)))
                    {
                        case CallLog.Calls.INCOMING_TYPE:
                            drawable = activity.incomingIcon;
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            drawable = activity.outgoingIcon;
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            drawable = activity.missedIcon;
                            break;
                        // Any type other than incoming or outgoing, including unknown values,
                        // falls back to the missed-call icon.
                        default:
                            drawable = activity.missedIcon;
                            break;
                    }
                    ((ImageView) view).setImageDrawable(drawable);
                } catch (Exception e) {}
                return true;
            }
            case R.id.date:
            {
                try {
                    String uri = cursor.getString(cursor.getColumnIndex(activity.database.pathColumn));
                    File sampleFile = new File(uri);
                    String string = "";
                    if (sampleFile.exists()) {
                        Uri parsedUri = Uri.parse(sampleFile.toString());
                        MediaMetadataRetriever durationUtil = new MediaMetadataRetriever();
                        durationUtil.setDataSource(activity.getBaseContext(), parsedUri);
                        // METADATA_KEY_DURATION is a millisecond count given as a string; a null
                        // or non-numeric value throws and lands in the catch below.
                        int duration = Integer.parseInt(durationUtil.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // For example, 3725000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2
                        // and hours 1, shown as 01:02:05. 95000 ms has zero hours and shows as
                        // 01:35. Hours wrap at 24.
                        int seconds = (int) ((duration / 1000) % 60);
                        int minutes = (int) ((duration / (1000 * 60)) % 60);
                        int hours = (int) ((duration / (1000 * 60 * 60)) % 24);
                        string = hours == 0 ? String.format("%02d:%02d", minutes, seconds) : String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        ((TextView) view).setText(string);
                        ((TextView) view).setTextColor(activity.textColor);
                    } else {
                        // A missing file only logs a warning and leaves the text view unchanged.
                        Log.w("_!URI", " = " + null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case R.id.info_image:
            {
                // The icon depends on whether the activity's cachedResources is the same object as
                // its current Resources: a different object gives the flag delete icon, the same
                // object gives the gray one.
                if (!(activity.cachedResources == activity.getResources())) {
                    ((ImageView) view).setBackground(activity.getResources()
                            .getDrawable(R.drawable.flag_delete_icon));
                } else {
                    ((ImageView) view).setBackground(activity.getResources()
                            .getDrawable(R.drawable.del_icon_gray));
                }
                return true;
            }
        }
        return false;
    }
}
