/*
 * Fills the file-name and contact-count text views of an export row from named columns and colors
 * them with the activity's text color.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

class VcfViewBinder implements SimpleCursorAdapter.ViewBinder
{
    final CreateAllContactVcf activity;

    VcfViewBinder(CreateAllContactVcf activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int i)
    {
        // Only the two matched views return true, which tells SimpleCursorAdapter they are bound;
        // any other view gets false and the adapter's default binding.
        boolean b = false;
        TextView txt;
        switch (view.getId()) {
            case R.id.vcf_name:
                b = true;
                txt = (TextView) view;
                // The empty-string prefix turns a null name into the text null.
                txt.setText("" + cursor.getString(cursor.getColumnIndex(activity.dbHelper.columnFileName)));
                txt.setTextColor(activity.textColor);
                break;
            case R.id.count_text:
                b = true;
                txt = (TextView) view;
                // The export task stores the count as text, and getInt reads it back as a number,
                // so "12" shows as 12.
                txt.setText("" + cursor.getInt(cursor.getColumnIndex(activity.dbHelper.columnContactCount)));
                txt.setTextColor(activity.textColor);
                break;
        }
        return b;
    }
}
