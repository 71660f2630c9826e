/*
 * Exercises the recents page of Starting_Activity against contacts and call-log providers
 * registered in setUp, seeded with one saved contact and five calls over three numbers. start
 * launches the activity and taps the recents tab, and idle pumps the main looper until it stays
 * quiet so loader results arrive. list forces a measure and layout of the fragment's list so its
 * rows exist as children. The tests click row views and then read the started intents, dialogs or
 * popups, or query the call log through count to check deletes. "settings" preferences steer SIM
 * choice and popup slots, so they are written before the click they affect.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Recents page: the All, Missed and Tag lists, calling, details, popup, delete, flags. */
@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    /**
     * One day in milliseconds, used to place calls on earlier days.
     */
    static final long DAY = 24L * 3600 * 1000;
    ContentResolver resolver;
    /**
     * Captured once per test instance, so the call dates inserted in setUp and the date strings
     * the tests expect are built from the same instant.
     */
    long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // Both providers must be registered before the resolver is used, because every insert
        // below goes through them.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Only 5551111 gets a contact; 5552222 and 5553333 stay unknown.
        addContact("Ann Baker", "5551111");
        addCall("5551111", CallLog.Calls.OUTGOING_TYPE, 30, now - 3 * DAY);
        addCall("5552222", CallLog.Calls.INCOMING_TYPE, 125, now - 2 * DAY);
        // One second after the incoming call from the same number, so this missed call is that
        // number's newest entry.
        addCall("5552222", CallLog.Calls.MISSED_TYPE, 0, now - 2 * DAY + 1000);
        // Makes 5551111's newest call one minute old, which puts it ahead of 5552222 in the
        // newest-first list.
        addCall("5551111", CallLog.Calls.INCOMING_TYPE, 60, now - 60000);
        // This voicemail entry is the newest call of all, yet the All list is asserted to hold two
        // rows with 5551111 first, so this entry does not appear there.
        addCall("5553333", CallLog.Calls.VOICEMAIL_TYPE, 10, now);
    }

    void addContact(String name, String number) {
        // An empty raw contact is inserted first; its id then links the name row and the phone row
        // added below.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        // Each triple is mimetype, column and value, so one loop inserts both the structured name
        // and the phone number.
        for (String[] d : new String[][]{{CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME, name},
                {CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, number}}) {
            ContentValues v = new ContentValues();
            v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
            v.put(ContactsContract.Data.MIMETYPE, d[0]);
            v.put(d[1], d[2]);
            resolver.insert(ContactsContract.Data.CONTENT_URI, v);
        }
    }

    void addCall(String number, int type, int duration, long date) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DURATION, duration);
        v.put(CallLog.Calls.DATE, date);
        resolver.insert(CallLog.Calls.CONTENT_URI, v);
    }

    /**
     * Counts call-log rows matching a raw SQL selection; a null selection counts every row.
     */
    int count(String selection) {
        Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, null, selection, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Launches the app and opens the recents page (page 1) with its tab button. */
    Starting_Activity start() {
        // Launches with the launcher intent, idles so setup work settles, and only then taps the
        // recents tab button.
        Starting_Activity a = Robolectric.buildActivity(Starting_Activity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        a.recentButton.performClick();
        idle();
        return a;
    }

    /** Runs the main looper until it stays quiet, so the lists' cursor loaders (background threads) have delivered. */
    static void idle() {
        // Stops after ten quiet checks in a row or after 300 rounds of about 30 ms, roughly nine
        // seconds, whichever comes first. A busy check resets the quiet count to zero.
        for (int quiet = 0, i = 0; quiet < 10 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    static ListView list(Starting_Activity host) {
        // The list is looked up inside the viewfragmiss container, which holds whichever recents
        // fragment is showing.
        ListView list = host.findViewById(R.id.viewfragmiss).findViewById(android.R.id.list);
        // Without a measure and layout the list creates no child views; a fixed 1000 by 3000 size
        // gives every row room to be built so getChildAt can return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void allListShowsOneRowPerNumberNewestFirstAndMissedOnlyMissedCalls() {
        Starting_Activity host = start();
        ListView list = list(host);
        // The five seeded calls collapse to one row for 5551111 and one for 5552222.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Ann Baker", text(first, R.id.name));
        assertEquals("5551111", text(first, R.id.number));
        // The newest row is one minute old and shows only hour and minute, while the two-day-old
        // row below shows a full date.
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(now - 60000)), text(first, R.id.date));
        View second = list.getChildAt(1);
        assertEquals("Unknown", text(second, R.id.name));
        // The row takes the date of its number's newest call, the missed one two days ago plus one
        // second.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date(now - 2 * DAY + 1000)), text(second, R.id.date));
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.calltype)).getDrawable());
        // No app has notification access yet, so the banner asking for it shows.
        assertEquals(View.VISIBLE, host.findViewById(R.id.checkaccess).getVisibility());

        host.findViewById(R.id.misscall).performClick();
        idle();
        list = list(host);
        assertEquals(1, list.getChildCount());
        // Only 5552222 has a missed call, so it is the single row.
        assertEquals("5552222", text(list.getChildAt(0), R.id.number));
    }

    @Test
    public void tappingARowCallsTheNumberOnTheChosenSim() {
        Starting_Activity host = start();
        // Dual SIM turned on with SIM 1 chosen makes the call go out with slot 0.
        host.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("offondualsimservice", true).putBoolean("offonsim1", true).commit();
        list(host).getChildAt(0).findViewById(R.id.logview).performClick();
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551111", call.getDataString());
        assertEquals(0, call.getIntExtra("simSlot", -1));

        // Turning on always-ask makes the next tap open a chooser; clicking position 1 picks slot
        // 1.
        host.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("offonalwaysask", true).commit();
        list(host).getChildAt(1).findViewById(R.id.logview).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        call = shadowOf(host).getNextStartedActivity();
        assertEquals("tel:5552222", call.getDataString());
        assertEquals(1, call.getIntExtra("simSlot", -1));
    }

    @Test
    public void infoOpensCallDetailsForUnknownNumbersAndContactDetailsOtherwise() {
        Starting_Activity host = start();
        list(host).getChildAt(0).findViewById(R.id.about).performClick();
        // The first row belongs to a saved contact, so info opens the contact details instead of
        // the call details.
        assertEquals(ContactDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        list(host).getChildAt(1).findViewById(R.id.about).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CalllogDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent is fed to a new activity so the test can check what that screen
        // displays.
        CalllogDetailActivity activity = Robolectric.buildActivity(CalllogDetailActivity.class, detail).setup().get();
        assertEquals("Missed", text(activity.getWindow().getDecorView(), R.id.calltype));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date(now - 2 * DAY + 1000)), text(activity.getWindow().getDecorView(), R.id.calldate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit).getVisibility());

        activity.findViewById(R.id.call_btn).performClick();
        assertEquals("tel:5552222", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.sms_btn).performClick();
        assertEquals("sms:5552222", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.edit).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.createcontact));
        ShadowDialog.getLatestDialog().findViewById(R.id.addtocontact).performClick();
        // A short idle lets the dialog's click handler start its intent.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, add.getAction());
        assertEquals("5552222", add.getStringExtra("phone"));
    }

    @Test
    public void longPressOpensTheAppPopupWhoseSlotsStartTheirApps() {
        Starting_Activity host = start();
        ListView list = list(host);
        list.getChildAt(0).findViewById(R.id.logview).performLongClick();
        // The adapter keeps its popup in a field, which is how the test reaches it.
        android.widget.PopupWindow popup = ((CallLogAdapter) list.getAdapter()).popupWindow;
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("Ann Baker", text(content, R.id.nametext));
        // With no slot preferences stored, the third slot holds its default entry; tapping it
        // closes the popup and opens that app's store page.
        assertEquals("Viber", content.findViewById(R.id.app3).getTag());
        content.findViewById(R.id.app3).performClick();
        assertFalse(popup.isShowing());
        assertEquals("market://details?id=com.viber.voip", shadowOf(host).getNextStartedActivity().getDataString());

        // Once app_pos is "set", the stored app_pos0 value fills the first slot of the next popup.
        host.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("app_pos", "set").putString("app_pos0", "SMS").commit();
        list.getChildAt(1).findViewById(R.id.logview).performLongClick();
        popup = ((CallLogAdapter) list.getAdapter()).popupWindow;
        assertEquals("SMS", popup.getContentView().findViewById(R.id.app1).getTag());
        // calltolog dials the row's own number.
        popup.getContentView().findViewById(R.id.calltolog).performClick();
        assertEquals("tel:5552222", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void editModeDeletesANumbersCallsAndClearEmptiesTheLog() {
        Starting_Activity host = start();
        // Edit mode shows a delete control on each row.
        host.findViewById(R.id.button_edit_done).performClick();
        View row = list(host).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_layout).getVisibility());
        row.findViewById(R.id.delete_layout).performClick();
        // The delete finishes only once the looper is advanced, and 700 ms of looper time covers
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        // Both 5552222 calls are removed, leaving 3 of the 5 rows.
        assertEquals(0, count("number = '5552222'"));
        assertEquals(3, count(null));
        // Calls the handler directly to remove 5553333's single call, taking the count from 3 to
        // 2.
        new CallLogDeleteHandler().deleteCallLog(resolver, "5553333");
        assertEquals(2, count(null));

        host.findViewById(R.id.calllog_btn_Cancel).performClick();
        // btnGallary is the confirm button of the clear dialog; pressing it empties the whole log.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallary).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(0, count(null));
    }

    @Test
    public void missedEditModeDeletesOnlyTheMissedCalls() {
        Starting_Activity host = start();
        host.findViewById(R.id.misscall).performClick();
        idle();
        host.findViewById(R.id.button_edit_done).performClick();
        list(host).getChildAt(0).findViewById(R.id.delete_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        // Type 3 is the platform's missed-call type, so only the missed row goes and the incoming
        // call from the same number stays.
        assertEquals(0, count("type = 3"));
        assertEquals(1, count("number = '5552222'"));
    }

    @Test
    public void flagAndBlockFromTheDetailsAndTheTagList() {
        // The number carries a dash; the preference checks below use the digits only, while the
        // tag list shows it exactly as given.
        CalllogDetailActivity detail = Robolectric.buildActivity(CalllogDetailActivity.class, new Intent()
                .putExtra("name", "Unknown").putExtra("number", "555-2222")).setup().get();
        TextView flag = detail.findViewById(R.id.set_flag);
        TextView block = detail.findViewById(R.id.blockContactTextView);
        assertEquals("Set Flag", flag.getText().toString());
        flag.performClick();
        block.performClick();
        assertEquals("Remove Flag", flag.getText().toString());
        assertEquals("Unblock", block.getText().toString());
        // Blocking stores true in "settings" under the number with the dash removed.
        assertTrue(detail.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("5552222", false));
        detail.findViewById(R.id.hideContactTextView).performClick();
        assertEquals("Unhide Caller ID", text(detail.getWindow().getDecorView(), R.id.hideContactTextView));
        // Hiding the caller ID is kept in a separate hidecallerid preference file under the same
        // key.
        assertTrue(detail.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE).getBoolean("5552222", false));

        Starting_Activity host = start();
        host.findViewById(R.id.tag_number_view).performClick();
        idle();
        View row = list(host).getChildAt(0);
        assertEquals("555-2222", text(row, R.id.number));
        // On the tag list the call-type icon opens the add-contact screen for the row's number.
        row.findViewById(R.id.calltype).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("555-2222", add.getStringExtra("number"));
        // A plain row tap dials the number as stored, dash included.
        list(host).performItemClick(row, 0, 0);
        assertEquals("tel:555-2222", shadowOf(host).getNextStartedActivity().getDataString());
        ListView list = list(host);
        // The listener is called directly to open the fragment's options popup.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        FlaggedNumbersFragment tags = (FlaggedNumbersFragment) host.getSupportFragmentManager().findFragmentById(R.id.viewfragmiss);
        assertTrue(tags.optionsPopup.isShowing());
        assertEquals("555-2222", text(tags.optionsPopup.getContentView(), R.id.numbertext));
        tags.optionsPopup.dismiss();
        // After this tap the tag list is empty and the flag_numbers table has no rows.
        row.findViewById(R.id.info_image).performClick();
        assertEquals(0, list(host).getAdapter().getCount());
        // The table is read directly through the detail activity's db handle.
        assertEquals(0, detail.db.rawQuery("SELECT * FROM flag_numbers", null).getCount());
    }
}
