/*
 * Drives the speed-dial, apps speed-dial and dual-SIM setup activities under Robolectric and
 * checks what each writes to its SharedPreferences file, then checks that the settings page rows
 * launch these three screens. Each test builds its activity with setup(), clicks real views or
 * dialog buttons, and idles the main looper where work is posted before reading preferences or
 * labels back. The clickText helper finds a dialog option by its visible text.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dialer's setup screens: speed dial, apps speed dial, dual SIM. */
@RunWith(RobolectricTestRunner.class)
public class DialerSetupScreensTest {

    @Test
    public void speedDialSetupStoresAndRemovesANumberForAKey() {
        // Child index 2 of the list is the row for key 3, while the stored preference key is the
        // key digit as a string, so index and key differ by one.
        SpeedDialActivity activity = Robolectric.buildActivity(SpeedDialActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.speeddial_list);
        list.getChildAt(2).performClick(); // key 3
        // The dialog's custom view is the EditText. The spaces around the number check that the
        // screen trims input, since the assertion below expects the bare number.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ((ShadowAlertDialog) shadowOf(dialog)).getView()).setText(" 555 0103 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work that the positive button posted to the main looper, so the preference
        // and the row's label are settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = activity.getSharedPreferences("speeddialpref", 0);
        assertEquals("555 0103", prefs.getString("3", ""));
        assertTrue(((TextView) list.getChildAt(2)).getText().toString().contains("555 0103"));

        // Tapping the same row reopens the dialog, and its neutral button deletes the entry. The
        // key must be gone from the file entirely, not left holding an empty string.
        list.getChildAt(2).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("3"));
    }

    @Test
    public void appsSpeedDialSwapsTheChosenAppIntoTheTappedSlot() {
        SpeedDialForApps activity = Robolectric.buildActivity(SpeedDialForApps.class).setup().get();
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        // Slots 0 and 5 hold values the activity stores on its first start. Picking SMS for slot 0
        // must swap the two values, not copy SMS into both slots.
        assertEquals("Whatsapp", settings.getString("app_pos0", "null"));
        assertEquals("SMS", settings.getString("app_pos5", "null"));

        ((LinearLayout) activity.findViewById(R.id.appsdial_list)).getChildAt(0).performClick();
        // The chooser is a plain Dialog, so its layout is reached through android.R.id.content,
        // whose first child holds the clickable option texts.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup chooser = (ViewGroup) content.getChildAt(0);
        clickText(chooser, "SMS");
        clickText(chooser, "Done");

        // Done must update both the stored values and the activity's appLabels array, with no
        // restart in between.
        assertEquals("SMS", settings.getString("app_pos0", "null"));
        assertEquals("Whatsapp", settings.getString("app_pos5", "null"));
        assertEquals("SMS", activity.appLabels[0].getText().toString());
        assertEquals("Whatsapp", activity.appLabels[5].getText().toString());
    }

    @Test
    public void dualSimChoicesAreExclusiveAndStoredInSettings() {
        DualSimSetupActivity activity = Robolectric.buildActivity(DualSimSetupActivity.class).setup().get();
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);

        // Each click toggles one flag. sim1 and alwaysask exclude each other, so choosing
        // always-ask clears sim1. The service flag switches back off on a second click.
        activity.findViewById(R.id.dualsim_service).performClick();
        assertTrue(settings.getBoolean("offondualsimservice", false));
        activity.findViewById(R.id.dualsim_sim1).performClick();
        assertTrue(settings.getBoolean("offonsim1", false));
        activity.findViewById(R.id.dualsim_alwaysask).performClick();
        assertTrue(settings.getBoolean("offonalwaysask", false));
        assertFalse(settings.getBoolean("offonsim1", true));
        activity.findViewById(R.id.dualsim_service).performClick();
        assertFalse(settings.getBoolean("offondualsimservice", true));

        activity.findViewById(R.id.dualsim_back).performClick();
        // The back view finishes this activity instead of starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheDialerSetupScreens() {
        // Starting_Activity reads contacts and the call log when it starts, so both authorities
        // need a registered provider before it is built.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        Starting_Activity main = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity launched during the first start, so each getNextStartedActivity in
        // the loop below sees only what that row click launched.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first launch's own screens
        }
        View page = main.settingsFragment.getView();
        // rows and screens are parallel arrays: the row at index i must launch the class at index
        // i, and each started intent is consumed before the next click.
        int[] rows = {R.id.speedial, R.id.simmanagement, R.id.appdial};
        Class<?>[] screens = {SpeedDialActivity.class, DualSimSetupActivity.class, SpeedDialForApps.class};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Scans only the direct children and clicks the first TextView whose text equals text exactly.
     * If none matches, it throws an AssertionError, so a renamed option fails the test instead of
     * being skipped.
     */
    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
