/*
 * Tests the child lock from the settings page through Lockdetail and Childlock screens: setting
 * and confirming a passcode, the lock and vibrate switches, changing the code, and the gate on
 * outgoing calls. The screens and the test share the "settings" preferences, where the passcode,
 * "childlock", "vibrate" and "correct" are read back. next() follows each started intent into the
 * activity it names, so extras carry over between screens. Digits are typed by clicking the key
 * views listed in Childlock.KEYS.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 2: the child lock from its settings row: set, switches, change, and the lock before a call. */
@RunWith(RobolectricTestRunner.class)
public class ChildLockTest {
    final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);

    /**
     * Checks that the next started intent names the expected class, then builds that activity from
     * the same intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Childlock lock, String code) {
        // c - '0' turns a digit into an index, so '0' to '9' map to KEYS[0] to KEYS[9]; the code
        // must be digits only.
        for (char c : code.toCharArray()) lock.findViewById(Childlock.KEYS[c - '0']).performClick();
    }

    static String passcode(Childlock lock) {
        return ((TextView) lock.findViewById(R.id.passcode_view)).getText().toString();
    }

    int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void setTwiceThenSwitchesThenChangeAsksForTheCurrentCode() {
        android.view.View page = SettingsSwitchesTest.openSettings();
        page.findViewById(R.id.childlock).performClick();
        Lockdetail detail = next((Activity) page.getContext(), Lockdetail.class);
        // With no passcode yet, the lock switch shows off.
        assertEquals(R.drawable.button_off, icon(detail, R.id.childlock_switch));

        detail.findViewById(R.id.set_passcode).performClick();
        Childlock first = next(detail, Childlock.class);
        // Four digits complete the entry and open a second Childlock to confirm it.
        type(first, "1234");
        Childlock confirm = next(first, Childlock.class);
        // A mismatch vibrates for 600 ms, shows a toast and clears the entry.
        type(confirm, "1243");
        assertEquals(600, shadowOf((Vibrator) confirm.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("Passcode and Confirm passcode must Match", ShadowToast.getTextOfLatestToast());
        assertEquals("", passcode(confirm));
        // A matching code stores the passcode, turns the lock on and starts an intent with EXIT
        // true.
        type(confirm, "1234");
        assertEquals("1234", settings.getString("ChildLock_password", null));
        assertTrue(settings.getBoolean("childlock", false));
        assertTrue(shadowOf(confirm).getNextStartedActivity().getBooleanExtra("EXIT", false));

        // A fresh Lockdetail reads the stored state, so the lock switch now shows on.
        detail = Robolectric.buildActivity(Lockdetail.class).setup().get();
        assertEquals(R.drawable.button_on, icon(detail, R.id.childlock_switch));
        detail.findViewById(R.id.vibrate_switch).performClick();
        assertTrue(settings.getBoolean("vibrate", false));
        assertEquals(R.drawable.button_on, icon(detail, R.id.vibrate_switch));
        // Turning the lock off also turns vibrate off and resets its icon. Vibrate is turned back
        // on only after the lock is on again.
        detail.findViewById(R.id.childlock_switch).performClick();
        assertFalse(settings.getBoolean("childlock", true));
        assertFalse(settings.getBoolean("vibrate", true));
        assertEquals(R.drawable.button_off, icon(detail, R.id.vibrate_switch));
        detail.findViewById(R.id.childlock_switch).performClick();
        detail.findViewById(R.id.vibrate_switch).performClick();
        assertTrue(settings.getBoolean("vibrate", false));

        detail.findViewById(R.id.change_passcode).performClick();
        Childlock change = next(detail, Childlock.class);
        // A wrong current code shows a toast and clears the entry. The right code opens a
        // Childlock whose prompt equals its confirmCommand field.
        type(change, "9999");
        assertEquals("Wrong Passcode! Try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", passcode(change));
        type(change, "1234");
        Childlock fresh = next(change, Childlock.class);
        assertEquals(fresh.confirmCommand, ((TextView) fresh.findViewById(R.id.command_view)).getText().toString());
    }

    @Test
    public void anOutgoingCallWaitsForThePasscodeWhileTheLockIsOn() {
        // Passcode 2580, lock on and outgoing caller ID on.
        settings.edit().putString("ChildLock_password", "2580").putBoolean("childlock", true).putBoolean("offonoutgoing", true).commit();
        String[] result = new String[1];
        // Runs last in the ordered broadcast and records the result data the app's receivers left.
        BroadcastReceiver last = new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { result[0] = getResultData(); }
        };
        Context app = RuntimeEnvironment.getApplication();
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5551234"),
                null, last, null, Activity.RESULT_OK, "5551234", null);
        // 600 ms, the outgoing delay from the preferences.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Null result data means the first call attempt was cancelled while the lock was on.
        assertNull(result[0]);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Childlock.class.getName(), ask.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no outgoing screen over it

        Childlock lock = Robolectric.buildActivity(Childlock.class, ask).setup().get();
        // The correct code places the call itself with ACTION_CALL for tel:5551234 and closes the
        // lock screen.
        type(lock, "2580");
        Intent call = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        assertTrue(lock.isFinishing());

        // The repeated call now keeps its number, opens the outgoing screen, and leaves "correct"
        // false afterwards, so the pass lasts only for this one call.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, last, null, Activity.RESULT_OK, "5551234", null);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("5551234", result[0]);
        assertEquals(OutgoingCallerScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(settings.getBoolean("correct", true));
    }
}
