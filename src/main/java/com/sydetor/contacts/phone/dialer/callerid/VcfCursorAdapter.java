/*
 * Binds each stored export record to a list row and colors it. It then checks that the file at the
 * record's saved path still exists. A record whose file is missing has its row hidden and is
 * deleted through the activity's database helper.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import java.io.File;

class VcfCursorAdapter extends SimpleCursorAdapter
{

    final CreateAllContactVcf activity;

    VcfCursorAdapter(CreateAllContactVcf activity, Context context, int layout, Cursor cursor, String[] from, int[] to, int flags)
    {
        super(context, layout, cursor, from, to, flags);
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        super.bindView(view, context, cursor);
        final View vcfView = view.findViewById(R.id.vcf_view);
        vcfView.setBackgroundColor(activity.rowColor);
        String path = cursor.getString(cursor.getColumnIndex(activity.dbHelper.columnFilePath));
        File file = new File(path);
        if (!file.exists()) {
            // the file was removed outside the app, so drop its row
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.contact_vcf_view);
            linearLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // The id column identifies the record to remove.
            int exportedId = cursor.getInt(cursor.getColumnIndex(activity.dbHelper.columnId));
            activity.dbHelper.deleteVcfFile(exportedId);
        } else {
            // A recycled row may have been hidden earlier for a missing file, so both views are
            // made visible again here.
            view.findViewById(R.id.contact_vcf_view).setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }
}
