/*
 * Exercises the dialer page of Starting_Activity end to end: keypad input, matching contacts by
 * digits, the call button and SIM choice, speed-dial keys, app shortcuts on keys 4 to 9, incoming
 * dial intents, and saving unknown numbers. setUp registers providers for the contacts and call
 * log authorities, runs AsyncTasks inline and gives every MediaPlayer a fixed length. addContact
 * seeds data, start builds the activity and discards a getting-started launch, and the small
 * helpers read or click views inside dialerFragment. Each test then checks text, view tags,
 * toasts, dialogs or started intents.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;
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
import org.robolectric.shadows.ShadowCallLogCalls;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The dialer page of the main screen, on contacts put in through the stand-in provider. */
@RunWith(RobolectricTestRunner.class)
public class DialpadFragmentTest {
    /**
     * These fields are shared by the helpers and the tests. start replaces activity and dialer on
     * every call, so a test that starts twice only reaches the second instance.
     */
    ContentResolver resolver;
    Starting_Activity activity;
    DialpadFragment dialer;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Makes any AsyncTask run synchronously on the calling thread, so its work is done before
        // the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a 100 ms length with no preparation delay, which lets the
        // keypad player reach STARTED under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    void addContact(String name, String number) {
        // The raw contact row comes first, and its id ties the name row and the phone row to the
        // same contact.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put(CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, v);
        v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        v.put(CommonDataKinds.Phone.NUMBER, number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, v);
    }

    /**
     * Builds and sets up the activity with the given intent, then idles the looper so startup work
     * runs. A getting-started launch is removed only if it is the next started activity, so other
     * intents, such as a callback call, stay queued for the test.
     */
    void start(Intent intent) {
        activity = Robolectric.buildActivity(Starting_Activity.class, intent).setup().get();
        idle();
        dialer = activity.dialerFragment; // page 3, the start page
        // The first launch also opens the getting-started screen.
        Intent first = shadowOf(activity).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent queued. The null checks cover the case where
        // nothing was launched and the case of an intent with no explicit component.
        if (first != null && first.getComponent() != null && first.getComponent().getClassName().equals(Getting_start.class.getName())) {
            shadowOf(activity).getNextStartedActivity();
        }
    }

    void start() {
        start(new Intent(Intent.ACTION_MAIN));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int id) {
        return dialer.getView().findViewById(id);
    }

    String number() {
        return ((TextView) view(R.id.numberTextView)).getText().toString();
    }

    String name() {
        return ((TextView) view(R.id.nameTextView)).getText().toString();
    }

    /**
     * Each character picks its button by c - '0', so '7' selects button7. Only the digits 0 to 9
     * work; any other character indexes outside the ten-entry array and throws.
     */
    void type(String digits) {
        for (char c : digits.toCharArray()) {
            view(new int[]{R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                    R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9}[c - '0']).performClick();
        }
    }

    @Test
    public void keysFillTheNumberAndPlayTheirSound() {
        start();
        type("12");
        // The player is STARTED after two presses, which depends on the MediaInfo provider set in
        // setUp.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialer.keypadPlayer).getState());
        // A long press on 0 enters '+', so 1, 2, long 0, * and # give "12+*#". C removes the last
        // character, and a long press on C clears the whole field.
        view(R.id.button0).performLongClick();
        view(R.id.buttonStar).performClick();
        view(R.id.buttonHash).performClick();
        assertEquals("12+*#", number());
        view(R.id.buttonC).performClick();
        assertEquals("12+*", number());
        view(R.id.buttonC).performLongClick();
        assertEquals("", number());

        // Once keypadsound is false, the digit still appears but the player must not be STARTED.
        // Any other player state passes the check.
        activity.getSharedPreferences("settings", 0).edit().putBoolean("keypadsound", false).commit();
        type("5");
        assertEquals("5", number());
        assertTrue(shadowOf(dialer.keypadPlayer).getState() != ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void typedDigitsShowMatchingContactsAndATapMovesToTheNextMatch() {
        addContact("Ann Baker", "555 0101");
        addContact("Bob Cole", "555 0202");
        addContact("Carl Diaz", "777 0303");
        start();

        // "555" matches the two contacts whose numbers start with it. Two taps on the name end on
        // the second match, whose number then replaces the typed digits.
        type("555");
        assertEquals("Ann Baker", name());
        view(R.id.nameTextView).performClick();
        view(R.id.nameTextView).performClick();
        assertEquals("Bob Cole", name());
        assertEquals("555 0202", number());

        // Digits also match names through keypad letters. The field is cleared first so the four
        // digits match the start of a name, and one more digit that no name continues leaves the
        // name empty.
        view(R.id.buttonC).performLongClick();
        type("2275"); // C-A-R-L
        assertEquals("Carl Diaz", name());
        type("9");
        assertEquals("", name());
    }

    @Test
    public void callButtonDialsTheTypedNumberOnTheSimFromSettings() {
        // Robolectric answers CallLog.Calls.getLastOutgoingCall itself (ShadowCallLogCalls).
        ShadowCallLogCalls.setLastOutgoingCall("555 0999");
        // The saved number has dashes where the last outgoing number has spaces, so the lookup
        // must match the two forms anyway.
        addContact("Ann Baker", "555-09-99");
        start();

        // With nothing typed, the first press only fills in the last outgoing number and starts
        // nothing, and the second press places the call. The SMS tag on key 9 shows that a loaded
        // number also switches the keys to app shortcuts.
        view(R.id.buttonCall).performClick();
        assertEquals("555 0999", number());
        assertEquals("Ann Baker", name()); // found with the separators left out on both sides
        assertEquals("SMS", view(R.id.button9).getTag());
        assertNull(shadowOf(activity).getNextStartedActivity());

        view(R.id.buttonCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + Uri.encode("555 0999"), dial.getData().toString());
        // With no dual-SIM flags stored, the call intent is expected to carry simSlot 1.
        assertEquals(1, dial.getIntExtra("simSlot", -1));

        // Turning on the dual-SIM service with SIM 1 selects slot 0. The shadow subscription with
        // id 7 in slot 0 supplies the phone account id the intent must carry.
        activity.getSharedPreferences("settings", 0).edit().putBoolean("offondualsimservice", true).putBoolean("offonsim1", true).commit();
        shadowOf(activity.getSystemService(android.telephony.SubscriptionManager.class)).setActiveSubscriptionInfos(
                org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo());
        // The later tel:123 check shows that the number field is empty after each call, so typing
        // starts afresh instead of appending.
        type("123");
        view(R.id.buttonCall).performClick();
        Intent onSim1 = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, onSim1.getIntExtra("simSlot", -1));
        // The call goes out on the account of SIM 1's subscription.
        assertEquals("7", ((android.telecom.PhoneAccountHandle) onSim1.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE")).getId());

        // offonsim1 is still true, yet once always-ask is on, a Select SIM dialog appears and
        // nothing starts until an item is picked. Item 1 then gives simSlot 1.
        activity.getSharedPreferences("settings", 0).edit().putBoolean("offonalwaysask", true).commit();
        type("123");
        view(R.id.buttonCall).performClick();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Select SIM", shadowOf(chooser).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(chooser).clickOnItem(1);
        Intent onSim2 = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:123", onSim2.getData().toString());
        assertEquals(1, onSim2.getIntExtra("simSlot", -1));
    }

    @Test
    public void speedDialKeysLoadTheirNumberOrPointToTheSetup() {
        start();
        // A long press on # opens the speed-dial setup. A digit key with no stored number only
        // shows a toast and leaves the field empty. After speeddialpref holds key "3", the same
        // long press loads that number.
        view(R.id.buttonHash).performLongClick();
        assertEquals(SpeedDialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        view(R.id.button3).performLongClick();
        assertEquals("Tap & Hold # to Setup Speed Dial", ShadowToast.getTextOfLatestToast());
        assertEquals("", number());

        activity.getSharedPreferences("speeddialpref", 0).edit().putString("3", "555 0303").commit();
        view(R.id.button3).performLongClick();
        assertEquals("555 0303", number());
    }

    @Test
    public void afterANumberIsLoadedKeysFourToNineSendItToTheirApps() {
        addContact("Ann Baker", "555 0101");
        start();
        // A long press on * opens the apps speed-dial setup.
        view(R.id.buttonStar).performLongClick();
        assertEquals(SpeedDialForApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        type("555");
        view(R.id.nameTextView).performClick(); // loads Ann's number, keys 4-9 become apps
        assertEquals("SMS", view(R.id.button9).getTag());
        // Key 9 sends a SENDTO intent with the number percent-encoded in the smsto URI. Afterwards
        // the keys revert, shown by the tag changing to "empty".
        view(R.id.button9).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:555%200101", sms.getData().toString());
        assertEquals("empty", view(R.id.button9).getTag());

        // Setting app_pos marks the slots as saved, and slot n then drives key n + 4: app_pos0 is
        // key 4 and app_pos5 is key 9. The slot-0 package is installed, so key 4 opens it with a
        // call URI. The slot-5 app is not installed, so key 9 opens its store page and shows a
        // toast.
        activity.getSharedPreferences("settings", 0).edit().putString("app_pos", "saved")
                .putString("app_pos0", "Skype").putString("app_pos5", "Whatsapp").commit();
        PackageInfo skype = new PackageInfo();
        skype.packageName = AppLauncher.SKYPE;
        shadowOf(activity.getPackageManager()).installPackage(skype);
        // Using an app key reverts the keys, so the name is tapped again to reload the number
        // before the next app key.
        view(R.id.nameTextView).performClick();
        view(R.id.button4).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLauncher.SKYPE, call.getPackage());
        assertEquals("skype:555%200101?call", call.getData().toString());

        view(R.id.nameTextView).performClick();
        view(R.id.button9).performClick(); // WhatsApp is not installed: its store page opens
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getData().toString());
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTelUriFillsTheNumberAndACallbackNumberDialsAtOnce() {
        // The tel URI is percent-decoded into the field, and a dial intent never places a call. In
        // the second start, the callbackno extra is trimmed and called at once.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:%2B44%205550123")));
        assertEquals("+44 5550123", number());
        assertNull(shadowOf(activity).getNextStartedActivity());

        start(new Intent(Intent.ACTION_MAIN).putExtra("callbackno", " 5550456 "));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550456", dial.getData().toString());
    }

    @Test
    public void anUnknownNumberCanBeSavedAsANewOrExistingContact() {
        // Typing a number that exactly matches a saved contact makes the add button do nothing, so
        // no dialog appears.
        addContact("Ann Baker", "5550101");
        start();
        type("5550101");
        view(R.id.buttonAdd).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        view(R.id.buttonC).performLongClick();
        type("5550999");
        view(R.id.buttonAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.createcontact).performClick();
        // idleFor advances the clock by 20 ms, unlike idle(), so tasks posted with a short delay
        // also run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("5550999", create.getStringExtra("number"));

        // The field still holds the unknown number, so the dialog opens again. The second choice
        // uses the platform insert-or-edit action, with the number in the PHONE extra.
        view(R.id.buttonAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addtocontact).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent existing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, existing.getAction());
        assertEquals("5550999", existing.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
