/*
 * onCreate loads themed icons and colours, then joins the contact's numbers with commas into a
 * label and queries their recordings. It collects into selectedPaths the paths whose files still
 * exist on disk. It then hands the cursor to CallRecordingAdapter with CallRecordingViewBinder and
 * wires the tap, back and delete-all listeners. Those helpers receive the activity, and all the
 * fields they may read are set before they are attached. formatTime turns epoch milliseconds into
 * text, and dpToPx converts density-independent sizes to pixels.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The recordings of a contact's numbers (the "numbers" bundle's "all_number" list): time, number,
 * call type and length of each; a tap plays one, its row deletes it, the title's delete icon
 * deletes them all.
 */
public class ContactCallRecording extends Activity {
    CallRecordingDatabase database;
    ListView recordingList;
    TextView emptyView;
    /**
     * Holds only paths whose file exists. Rows whose file is gone stay in the cursor but are not
     * listed here.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    boolean removeWithData;
    Drawable incomingIcon, outgoingIcon, missedIcon;
    int textColor, backgroundColor;
    Resources cachedResources;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_call_recording);
        ThemeResourceLoader themeHelper = new ThemeResourceLoader(this);
        cachedResources = themeHelper.getThemeResources();
        incomingIcon = themeHelper.getDrawableValue("callincomingicon", cachedResources);
        outgoingIcon = themeHelper.getDrawableValue("callicon", cachedResources);
        missedIcon = themeHelper.getDrawableValue("callend", cachedResources);
        textColor = themeHelper.getColorValue("common_text_color", cachedResources);
        backgroundColor = themeHelper.getColorValue("appbackground", cachedResources);
        ((TextView) findViewById(R.id.title_text)).setText(themeHelper.getStringValue("call_recordings", cachedResources));

        Bundle numbers = getIntent().getBundleExtra("numbers");
        // Requires the "numbers" bundle with an "all_number" list in the launching intent.
        ArrayList<String> allNumbers = numbers.getStringArrayList("all_number");
        // e.g. ["123", "456"] becomes "123,456". String.join needs API 26.
        String label = String.join(",", allNumbers);

        database = new CallRecordingDatabase(this);
        Cursor cursor = database.queryCalls(label);
        // This pass leaves the cursor past its last row. The adapter positions it for each row
        // itself, so no reset is needed.
        while (cursor.moveToNext()) {
            if (new File(cursor.getString(cursor.getColumnIndex(database.pathColumn))).exists()) {
                selectedPaths.add(cursor.getString(cursor.getColumnIndex(database.pathColumn)));
            }
        }
        recordingList = (ListView) findViewById(R.id.recording_list);
        emptyView = (TextView) findViewById(R.id.empty_text);
        // The empty text shows whenever the adapter has no rows.
        recordingList.setEmptyView(emptyView);
        // Columns pair with view ids by position, so date goes to R.id.name and _id to
        // R.id.info_image. The view binder decides what each view shows.
        CallRecordingAdapter adapter = new CallRecordingAdapter(this, this, R.layout.call_recording_item, cursor,
                new String[]{database.dateColumn, database.numberColumn, database.typeColumn, database.pathColumn, database.idColumn},
                new int[]{R.id.name, R.id.number, R.id.calltype, R.id.date, R.id.info_image}, 0, label);
        adapter.setViewBinder(new CallRecordingViewBinder(this));
        recordingList.setAdapter(adapter);
        recordingList.setOnItemClickListener(new RecordingItemClickListener(this));
        findViewById(R.id.back_text).setOnClickListener(new BackButtonListener(this));
        findViewById(R.id.delete_all).setOnClickListener(new DeleteAllRecordingsClickListener(this));
    }

    String formatTime(Long date) {
        // Day, short month and year, then a 12-hour time with AM/PM, in the device's time zone.
        return DateFormat.format("dd MMM yyyy, hh:mm a", date).toString();
    }

    int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.625
        // gives 26.25 + 0.5, which is 26 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
