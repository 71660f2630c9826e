/*
 * Tests caller ID end to end. Phone-state and outgoing-call broadcasts reach the app's receivers,
 * which open IncomingCallerScreen or OutgoingCallerScreen after the delays stored in the
 * "settings" preferences. The incoming screen draws its controls on overlayView, and the tests
 * read and click them there. CallsShadow stands in for TelecomManager and counts endCall and
 * acceptRingingCall in static fields that setUp zeroes. Tests advance the main looper by exactly
 * the configured delays (200 ms incoming, 600 ms outgoing) so that delayed starts fire.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.provider.CallLog;
import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallerIdTest.CallsShadow.class)
public class CallerIdTest {

    /** Robolectric's TelecomManager answers and ends nothing: this one counts what was asked. */
    @Implements(TelecomManager.class)
    public static class CallsShadow extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instance itself. setUp resets both
         * counters, since static values would otherwise carry over from earlier tests.
         */
        static int ended, accepted;

        /**
         * Returns true so code that checks the result treats the call as ended.
         */
        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }

        @Implementation
        protected void acceptRingingCall() {
            accepted++;
        }
    }

    Application app;
    TelephonyManager telephony;

    @Before
    public void setUp() {
        // Zeroed before each test so each assertion counts only that test's rejections and
        // answers.
        CallsShadow.ended = 0;
        CallsShadow.accepted = 0;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // commit() writes synchronously, so the receivers see both switches on and the delays of
        // 200 ms and 600 ms from the first broadcast.
        app.getSharedPreferences("settings", 0).edit().putBoolean("offonincoming", true)
                .putBoolean("offonoutgoing", true).putInt("incomingdelay", 200).putInt("outgoingdelay", 600).commit();
    }

    /**
     * Sets the state both on the TelephonyManager shadow and in the broadcast extras, so either
     * source gives the same state and number. Idling delivers the broadcast.
     */
    void phoneState(String state, int callState, String number) {
        shadowOf(telephony).setCallState(callState, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
    }

    /** The phone rings from this number; the screen the receiver opens after its delay, or null. */
    IncomingCallerScreen ring(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.CALL_STATE_RINGING, number);
        // Advances 200 ms, the configured "incomingdelay". getNextStartedActivity consumes the
        // intent, so a second ring sees only its own start.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(IncomingCallerScreen.class, started).setup().get();
    }

    String text(IncomingCallerScreen screen, int id) {
        // Reads from overlayView rather than the activity's content view, because the caller
        // details are drawn on the overlay.
        return ((TextView) screen.overlayView.findViewById(id)).getText().toString();
    }

    @Test
    public void ringingFromAnUnknownNumberShowsTheNumberAndIdleClosesTheScreen() {
        IncomingCallerScreen screen = ring("555-0100");

        // With no contact match, the name field shows the number exactly as it rang, dash
        // included.
        assertEquals("555-0100", text(screen, R.id.caller_name));
        assertTrue(screen.overlayView.isAttachedToWindow());

        // The call going idle takes the overlay away and closes the screen.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE, "555-0100");
        assertFalse(screen.overlayView.isAttachedToWindow());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incomingSwitchOffOpensNothingAndABlockedNumberIsRejected() {
        // Incoming caller ID switched off: nothing opens and the call is not rejected.
        app.getSharedPreferences("settings", 0).edit().putBoolean("offonincoming", false).commit();
        assertNull(ring("5550100"));
        assertEquals(0, CallsShadow.ended);

        // A preference keyed by the digits and set to true blocks the number. The ring spells it
        // "555-0199", so the dash is dropped before the lookup; the call is ended and no screen
        // opens.
        app.getSharedPreferences("settings", 0).edit().putBoolean("offonincoming", true).putBoolean("5550199", true).commit();
        assertNull(ring("555-0199"));
        assertEquals(1, CallsShadow.ended);
    }

    @Test
    public void aHiddenNumberShowsAsUnknown() {
        // The "hidecallerid" preferences list numbers to hide, keyed by digits. A listed caller
        // shows "Unknown" with an empty number line.
        app.getSharedPreferences("hidecallerid", 0).edit().putBoolean("5550100", true).commit();
        IncomingCallerScreen screen = ring("555-0100");
        assertEquals("Unknown", text(screen, R.id.caller_name));
        assertEquals("", text(screen, R.id.caller_number));

        // With the hide service off the list is not applied; "hide all" hides every number.
        app.getSharedPreferences("settings", 0).edit().putBoolean("hideid", false).commit();
        assertEquals("555-0100", text(ring("555-0100"), R.id.caller_name));
        app.getSharedPreferences("settings", 0).edit().putBoolean("hideallid", true).commit();
        // 5550111 is not in the hide list and "hideid" is still false, yet "hideallid" alone hides
        // it.
        assertEquals("Unknown", text(ring("5550111"), R.id.caller_name));
    }

    @Test
    public void answerOpensCallReceivedScreenWhenItsSwitchIsOn() {
        // With "offoncallreceived" on, answering opens CallReceivedScreen with the number in
        // "incoming_phone_number".
        app.getSharedPreferences("settings", 0).edit().putBoolean("offoncallreceived", true).commit();
        IncomingCallerScreen screen = ring("5550100");
        screen.overlayView.findViewById(R.id.accept_call).performClick();
        // Runs the work posted by the accept click before the counters and started activities are
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, CallsShadow.accepted);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallReceivedScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("5550100", next.getStringExtra("incoming_phone_number"));
        assertFalse(screen.overlayView.isAttachedToWindow());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void answerOtherwiseOpensTheSystemCallScreenAfterOneSecond() {
        // "offoncallreceived" is never set here, so answering takes the system-call-screen path.
        IncomingCallerScreen screen = ring("5550100");
        screen.overlayView.findViewById(R.id.accept_call).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, CallsShadow.accepted);
        // Nothing starts right after answering; the system call screen waits one second.
        assertNull(shadowOf(app).getNextStartedActivity());

        // After one more second, ACTION_CALL_BUTTON starts and the screen finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Intent.ACTION_CALL_BUTTON, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void declineByTapOrLongPressRejectsTheCall() {
        IncomingCallerScreen screen = ring("5550100");
        // Tap, long press and the decline text each call endCall once, so the counter climbs 1, 2,
        // 3.
        screen.overlayView.findViewById(R.id.reject_call).performClick();
        assertEquals(1, CallsShadow.ended);
        screen.overlayView.findViewById(R.id.reject_call).performLongClick();
        assertEquals(2, CallsShadow.ended);
        screen.overlayView.findViewById(R.id.decline_text).performClick();
        assertEquals(3, CallsShadow.ended);

        // Back takes the caller ID away and leaves the call ringing.
        screen.onBackPressed();
        // Runs the posted removal of the overlay before its window state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(screen.overlayView.isAttachedToWindow());
        assertTrue(screen.isFinishing());
        // Still 3: back did not end the call.
        assertEquals(3, CallsShadow.ended);
    }

    @Test
    public void declineWithAnSmsSendsTheChosenMessageThenRejects() {
        IncomingCallerScreen screen = ring("5550100");
        // The SMS reply control opens a popup menu. The test picks item 1 and calls the listener
        // directly, as a tap would.
        screen.overlayView.findViewById(R.id.sms_reply).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().getItem(1);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);

        // The shadow SmsManager keeps the last text sent. The destination is the caller's number,
        // and the body is the chosen item's title.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550100", sms.getDestinationAddress());
        assertEquals(item.getTitle().toString(), sms.getText());
        // Sending the reply also rejects the call.
        assertEquals(1, CallsShadow.ended);

        // The radio's answers come back as the SMS_SENT / SMS_DELIVERED broadcasts.
        app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        // The initial result code RESULT_OK is what the receiver reads for SMS_SENT, giving the
        // "sent" toast.
        ShadowLooper.idleMainLooper();
        assertEquals("SMS has been sent", ShadowToast.getTextOfLatestToast());
        // RESULT_CANCELED on SMS_DELIVERED gives the "not delivered" toast.
        app.sendOrderedBroadcast(new Intent("SMS_DELIVERED"), null, null, null, Activity.RESULT_CANCELED, null, null);
        ShadowLooper.idleMainLooper();
        assertEquals("SMS not delivered", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the drawable resource id an ImageView's image was created from, which is how the
     * tests tell the on and off icons apart.
     */
    int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callReceivedScreenMuteSpeakerDialpadAndIdle() {
        // The call is already off-hook, as it would be once answered.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        CallReceivedScreen screen = Robolectric.buildActivity(CallReceivedScreen.class, new Intent(app, CallReceivedScreen.class)
                .putExtra("incoming_phone_number", "5550100").putExtra("contactName", "Ann")).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.received_name)).getText().toString());

        // Each mute tap flips the microphone and swaps the icon: the first tap mutes and shows
        // mutehover, the second unmutes and shows mutebutton.
        screen.findViewById(R.id.received_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.mutehover, icon(screen, R.id.received_mute));
        screen.findViewById(R.id.received_mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.mutebutton, icon(screen, R.id.received_mute));
        screen.findViewById(R.id.received_speaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.speakerhover, icon(screen, R.id.received_speaker));

        // Both the keypad and the call buttons open the system call screen through
        // ACTION_CALL_BUTTON.
        screen.findViewById(R.id.received_keypad).performClick();
        assertEquals(Intent.ACTION_CALL_BUTTON, shadowOf(app).getNextStartedActivity().getAction());
        screen.findViewById(R.id.received_call).performClick();
        assertEquals(Intent.ACTION_CALL_BUTTON, shadowOf(app).getNextStartedActivity().getAction());

        // The contacts-tab icon turns the main screen to its page 2.
        Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Starting_Activity was built just before, which gives Starting_Activity.viewPager the
        // pager this click moves to page 2.
        screen.findViewById(R.id.received_contacts).performClick();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());

        // The call going idle closes the screen.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE, "5550100");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOutgoingCallOpensOutgoingScreenWithMuteSpeakerDialpadEndAndIdle() {
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // An ordered broadcast whose initial result data is the number, as the system sends it.
        // The extra carries the same number.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550123"),
                null, null, null, Activity.RESULT_OK, "5550123", null);
        // 600 ms is the configured "outgoingdelay".
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OutgoingCallerScreen.class.getName(), started.getComponent().getClassName());
        OutgoingCallerScreen screen = Robolectric.buildActivity(OutgoingCallerScreen.class, started).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // No saved contact, so the name field shows the dialled number.
        assertEquals("5550123", ((TextView) screen.findViewById(R.id.outgoing_name)).getText().toString());

        screen.findViewById(R.id.outgoing_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.mutehover, icon(screen, R.id.outgoing_mute));
        // Two taps turn the speaker on and then off again, and the icon returns to the plain
        // speaker drawable.
        screen.findViewById(R.id.outgoing_speaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        screen.findViewById(R.id.outgoing_speaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.speaker, icon(screen, R.id.outgoing_speaker));

        screen.findViewById(R.id.outgoing_keypad).performClick();
        assertEquals(Intent.ACTION_CALL_BUTTON, shadowOf(app).getNextStartedActivity().getAction());
        // The end control ends the call through TelecomManager, counted once.
        screen.findViewById(R.id.outgoing_end).performClick();
        assertEquals(1, CallsShadow.ended);

        // The idle broadcast carries a null number and still finishes the screen.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(screen.isFinishing());

        // Back returns to the main screen's page 2.
        Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The screen is already finishing, but its back control still turns the main screen to
        // page 2.
        screen.findViewById(R.id.outgoing_back).performClick();
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
    }

    @Test
    public void ringingFromASavedContactShowsItsNameNumberAndPhoto() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // A raw contact with no values. Its id links the data rows below to one contact.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG, so the shown bitmap can be recognised by its width of 8.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Each entry is a mimetype, a column and a value: the display name and the phone number
        // both go in data1.
        String[][] rows = {{"vnd.android.cursor.item/name", "data1", "Ann Baker"}, {"vnd.android.cursor.item/phone_v2", "data1", "5550100"}};
        for (String[] row : rows) {
            ContentValues v = new ContentValues();
            v.put("raw_contact_id", raw);
            v.put("mimetype", row[0]);
            v.put(row[1], row[2]);
            resolver.insert(ContactsContract.Data.CONTENT_URI, v);
        }
        ContentValues photo = new ContentValues();
        photo.put("raw_contact_id", raw);
        photo.put("mimetype", Photo.CONTENT_ITEM_TYPE);
        photo.put(Photo.PHOTO, png.toByteArray());
        resolver.insert(ContactsContract.Data.CONTENT_URI, photo);

        IncomingCallerScreen screen = ring("5550100");

        // The number 5550100 matches the stored phone row, so the contact's name, number and photo
        // are shown.
        assertEquals("Ann Baker", text(screen, R.id.caller_name));
        assertEquals("5550100", text(screen, R.id.caller_number));
        Bitmap shown = ((BitmapDrawable) screen.callerPhoto.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        // "offonfullscreenid" (on by default) shows it full screen too.
        assertEquals(shown, ((BitmapDrawable) screen.backgroundImage.getDrawable()).getBitmap());
    }

    @Test
    public void theUnlockBarSlidToItsEndAnswers() {
        IncomingCallerScreen screen = ring("5550100");
        // The draggable part of the unlock bar receives the touch events directly.
        View thumb = screen.unlockBar.thumb;
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moving to x = 5000, far past the bar's end, fades incoming_info to alpha 0.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5000, 0, 0));
        assertEquals(0f, screen.overlayView.findViewById(R.id.incoming_info).getAlpha(), 0.01f);
        // Lifting the finger at the end answers the call once the posted work runs.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5000, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, CallsShadow.accepted);
    }
}
