/*
 * Runs AppLauncher against a plain Activity and reads what that activity was asked to start. setUp
 * registers ContactsStandInProvider for the contacts authority. It also installs the packages
 * named by AppLauncher.WHATSAPP, VIBER and HIKE in the shadow package manager, so the launcher
 * finds them installed. addData writes one data row and returns its id, and next pops the next
 * started intent, or null when none was started.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.standin.providers.ContactsStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat and call actions for a number, as the dialer, call log and contacts start them. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    Activity activity;
    ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        resolver = activity.getContentResolver();
        for (String app : new String[]{AppLauncher.WHATSAPP, AppLauncher.VIBER, AppLauncher.HIKE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    long addData(long raw, String mimeType, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, mimeType);
        v.put(column, value);
        // parseId reads the row id from the end of the inserted URI; the call test compares the
        // started intent against that id.
        return ContentUris.parseId(resolver.insert(ContactsContract.Data.CONTENT_URI, v));
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachActionStartsItsAppWithTheNumber() {
        AppLauncher launcher = new AppLauncher(activity);
        launcher.openWhatsappChat("5550101");
        Intent chat = next();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        // The chat opens as ACTION_SENDTO on an smsto: URI aimed at the WHATSAPP package.
        assertEquals("smsto:5550101", chat.getData().toString());
        assertEquals(AppLauncher.WHATSAPP, chat.getPackage());

        launcher.openViber("5550101");
        assertEquals("viber://chat?number=5550101", next().getData().toString());
        launcher.openHike("5550101");
        // Only the package is checked for openHike.
        assertEquals(AppLauncher.HIKE, next().getPackage());
        launcher.openSms("5550101");
        Intent sms = next();
        assertEquals("smsto:5550101", sms.getData().toString());
        // Plain SMS names no package, so the system chooses the app.
        assertNull(sms.getPackage());
    }

    @Test
    public void aWhatsappCallOpensTheCallRowOfTheSavedContact() {
        // An empty raw contact gets a name row and a phone row, but no call row yet.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        addData(raw, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME, "Ann Baker");
        addData(raw, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, "5550101");
        AppLauncher launcher = new AppLauncher(activity);

        launcher.openWhatsappCall("5550101");
        // Without a WHATSAPP_CALL_MIME row, nothing starts and a toast says so.
        assertNull(next());
        assertEquals("No WhatsApp call for this number", ShadowToast.getTextOfLatestToast());

        long row = addData(raw, AppLauncher.WHATSAPP_CALL_MIME, ContactsContract.Data.DATA1, "5550101@s.whatsapp.net");
        launcher.openWhatsappCall("5550101");
        Intent call = next();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(AppLauncher.WHATSAPP_CALL_MIME, call.getType());
        // The test passes only the number, so the launcher must find the call row through it; the
        // VIEW intent carries that row's data URI and its mime type.
        assertEquals(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, row), call.getData());
    }
}
