/*
 * Sets up the export screen. Theme colours and the title come from ThemeResourceLoader, and the
 * list is a cursor adapter over VcfFileDatabase's table of exported files. The buttons and the
 * long press are wired to small listener classes that call back into this activity. The export
 * itself runs in VcfExportTask, which exportContacts starts.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The vCard export screen: exports every contact into one .vcf file and lists the files made so
 * far with their contact counts; a long press deletes a file.
 */
public class CreateAllContactVcf extends Activity {
    VcfFileDatabase dbHelper;
    SQLiteDatabase database;
    VcfCursorAdapter vcfAdapter;
    ListView listView;
    int rowColor;
    int textColor;
    ThemeResourceLoader themeHelper;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_all_contact_vcf);
        themeHelper = new ThemeResourceLoader(this);
        // The theme's Resources are fetched once and reused for every colour and string lookup
        // below.
        resources = themeHelper.getThemeResources();
        textColor = themeHelper.getColorValue("common_text_color", resources);
        rowColor = themeHelper.getColorValue("appbackground", resources);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(themeHelper.getStringValue("export_vcf", resources));
        titleText.setTextColor(themeHelper.getColorValue("common_text_title", resources));

        dbHelper = new VcfFileDatabase(this);
        database = dbHelper.getWritableDatabase();
        listView = (ListView) findViewById(R.id.vcf_list);
        // Columns and views are paired by position: the file name goes to vcf_name and the contact
        // count to count_text. Flags 0 means the adapter does not watch the table, so the list
        // changes only when a new cursor is swapped in.
        vcfAdapter = new VcfCursorAdapter(this, this, R.layout.vcf_list_item, dbHelper.getVcfFiles(),
                new String[]{dbHelper.columnFileName, dbHelper.columnContactCount},
                new int[]{R.id.vcf_name, R.id.count_text}, 0);
        vcfAdapter.setViewBinder(new VcfViewBinder(this));
        listView.setAdapter(vcfAdapter);
        listView.setOnItemLongClickListener(new VcfItemLongClickListener(this));
        findViewById(R.id.create_vcf).setOnClickListener(new VcfCreateClickListener(this));
        findViewById(R.id.back_text).setOnClickListener(new BackPressClickListener(this));
    }

    void exportContacts() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog is only built here and is handed to the task along with this activity.
        progressDialog.setMessage("Exporting contacts...");
        new VcfExportTask(this, progressDialog).execute();
    }
}
