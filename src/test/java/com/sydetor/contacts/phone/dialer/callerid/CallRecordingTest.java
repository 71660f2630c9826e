package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
    /**
     * Set in setUp and shared by the helpers, so each test uses the same application context for
     * files, preferences and the database.
     */
    Application app;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recordServiceRecordsTheCallWithANotificationAndSavesItWhenStopped() {
        // The call-log row spells the number with a space, the service gets "5559876", and the
        // saved recording is later queried as "555-9876". The test expects all three spellings to
        // meet. The saved type must come out as OUTGOING_TYPE.
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "555 9876");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        call.put(CallLog.Calls.DATE, 1000L);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);

        ServiceController<CallRecordService> controller = Robolectric.buildService(CallRecordService.class,
                new Intent(app, CallRecordService.class).putExtra("number", "5559876")).create().startCommand(0, 1);
        // Runs any work the service posted to the main looper, so outputPath and the foreground
        // notification exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        CallRecordService service = controller.get();

        // The path must be external storage, then CSDCallRecording, then the number and an
        // underscore. The actual path is passed as the failure message so a mismatch shows it.
        assertTrue(service.outputPath, service.outputPath.startsWith(new File(Environment.getExternalStorageDirectory(), "CSDCallRecording/5559876_").getPath()));
        assertTrue(service.outputPath.endsWith(".mp4"));
        assertEquals("Call Recording", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        // Destroying the service is what writes the database row and leaves the foreground state;
        // before this the query below would find nothing.
        controller.destroy();
        Cursor saved = new CallRecordingDatabase(app).queryCalls("555-9876");
        assertTrue(saved.moveToFirst());
        assertEquals(service.outputPath, saved.getString(saved.getColumnIndex("path")));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, saved.getInt(saved.getColumnIndex("type")));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /**
     * Builds and sets up the list activity for the given numbers. populateItems makes the shadow
     * ListView create its child rows so getChildAt works without a layout pass.
     */
    ContactCallRecording openRecordings(String... numbers) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("all_number", new ArrayList<>(Arrays.asList(numbers)));
        ContactCallRecording activity = Robolectric.buildActivity(ContactCallRecording.class,
                new Intent(app, ContactCallRecording.class).putExtra("numbers", bundle)).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.recording_list)).populateItems();
        return activity;
    }

    /**
     * Names starting with "a" are stored under 5551111 and all others under 5552222. The file is
     * created empty: only its registered duration metadata of 65000 ms matters, not its contents.
     */
    File recording(String name, int type, long date) throws Exception {
        File file = new File(app.getFilesDir(), name);
        file.createNewFile();
        // The metadata is keyed by the data source built from Uri.parse of the file path, so the
        // activity has to open the file by that same path for the 65000 ms to be found.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(file.toString())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        new CallRecordingDatabase(app).insertCall(name.startsWith("a") ? "5551111" : "5552222", date, type, file.getPath());
        return file;
    }

    @Test
    public void listShowsTheNumbersRecordingsDropsMissingFilesAndPlaysOnTap() throws Exception {
        recording("a1.mp4", CallLog.Calls.INCOMING_TYPE, 2000L);
        recording("b1.mp4", CallLog.Calls.MISSED_TYPE, 1000L);
        // A row whose file does not exist, dated 3000, so it sorts first among the three.
        new CallRecordingDatabase(app).insertCall("5551111", 3000L, CallLog.Calls.OUTGOING_TYPE, "/gone.mp4");

        // One number has a space and one a dash, yet rows stored under plain digits are listed for
        // both.
        ContactCallRecording activity = openRecordings("555 1111", "555-2222");
        ListView list = (ListView) activity.findViewById(R.id.recording_list);
        // All three rows are counted, including the one with no file.
        assertEquals(3, list.getCount());
        // Row 0 is the newest row, the one with no file, and it is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.logview).getVisibility());
        View row = list.getChildAt(1);
        assertEquals("5551111", ((TextView) row.findViewById(R.id.number)).getText().toString());
        // 65000 ms is 65 s, shown as "01:05".
        assertEquals("01:05", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The database kept only a1 for 5551111: the row pointing at the absent file was deleted
        // while the list was being filled.
        assertEquals(1, new CallRecordingDatabase(app).queryCalls("5551111").getCount());
        // The hidden row, reused for a recording that exists, shows again.
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, list.getChildAt(0), list).findViewById(R.id.logview).getVisibility());

        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        assertEquals("file", view.getData().getScheme());
        assertTrue(view.getData().toString().endsWith("a1.mp4"));
    }

    @Test
    public void deletingOneWithDataRemovesTheFileAndDeleteAllAsksFirst() throws Exception {
        // Two recordings for 5551111; a1 is newer (2000 over 1000), so it is row 0.
        File first = recording("a1.mp4", CallLog.Calls.INCOMING_TYPE, 2000L);
        File second = recording("a2.mp4", CallLog.Calls.OUTGOING_TYPE, 1000L);
        ContactCallRecording activity = openRecordings("5551111");
        ListView list = (ListView) activity.findViewById(R.id.recording_list);

        // The "about" control of row 0 opens a dialog whose view has a CheckBox as its first
        // child. Checking it asks for the file itself to go along with the row.
        list.getChildAt(0).findViewById(R.id.about).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the posted deletion and list refresh run before the file and count are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, list.getCount());

        // Delete-all asks for confirmation first.
        activity.findViewById(R.id.delete_all).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to delete all Recording(s)?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Delete-all removes the rows, but the test expects the remaining file to stay on disk.
        assertTrue(second.exists());
        assertEquals(0, new CallRecordingDatabase(app).queryCalls("5551111").getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());

        // A fresh list with no rows answers delete-all with a toast instead of a dialog.
        openRecordings("5551111").findViewById(R.id.delete_all).performClick();
        assertEquals("No Recording Available", ShadowToast.getTextOfLatestToast());
    }
}
