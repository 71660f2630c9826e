/*
 * Drives the settings page of Starting_Activity and checks eleven switch buttons. Each button is
 * paired with a boolean key in the "settings" SharedPreferences file. Every switch is tapped
 * twice, and after each tap the test checks the stored value and the button_on or button_off icon;
 * a third tap leaves it flipped from where it started. A second launch must then show icons that
 * match the stored values. Finally, a ringing phone-state broadcast must open IncomingCallerScreen
 * only while "offonincoming" is stored as true. openSettings is the shared setup, and icon reads
 * which drawable resource a button shows.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 1: each switch of the settings page flips its icon, stores its key, and shows it again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchesTest {

    /** The main screen started as the launcher starts it (with the stand-in providers), on its settings page (4). */
    static View openSettings() {
        // The providers are registered before the activity is built because the pages query
        // contacts and the call log during setup.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Starting_Activity.class);
        Starting_Activity main = Robolectric.buildActivity(Starting_Activity.class, launch).setup().get();
        // Clicking the settings tab and then idling the main looper lets the pager move to page 4
        // and create the settings fragment's view. clearNextStartedActivities drops anything the
        // launch itself asked to start, so that a later check of started activities sees only what
        // the test causes.
        main.settingButton.performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities();
        return main.settingsFragment.getView();
    }

    /**
     * Returns the drawable resource id that the ImageView's current drawable was created from, as
     * recorded by Robolectric's shadow, so icons can be compared with R.drawable values.
     */
    static int icon(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachSwitchFlipsItsIconStoresItsKeyAndShowsItOnReopen() {
        // ids and keys are parallel arrays: index i pairs a button with the preference key it
        // writes, so both arrays must keep the same length and order.
        int[] ids = {R.id.fullscreenidbtn, R.id.offonbtn, R.id.cb_incoming_call, R.id.callreceivedbtn, R.id.hideidbutton,
                R.id.hideallidbtn, R.id.blockidbutoon, R.id.quick_bubble_btn, R.id.record_btn, R.id.touchsoundbtn, R.id.display_contacts_by_btn};
        String[] keys = {"offonfullscreenid", "offonincoming", "offonoutgoing", "offoncallreceived", "hideid",
                "hideallid", "blockid", "quickTool", "callRecord", "keypadsound", "display_by_lastname"};
        // This reads the same "settings" file the app writes (mode 0 is private), so each
        // getBoolean sees a click's effect at once.
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        View page = openSettings();
        for (int i = 0; i < ids.length; i++) {
            // Every switch starts on but call recording; "display by" shows off while by last name.
            boolean was = settings.getBoolean(keys[i], !keys[i].equals("callRecord"));
            // For display_by_lastname the icon is reversed: a stored true shows button_off,
            // because now != inverted becomes false.
            boolean inverted = keys[i].equals("display_by_lastname");
            for (int tap = 0; tap < 2; tap++) {
                page.findViewById(ids[i]).performClick();
                // Tap 0 expects the value to flip and tap 1 expects it back. Reading with the
                // default set to was means tap 0 can only pass if the app really wrote the key.
                boolean now = tap == 0 ? !was : was;
                assertEquals(keys[i], now, settings.getBoolean(keys[i], was));
                assertEquals(keys[i], now != inverted ? R.drawable.button_on : R.drawable.button_off, icon(page, ids[i]));
            }
            // The third tap leaves every key stored and flipped, so the reopen check below
            // compares against values that were actually written.
            page.findViewById(ids[i]).performClick();
        }
        View again = openSettings();
        for (int i = 0; i < ids.length; i++) {
            // The false default never applies here, since the loop above wrote every key.
            boolean stored = settings.getBoolean(keys[i], false);
            assertEquals(keys[i], stored != keys[i].equals("display_by_lastname") ? R.drawable.button_on : R.drawable.button_off, icon(again, ids[i]));
        }
        // The phone's receiver opens the incoming screen only while the stored switch is on.
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100");
        // offonincoming starts true and three taps leave it false. So the first broadcast must
        // open nothing; the click at the end of the pass turns it on, and the second broadcast
        // must open the incoming screen.
        for (int tap = 0; tap < 2; tap++) {
            boolean on = settings.getBoolean("offonincoming", false);
            RuntimeEnvironment.getApplication().sendBroadcast(ringing);
            // Two seconds of main-looper time let any delayed start scheduled by the receiver run
            // before the check.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // opened is null when nothing started, which counts as "not shown".
            assertEquals(on, opened != null && opened.getComponent().getClassName().equals(IncomingCallerScreen.class.getName()));
            again.findViewById(R.id.offonbtn).performClick();
        }
    }
}
