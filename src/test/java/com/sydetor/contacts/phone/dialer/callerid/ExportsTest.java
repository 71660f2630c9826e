package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = new File(Environment.getExternalStorageDirectory(), "VCFContactFiles").listFiles();
        assertEquals(1, files.length);
        String vcf = new String(Files.readAllBytes(files[0].toPath()));
        assertEquals(2, vcf.split("BEGIN:VCARD").length - 1);
        assertTrue(vcf.contains("FN:Ann Baker"));
        assertTrue(vcf.contains("TEL;TYPE=2,VOICE:555 9876"));
        assertTrue(vcf.contains("EMAIL;TYPE=PREF,INTERNET:ann@example.com"));
        assertTrue(vcf.contains("ORG:Acme"));
        assertTrue(vcf.contains("FN:Carl Diaz"));

        ListView list = (ListView) activity.findViewById(R.id.vcf_list);
        shadowOf(list).populateItems();
        assertEquals(files[0].getName(), ((TextView) list.getChildAt(0).findViewById(R.id.vcf_name)).getText() + ".vcf");
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.count_text)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(files[0].exists());
        assertEquals(0, activity.dbHelper.getVcfFiles().getCount());
    }

    @Test
    public void aVcardFileRemovedOutsideTheAppDropsItsRow() {
        CreateAllContactVcf activity = Robolectric.buildActivity(CreateAllContactVcf.class).setup().get();
        activity.dbHelper.insertVcfFile("Contacts_gone", "/no/such/Contacts_gone.vcf", "3");
        activity.vcfAdapter.swapCursor(activity.dbHelper.getVcfFiles());
        ListView list = (ListView) activity.findViewById(R.id.vcf_list);
        shadowOf(list).populateItems();

        assertEquals(0, activity.dbHelper.getVcfFiles().getCount());
    }

    @Test
    public void callHistoryCsvHasOneRowPerCallAndSaysWhere() throws Exception {
        addContact("Ann Baker", "555 9876");
        addCall("555 9876", "Ann, B", CallLog.Calls.INCOMING_TYPE, 1000L, 65);
        addCall("555 1111", null, CallLog.Calls.MISSED_TYPE, 2000L, 0);

        CreateCallHistoryCSV activity = Robolectric.buildActivity(CreateCallHistoryCSV.class).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.csv_path)).getText().toString();
        assertTrue(shown, shown.startsWith("Call history saved to "));
        String[] rows = new String(Files.readAllBytes(new File(shown.substring("Call history saved to ".length())).toPath())).split("\r\n");
        assertEquals(3, rows.length);
        assertEquals("Number,Name,Type,Date,Duration", rows[0]);
        assertTrue(rows[1], rows[1].startsWith("555 1111,,Missed,") && rows[1].endsWith(",0"));
        assertTrue(rows[2], rows[2].startsWith("555 9876,\"Ann, B\",Incoming,") && rows[2].endsWith(",65"));
    }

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
