/*
 * Covers activities that export or change data: a vCard export with its list of files, a CSV of
 * call history, the missed-call notification listener, and a photo sync that downloads images.
 * setUp registers providers for contacts and the call log and runs AsyncTasks inline. addContact
 * and addData build raw contacts row by row, and addCall inserts call-log rows. The tests then
 * read back files on disk, the export database, shared preferences, posted notifications and
 * provider rows.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExportsTest {
    ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Returns the raw contact id, so later addData calls can attach email, organization or photo
     * rows to the same contact.
     */
    long addContact(String name, String number) {
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        addData(raw, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        addData(raw, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, number);
        return raw;
    }

    void addData(long raw, String mimeType, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, mimeType);
        v.put(column, value);
        // Every phone row gets TYPE_MOBILE, and the vCard test expects that type in the TEL line.
        if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) v.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, v);
    }

    @Test
    public void vcardExportWritesEveryContactListsTheFileAndDeletesItOnLongPress() throws Exception {
        long ann = addContact("Ann Baker", "555 9876");
        addData(ann, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, "ann@example.com");
        addData(ann, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY, "Acme");
        addContact("Carl Diaz", "555 1111");
        ActivityController<CreateAllContactVcf> controller = Robolectric.buildActivity(CreateAllContactVcf.class).setup();
        CreateAllContactVcf activity = controller.get();

        activity.findViewById(R.id.create_vcf).performClick();
        // Idling lets the export finish before the directory is listed. Exactly one file must
        // exist, with one vCard per contact.
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = new File(Environment.getExternalStorageDirectory(), "VCFContactFiles").listFiles();
        assertEquals(1, files.length);
        String vcf = new String(Files.readAllBytes(files[0].toPath()));
        // split yields one more piece than there are markers, hence the minus one: two cards give
        // three pieces.
        assertEquals(2, vcf.split("BEGIN:VCARD").length - 1);
        assertTrue(vcf.contains("FN:Ann Baker"));
        assertTrue(vcf.contains("TEL;TYPE=2,VOICE:555 9876"));
        assertTrue(vcf.contains("EMAIL;TYPE=PREF,INTERNET:ann@example.com"));
        assertTrue(vcf.contains("ORG:Acme"));
        assertTrue(vcf.contains("FN:Carl Diaz"));

        ListView list = (ListView) activity.findViewById(R.id.vcf_list);
        // populateItems lays out the rows so getChildAt returns views. The listed name leaves out
        // the .vcf extension, and count_text shows how many contacts were exported.
        shadowOf(list).populateItems();
        assertEquals(files[0].getName(), ((TextView) list.getChildAt(0).findViewById(R.id.vcf_name)).getText() + ".vcf");
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.count_text)).getText().toString());

        // The long-click listener is called directly, and confirming the dialog must delete both
        // the file and its database row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(files[0].exists());
        assertEquals(0, activity.dbHelper.getVcfFiles().getCount());
    }

    @Test
    public void aVcardFileRemovedOutsideTheAppDropsItsRow() {
        CreateAllContactVcf activity = Robolectric.buildActivity(CreateAllContactVcf.class).setup().get();
        // One row points to a path that does not exist and the other to the app's files directory,
        // which does. After the list is bound, only the existing one is left in the database.
        activity.dbHelper.insertVcfFile("Contacts_gone", "/no/such/Contacts_gone.vcf", "3");
        activity.dbHelper.insertVcfFile("Contacts_kept", activity.getFilesDir().getPath(), "1");
        activity.vcfAdapter.swapCursor(activity.dbHelper.getVcfFiles());
        ListView list = (ListView) activity.findViewById(R.id.vcf_list);
        shadowOf(list).populateItems();

        assertEquals(1, activity.dbHelper.getVcfFiles().getCount());
        // The hidden row, reused for the file that exists, shows again.
        int gone = list.getChildAt(0).getVisibility() == android.view.View.GONE ? 0 : 1;
        android.view.View reused = list.getAdapter().getView(1 - gone, list.getChildAt(gone), list);
        assertEquals(android.view.View.VISIBLE, reused.getVisibility());
        assertEquals(android.view.View.VISIBLE, reused.findViewById(R.id.contact_vcf_view).getVisibility());
    }

    @Test
    public void callHistoryCsvHasOneRowPerCallAndSaysWhere() throws Exception {
        addContact("Ann Baker", "555 9876");
        // The cached name contains a comma, so its CSV field must be quoted. The missed call has
        // no name, which leaves an empty field.
        addCall("555 9876", "Ann, B", CallLog.Calls.INCOMING_TYPE, 1000L, 65);
        addCall("555 1111", null, CallLog.Calls.MISSED_TYPE, 2000L, 0);

        CreateCallHistoryCSV activity = Robolectric.buildActivity(CreateCallHistoryCSV.class).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.csv_path)).getText().toString();
        // The screen shows the file path after a fixed prefix. Stripping the prefix gives the file
        // to read.
        assertTrue(shown, shown.startsWith("Call history saved to "));
        // Rows are split on CRLF: a header plus one row per call. The missed call, dated 2000,
        // comes before the one dated 1000, so newer calls are listed first.
        String[] rows = new String(Files.readAllBytes(new File(shown.substring("Call history saved to ".length())).toPath())).split("\r\n");
        assertEquals(3, rows.length);
        assertEquals("Number,Name,Type,Date,Duration", rows[0]);
        // Only the start and end of each row are checked, which leaves the formatted date column
        // unconstrained.
        assertTrue(rows[1], rows[1].startsWith("555 1111,,Missed,") && rows[1].endsWith(",0"));
        assertTrue(rows[2], rows[2].startsWith("555 9876,\"Ann, B\",Incoming,") && rows[2].endsWith(",65"));
    }

    @Test
    public void missedCallNotificationsAreCountedAndOpeningRecentsClearsThem() {
        addCall("555 1111", null, CallLog.Calls.MISSED_TYPE, 2000L, 0);
        addCall("555 2222", null, CallLog.Calls.INCOMING_TYPE, 3000L, 5);
        addCall("555 3333", null, CallLog.Calls.INCOMING_TYPE, 4000L, 5); // row id 3, the missed type's value
        Application app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Notification missed = new Notification.Builder(app, "calls").setCategory(Notification.CATEGORY_MISSED_CALL).build();
        // Both posts carry the missed-call category, but only the one from the telecom package is
        // counted, so the counter is 1, not 2.
        service.onNotificationPosted(new StatusBarNotification("com.android.server.telecom", "com.android.server.telecom", 1, "missed",
                1000, 0, missed, Process.myUserHandle(), null, 0));
        service.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 1, "chat",
                1001, 0, missed, Process.myUserHandle(), null, 0));

        // The count is kept both in the missedcall_counter preferences and in a static field. The
        // service also posts its own notification, whose content intent carries GotoCallLog in
        // OwnNotification.
        assertEquals(1, app.getSharedPreferences("missedcall_counter", 0).getInt("number_missed_call", 0));
        assertEquals(1, NotificationService.missedCount);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getNotification(9999).contentIntent).getSavedIntent();
        assertEquals("GotoCallLog", open.getStringExtra("OwnNotification"));

        // Opening the main activity with that intent must reset the counter, cancel that
        // notification, and mark the missed call as read and no longer new.
        Robolectric.buildActivity(Starting_Activity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, app.getSharedPreferences("missedcall_counter", 0).getInt("number_missed_call", 0));
        assertNull(shadowOf(manager).getNotification(9999));
        // Ordering by _ID returns rows in insert order, so the first row is the missed call and
        // the last is an incoming call.
        Cursor calls = resolver.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NEW, CallLog.Calls.IS_READ}, null, null, CallLog.Calls._ID);
        calls.moveToFirst();
        assertEquals(0, calls.getInt(0));
        assertEquals(1, calls.getInt(1));
        calls.moveToLast();
        assertEquals(0, calls.getInt(1)); // the incoming call stays unread
    }

    @Test
    public void photoSyncReplacesAMatchedContactsPhotoAndSkipsANameWithoutMatch() throws Exception {
        // The contact starts with a three-byte photo, so the test can see it replaced.
        long ann = addContact("Ann Baker", "555 9876");
        ContentValues photo = new ContentValues();
        photo.put(ContactsContract.Data.RAW_CONTACT_ID, ann);
        photo.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        photo.put(CommonDataKinds.Photo.PHOTO, new byte[]{1, 2, 3});
        resolver.insert(ContactsContract.Data.CONTENT_URI, photo);
        // Port 0 lets the system pick a free port. The handler serves the app's icon PNG for any
        // path, giving the sync a real image to decode.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] image = Files.readAllBytes(new File("src/main/res/drawable/icon.png").toPath());
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png";
        // An entry without matches is skipped; one with two matches takes the first.
        ArrayList<ArrayList> data = new ArrayList<>();
        data.add(new ArrayList<>());
        for (String name : new String[]{"Ann Baker", "Nobody Known"}) {
            HashMap<String, String> friend = new HashMap<>();
            friend.put("name", name);
            friend.put("image", url);
            data.add(new ArrayList<>(Arrays.asList(friend, friend)));
        }

        SyncContactPhotos activity = Robolectric.buildActivity(SyncContactPhotos.class,
                new Intent(RuntimeEnvironment.getApplication(), SyncContactPhotos.class).putExtra("data", data)).setup().get();
        // Four seconds of main-looper time let delayed steps run before the server stops, and the
        // status text must then read Completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        server.stop(0);

        assertEquals("Completed", ((TextView) activity.findViewById(R.id.synctext)).getText().toString());
        Cursor saved = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{CommonDataKinds.Photo.PHOTO},
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
        saved.moveToFirst();
        // The query returns photo rows, and the first must no longer hold the original three
        // bytes.
        assertFalse(Arrays.equals(new byte[]{1, 2, 3}, saved.getBlob(0)));
    }

    /**
     * CACHED_NAME may be null, as for the missed call, while date and duration are stored as
     * given.
     */
    void addCall(String number, String name, int type, long date, long duration) {
        ContentValues c = new ContentValues();
        c.put(CallLog.Calls.NUMBER, number);
        c.put(CallLog.Calls.CACHED_NAME, name);
        c.put(CallLog.Calls.TYPE, type);
        c.put(CallLog.Calls.DATE, date);
        c.put(CallLog.Calls.DURATION, duration);
        resolver.insert(CallLog.Calls.CONTENT_URI, c);
    }
}
