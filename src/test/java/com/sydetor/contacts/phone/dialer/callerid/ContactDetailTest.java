/*
 * Drives the contact details screen under Robolectric by clicking its views and checking the
 * intents, dialogs, preferences, alarms and notifications that result. setUp seeds the contacts
 * provider through ContactsTestData before each test. open() starts the screen on a contact's
 * lookup URI with a back label. texts() and find() walk the view tree by displayed text, so rows
 * are reached without knowing their ids. pickDate() and idle() drive the date and time pickers,
 * draining the main looper after each click so posted work is done before any assertion.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {
    /**
     * Contact id of "Ann Lee", who has one mobile number 5551234; setUp creates this contact again
     * before every test.
     */
    long ann;

    @Before
    public void setUp() {
        // The provider has to be registered before addContact, because every insert goes through
        // the resolver to the contacts authority.
        ContactsTestData.registerProviders();
        ann = ContactsTestData.addContact("Ann", "Lee", Phone.TYPE_MOBILE, "5551234");
    }

    /**
     * The contact is named by its lookup URI rather than its bare id, and "backlabel" carries the
     * caption the tests pass ("Contacts", "Favorites"). setup() runs create, start and resume, so
     * the rows are filled in before the activity is returned.
     */
    static ContactDetailActivity open(long id, String backLabel) {
        Intent intent = new Intent(ContactsTestData.app(), ContactDetailActivity.class)
                .setData(ContactsTestData.lookupUri(id)).putExtra("backlabel", backLabel);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    /**
     * Collects the text of every TextView under the given view, depth first and parents before
     * children. Assertions can then check that a value appears anywhere in the rows without
     * knowing the layout.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Depth first, returns the first descendant TextView whose text equals the given text exactly,
     * or null if none does. The root itself is never tested. Callers climb getParent() from the
     * found label to reach the clickable row.
     */
    static TextView find(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
            if (v instanceof ViewGroup) { TextView t = find((ViewGroup) v, text); if (t != null) return t; }
        }
        return null;
    }

    @Test
    public void detailsShowNameNumbersAndInfo() {
        // Each extra item is a Data row on ann, so the screen is expected to list it in the same
        // addnumbers container as the phone number.
        ContactsTestData.addData(ann, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "ann@example.com", 1);
        ContactsTestData.addData(ann, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, "1990-01-02", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
        ContactsTestData.addData(ann, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "Acme", null);
        ContactsTestData.addData(ann, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, "1 Main St\nTown", null);
        ContentValues ringtone = new ContentValues();
        // The ringtone is stored as a percent-encoded media URI, and the row is expected to show
        // the decoded "Ring One".
        ringtone.put(ContactsContract.Contacts.CUSTOM_RINGTONE, "content://media/internal/audio/Ring%20One");
        // A custom ringtone is a column of the contact, not a Data row, so it is written with an
        // update on Contacts filtered by _ID.
        ContactsTestData.resolver().update(ContactsContract.Contacts.CONTENT_URI, ringtone, ContactsContract.Contacts._ID + "=" + ann, null);

        ContactDetailActivity activity = open(ann, "Contacts");

        // The toolbar title is given and family joined by a space, exactly as addContact stored
        // it.
        assertEquals("Ann Lee", ((android.support.design.widget.CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_layout)).getTitle().toString());
        List<String> rows = texts(activity.findViewById(R.id.addnumbers));
        assertTrue(rows.toString(), rows.contains("5551234"));
        assertTrue(rows.contains("ann@example.com"));
        assertTrue(rows.contains("1990-01-02"));
        assertTrue(rows.contains("Acme"));
        // The postal row's newline is expected to show as a comma, so "1 Main St\nTown" is listed
        // as "1 Main St,Town".
        assertTrue(rows.contains("1 Main St,Town"));
        assertTrue(rows.contains("Ring One"));
        // A drawable is expected even though no photo row was added for ann.
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.contact_image)).getDrawable());

        // Recreated (a rotation), the details still show the same contact.
        activity = Robolectric.buildActivity(ContactDetailActivity.class, activity.getIntent()).setup().recreate().get();
        assertEquals("Ann Lee", ((android.support.design.widget.CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_layout)).getTitle().toString());
    }

    @Test
    public void actionsCallMailEditShare() {
        ContactsTestData.addData(ann, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "ann@example.com", 1);
        ContactDetailActivity activity = open(ann, "Contacts");
        // Holds every detail row; the clicks below find their targets by text inside it.
        ViewGroup rows = activity.findViewById(R.id.addnumbers);

        // With no dual-SIM settings stored, tapping the number is expected to call straight away
        // with a tel: URI and simSlot 0.
        find(rows, "5551234").performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        assertEquals(0, call.getIntExtra("simSlot", -1));

        // With dual SIM and "always ask", the SIM is chosen in a dialog.
        activity.getSharedPreferences("settings", 0).edit().putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        // After the dual-SIM and always-ask flags are committed to "settings", the same tap opens
        // a list dialog instead. Clicking item 1 is expected to give simSlot 1, so the list index
        // maps straight to the slot.
        find(rows, "5551234").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("simSlot", -1));

        // The row's message icon opens the SMS app.
        ((ViewGroup) ((ViewGroup) ((ViewGroup) find(rows, "5551234").getParent().getParent()).getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        // The message icon is reached from the number label by climbing two parents to the row,
        // then taking its second child, that child's second child and its first child. Any change
        // to that nesting breaks this path before the assertion runs.
        assertEquals("smsto:5551234", shadowOf(activity).getNextStartedActivity().getDataString());

        ((View) find(rows, "ann@example.com").getParent()).performClick();
        // The click goes to the label's parent row, not to the label itself.
        assertEquals("mailto:ann@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.shareVcard).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream URI is expected to end in the display name plus ".vcf", e.g. "Ann
        // Lee.vcf".
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Ann Lee.vcf"));

        activity.findViewById(R.id.contact_edit).performClick();
        assertEquals(Intent.ACTION_EDIT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void starringFromDetailsAndRemovingDefaultNumber() {
        // Stars ann from a first details screen, so the Favorites launch below opens a starred
        // contact.
        activityStar();
        // The default number is stored under "default_number" plus the contact id. It is written
        // before open(), so the screen starts with it set and shows the remove view.
        ContactsTestData.app().getSharedPreferences("set_default_fav", 0).edit().putString("default_number" + ann, "5551234").commit();
        ContactDetailActivity activity = open(ann, "Favorites");
        TextView remove = activity.findViewById(R.id.set_as_default_number);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // Removing is expected to store the literal "empty" rather than drop the key, and to hide
        // the remove view.
        assertEquals("empty", activity.getSharedPreferences("set_default_fav", 0).getString("default_number" + ann, null));
        assertEquals(View.GONE, remove.getVisibility());
    }

    /**
     * Opens a separate screen for ann as if from Contacts and taps add to favorites. starred()
     * reading 1 shows that the STARRED column changed in the provider.
     */
    private void activityStar() {
        ContactDetailActivity activity = open(ann, "Contacts");
        activity.findViewById(R.id.addTofavoriteTextView).performClick();
        assertEquals(1, ContactsTestData.starred(ann));
    }

    @Test
    public void deleteAsksThenDeletesAndReturnsToContacts() {
        ContactDetailActivity activity = open(ann, "Contacts");
        // Nothing is deleted until the dialog's positive button is pressed. The looper is then
        // drained so posted work runs, and starred() returning -1 shows that no Contacts row with
        // that id remains.
        activity.findViewById(R.id.deleteContactTextView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(-1, ContactsTestData.starred(ann));
        Intent main = shadowOf(activity).getNextStartedActivity();
        // After the delete, the screen is expected to start Starting_Activity with GoTo
        // "GoToContacts", and its last broadcast is expected to remove the launcher shortcut.
        assertEquals(Starting_Activity.class.getName(), main.getComponent().getClassName());
        assertEquals("GoToContacts", main.getStringExtra("GoTo"));
        List<Intent> sent = shadowOf(ContactsTestData.app()).getBroadcastIntents();
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void hideCallerIdAndBlock() {
        ContactDetailActivity activity = open(ann, "Contacts");
        // Both hide and block store a flag keyed by the number itself, in "hidecallerid" and
        // "settings" respectively. A second tap on hide is expected to turn it off. That final
        // check reads with a default of true, so it passes only if false is actually stored, not
        // if the key is absent.
        activity.findViewById(R.id.hideContactTextView).performClick();
        activity.findViewById(R.id.blockContactTextView).performClick();
        assertTrue(activity.getSharedPreferences("hidecallerid", 0).getBoolean("5551234", false));
        assertTrue(activity.getSharedPreferences("settings", 0).getBoolean("5551234", false));
        activity.findViewById(R.id.hideContactTextView).performClick();
        assertFalse(activity.getSharedPreferences("hidecallerid", 0).getBoolean("5551234", true));
    }

    @Test
    public void reminderRefusesThePastThenAlarmsAndNotifiesUntilRemoved() throws Exception {
        ContactDetailActivity activity = open(ann, "Contacts");
        TextView reminder = activity.findViewById(R.id.reminder_text);
        // The day starts as yesterday, so the first pick must be refused with the toast.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        reminder.performClick();
        pickDate(day);
        assertEquals("Reminder Can't Set in Past!", ShadowToast.getTextOfLatestToast());

        // Adding 2 days to yesterday gives tomorrow, still at the current time of day.
        day.add(Calendar.DATE, 2);
        reminder.performClick();
        pickDate(day);
        // Confirming a future date opens a TimePickerDialog; setting 9:30 and pressing OK
        // schedules the alarm.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The expected trigger is tomorrow at 09:30:00. Both sides are divided by 1000 because day
        // still carries the current milliseconds; a trigger at ...000 ms and a day at ...734 ms
        // compare equal in whole seconds.
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        assertEquals(day.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // The PendingIntent's saved intent carries the "Open_Reminder" action and the contact's
        // number, and the label switches to "Reset Reminder" once a reminder is set.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Open_Reminder", fired.getAction());
        assertEquals("5551234", fired.getStringExtra("Contact_Number"));
        assertEquals("Reset Reminder", reminder.getText().toString());

        // At that time the alarm's broadcast reaches the app: a notification names the contact.
        alarm.operation.send();
        // send() only dispatches the broadcast; idle() lets the receiver run and post its
        // notification.
        idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentTitle().toString().contains("Ann Lee"));
        // The notification's content intent is expected to reopen the details screen.
        Intent details = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ContactDetailActivity.class.getName(), details.getComponent().getClassName());

        // Removed: the reminder is cleared, and a late alarm shows nothing.
        notifications.cancelAll();
        // With a reminder set, tapping the label opens an AlertDialog instead of the date picker,
        // and its negative button removes the reminder. The old PendingIntent is then sent anyway.
        // Because notifications were cancelled just before, the count of 0 shows that the late
        // alarm posts nothing.
        reminder.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Set Reminder", reminder.getText().toString());
        alarm.operation.send();
        idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void remindersForTwoContactsEachFireAtTheirOwnTimeNamingTheirOwnContact() throws Exception {
        // Both reminders are for tomorrow, Ann's at 9:30 and Cy's at 10:30, so the hour of each
        // trigger tells which contact it belongs to.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // Cy Day is created inside the array, so Cy's id exists only in this loop; comparing with
        // ann picks the hour.
        for (long id : new long[]{ann, ContactsTestData.addContact("Cy", "Day", Phone.TYPE_MOBILE, "5550007")}) {
            open(id, "Contacts").findViewById(R.id.reminder_text).performClick();
            pickDate(day);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(id == ann ? 9 : 10, 30);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        Context app = ContactsTestData.app();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two scheduled alarms show that setting Cy's reminder did not replace Ann's.
        assertEquals(2, alarms.size());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // Each alarm targets ReminderReceiver by explicit component.
            assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            String name = at.get(Calendar.HOUR_OF_DAY) == 9 ? "Ann Lee" : "Cy Day";
            assertEquals(name.equals("Ann Lee") ? "5551234" : "5550007", fired.getStringExtra("Contact_Number"));
            // Notifications are cleared before each send, so get(0) is the one this alarm posted.
            // Its title must be "Reminder: " plus that alarm's own contact name.
            notifications.cancelAll();
            alarm.operation.send();
            idle();
            assertEquals("Reminder: " + name, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
        }
    }

    @Test
    public void aReminderForAContactWithoutNumbersIsSetAndNamesIt() {
        // Cy Nonumber has no phone rows. The reminder is still expected to be scheduled, carrying
        // an empty string, not null, as Contact_Number.
        long cy = ContactsTestData.addContact("Cy", "Nonumber");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        ContactDetailActivity activity = open(cy, "Contacts");
        activity.findViewById(R.id.reminder_text).performClick();
        pickDate(day);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent fired = shadowOf(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("", fired.getStringExtra("Contact_Number"));
        assertEquals("Reset Reminder", ((TextView) activity.findViewById(R.id.reminder_text)).getText().toString());
    }

    /**
     * Fills in and confirms the DatePickerDialog opened by the last click. Calendar.MONTH is
     * zero-based, as is the month argument of updateDate, so day's fields pass through unchanged.
     */
    private static void pickDate(Calendar day) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs everything queued on the main looper, so the effects of clicks and broadcasts are in
     * place before any check.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsAndHomeShortcut() {
        // Three groups exist; choosing list item 1 and confirming is expected to show "Work" as
        // ann's group.
        ContactsTestData.addGroup("My Contacts");
        ContactsTestData.addGroup("Family");
        long work = ContactsTestData.addGroup("Work");
        ContactDetailActivity activity = open(ann, "Contacts");

        activity.findViewById(R.id.addGroupLayout).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Work", ((TextView) activity.findViewById(R.id.addGroupValue)).getText().toString());
        // Counts every GroupMembership Data row for ann, so it covers all groups ann belongs to
        // after the choice, not only the one shown.
        Cursor members = ContactsTestData.resolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.CONTACT_ID + "=?",
                new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, "" + ann}, null);
        assertEquals(2, members.getCount());

        // The shortcut is an INSTALL_SHORTCUT broadcast named with the display name. Its inner
        // intent carries backlabel "Back", not the "Contacts" the screen was opened with.
        activity.findViewById(R.id.createshortcut).performClick();
        List<Intent> sent = shadowOf(ContactsTestData.app()).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Ann Lee", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("Back", shortcut.getStringExtra("backlabel"));
    }

    @Test
    public void fromRecentsWithTwoNumbers() {
        // Bob has two numbers of different types. The launch below comes from Recents naming the
        // second number, 5550002, with call details passed as string extras.
        long bob = ContactsTestData.addContact("Bob", "Ray", Phone.TYPE_MOBILE, "5550001", Phone.TYPE_WORK, "5550002");
        ContactsTestData.addData(bob, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, "1 Main St #4", null);
        // Installing the package lets the chat button find its app, and the resolve info
        // registered for the exact geo intent makes a maps activity resolvable.
        PackageInfo viber = new PackageInfo();
        viber.packageName = "com.viber.voip";
        shadowOf(ContactsTestData.app().getPackageManager()).installPackage(viber);
        // The expected query is the address percent-encoded, with spaces as %20 and '#' as %23: "1
        // Main St #4" becomes "1%20Main%20St%20%234". An unencoded '#' would start a URI fragment.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=1%20Main%20St%20%234")).setPackage("com.google.android.apps.maps");
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new ActivityInfo();
        mapsApp.activityInfo.packageName = "com.google.android.apps.maps";
        mapsApp.activityInfo.name = "Maps";
        shadowOf(ContactsTestData.app().getPackageManager()).addResolveInfoForIntent(maps, mapsApp);
        Intent intent = new Intent(ContactsTestData.app(), ContactDetailActivity.class).setData(ContactsTestData.lookupUri(bob))
                .putExtra("backlabel", "Recents").putExtra("number", "5550002").putExtra("conConnectDate", "Jan 2")
                .putExtra("conConnectTime", "10:00").putExtra("calltype", "Outgoing").putExtra("call_dur", "01:05");
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        ViewGroup rows = activity.findViewById(R.id.addnumbers);
        // The back label "Recents" appears as text inside the rows container.
        assertNotNull(find(rows, "Recents"));
        // Each number's row carries its own type.
        assertEquals("Mobile", ((TextView) ((ViewGroup) ((ViewGroup) find(rows, "5550001").getParent()).getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Work", ((TextView) ((ViewGroup) ((ViewGroup) find(rows, "5550002").getParent()).getChildAt(0)).getChildAt(0)).getText().toString());

        // With two numbers, the chat button first asks which number to use. The test reads item
        // 1's text from the adapter rather than assuming an order, and expects exactly that text
        // in the chat URI.
        activity.findViewById(R.id.vibermsg).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        String picked = picker.getListView().getAdapter().getItem(1).toString();
        shadowOf(picker).clickOnItem(1);
        assertEquals("viber://chat?number=" + picked, shadowOf(activity).getNextStartedActivity().getDataString());

        ((View) find(rows, "1 Main St #4").getParent()).performClick();
        assertEquals("geo:0,0?q=1%20Main%20St%20%234", shadowOf(activity).getNextStartedActivity().getDataString());

        // Call history is expected to receive the number the screen was opened for, 5550002, not
        // the first number.
        activity.findViewById(R.id.all_callHistory).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertTrue(history.getComponent().getClassName().endsWith(".ViewAllCallHistory"));
        assertEquals("5550002", history.getStringExtra("number"));
        activity.findViewById(R.id.call_log_report).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".ReportForContactLog"));
        activity.findViewById(R.id.note_contact).performClick();
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertTrue(notes.getComponent().getClassName().endsWith(".ViewContactNote"));
        // The notes screen receives a "numbers" bundle whose "all_number" list holds both of Bob's
        // numbers.
        assertEquals(2, notes.getBundleExtra("numbers").getStringArrayList("all_number").size());
        activity.findViewById(R.id.call_recordings).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".ContactCallRecording"));
    }
}
