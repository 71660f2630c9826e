/*
 * Tests the flows reached from the launcher: the first-run intro and its notification-access gate,
 * the transition-effect chooser, the theme preview and apply, the promotion page, and the rate
 * dialog. It reuses StartingActivityTest's launch, start, resId, grantNotificationAccess and
 * provider registration. State passes between screens only through the "settings", "preferences",
 * "Notification" and "theme" SharedPreferences files and through intents read from Robolectric
 * shadows. Robolectric does not start those intents, so each test builds the next activity itself
 * with open.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static com.sydetor.contacts.phone.dialer.callerid.StartingActivityTest.grantNotificationAccess;
import static com.sydetor.contacts.phone.dialer.callerid.StartingActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class StartFlowsTest {

    @Before
    public void registerProviders() {
        // JUnit runs only this class's own @Before, so the other class's registration method is
        // called here by hand.
        new StartingActivityTest().registerProviders();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // open points the given intent at the requested class (changing that intent) and runs the
        // full lifecycle through setup.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static String startedClass(Activity a) {
        // This consumes the next started intent; if nothing was started, it throws a
        // NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheIntroWhichAsksForAccessThenStoresTheFlag() {
        // AsyncTask work now runs inline on the calling thread, so the background part is finished
        // when the activity's setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        // Two active subscriptions are the condition under which the test expects "mobile_is_dual"
        // to be stored as true.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
        Starting_Activity a = launch();
        // With no "first_screen" stored yet, the launch must hand over to Getting_start.
        assertEquals(Getting_start.class.getName(), startedClass(a));
        // Idling runs the work posted back to the main thread, which is where the dual-SIM flag
        // gets written.
        ShadowLooper.idleMainLooper();
        assertTrue(prefs("settings").getBoolean("mobile_is_dual", false));

        // Without access the listener setting names another package. The start button then opens
        // the notification-listener settings, and "first_screen" stays unset or true.
        grantNotificationAccess(false);
        Getting_start intro = open(Getting_start.class, new Intent());
        intro.findViewById(R.id.getting_start_button).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(intro).getNextStartedActivity().getAction());
        assertTrue(prefs("preferences").getBoolean("first_screen", true));

        grantNotificationAccess(true);
        intro = open(Getting_start.class, new Intent());
        intro.findViewById(R.id.getting_start_button).performClick();
        // Once access is granted, the same button finishes the intro and stores "first_screen" as
        // false.
        assertTrue(intro.isFinishing());
        assertFalse(prefs("preferences").getBoolean("first_screen", true));

        // After the intro, a launch starts nothing further. The swipe tutorial shows on this first
        // launch and is gone on the next one.
        a = launch();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.swipeTutorialImage.getVisibility());
        assertEquals(View.GONE, launch().swipeTutorialImage.getVisibility());
    }

    @Test
    public void effectRowOpensTheChooserWhoseChoiceTheTransformerApplies() {
        Starting_Activity a = launch();
        // Setting the page and idling lets the settings fragment create the view that holds the
        // effect row.
        Starting_Activity.viewPager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        a.settingsFragment.getView().findViewById(R.id.effect).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectTransitionEffect.class.getName(), chooser.getComponent().getClassName());

        SelectTransitionEffect effects = open(SelectTransitionEffect.class, chooser);
        effects.findViewById(R.id.effect2).performClick();
        // Choosing effect2 stores 2 under "transition_effect" and closes the chooser. The next
        // launch reads it back into transitionEffect.
        assertEquals(2, prefs("settings").getInt("transition_effect", 0));
        assertTrue(effects.isFinishing());

        a = launch();
        assertEquals(2, a.transitionEffect);
        View page = a.dialerFragment.getView();
        // The pager needs a laid-out width for a fake drag. Dragging by -120 on a 480-pixel pager
        // moves a quarter page, and at that offset the test expects effect 2 to have scaled the
        // dialer page to 0.85 and faded it to 0.5.
        Starting_Activity.viewPager.layout(0, 0, 480, 800);
        Starting_Activity.viewPager.beginFakeDrag();
        Starting_Activity.viewPager.fakeDragBy(-120);
        assertEquals(0.85F, page.getScaleX(), 0.001F);
        assertEquals(0.5F, page.getAlpha(), 0.001F);
    }

    @Test
    public void themePreviewShowsScreenshotsRatesAndAppliesThePackage() {
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // Previewing the app's own package must show two screenshots and hide the third.
        Theme_Screenshot t = open(Theme_Screenshot.class,
                new Intent().putExtra("Packagename", own).putExtra("app_name", "Default"));
        assertEquals(View.VISIBLE, t.screenshot1.getVisibility());
        assertEquals(View.VISIBLE, t.screenshot2.getVisibility());
        assertEquals(View.GONE, t.screenshot3.getVisibility());

        String blue = "com.example.theme.blue";
        // For a package that is not installed, the title comes from the "app_name" extra and the
        // no_sc view is shown.
        t = open(Theme_Screenshot.class, new Intent().putExtra("Packagename", blue).putExtra("app_name", "Blue"));
        assertEquals("Blue", t.titleText.getText().toString());
        assertEquals(View.VISIBLE, t.findViewById(R.id.no_sc).getVisibility());
        t.findViewById(R.id.rate_theme).performClick();
        // The rate button opens the store page of the previewed package, not the app's own.
        assertEquals("market://details?id=" + blue, shadowOf(t).getNextStartedActivity().getDataString());

        // Apply first asks for confirmation. Its positive button stores "theme_package" and
        // restarts Starting_Activity with FLAG_ACTIVITY_CLEAR_TASK set.
        t.findViewById(R.id.apply_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(blue, prefs("theme").getString("theme_package", null));
        Intent restart = shadowOf(t).getNextStartedActivity();
        assertEquals(Starting_Activity.class.getName(), restart.getComponent().getClassName());
        assertNotEquals(0, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Building the activity from the restart intent must still give the dial tab its keypad_s
        // background.
        Starting_Activity a = StartingActivityTest.start(restart);
        assertEquals(R.drawable.keypad_s, StartingActivityTest.resId(a.dialButton.getBackground()));
    }

    @Test
    public void promotionPageOpensUntilItsButtonStoresTheFlagAndOpensTheStore() {
        // "noti_interstitial" set to "0", together with the intro already done, makes the launch
        // open Noti_interstitial instead of Getting_start.
        prefs("Notification").edit().putString("noti_interstitial", "0").commit();
        prefs("preferences").edit().putBoolean("first_screen", false).commit();
        Starting_Activity a = launch();
        Intent promo = shadowOf(a).getNextStartedActivity();
        assertEquals(Noti_interstitial.class.getName(), promo.getComponent().getClassName());
        Noti_interstitial page = open(Noti_interstitial.class, promo);
        page.findViewById(R.id.noti_interstitial_button).performClick();
        // The button flips the stored value to "1", opens the store page for the app's own package
        // and finishes the page.
        assertEquals("1", prefs("Notification").getString("noti_interstitial", null));
        assertEquals("market://details?id=" + page.getPackageName(),
                shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void rateUsRowShowsTheDialerConfiguredPopupAndAGoodRatingOpensTheStore() {
        // Marking the intro as done keeps the launch from starting Getting_start.
        prefs("preferences").edit().putBoolean("first_screen", false).commit();
        Starting_Activity a = launch();
        // With a threshold of 3, the test expects a rating of 2 to keep the dialog open, while a
        // rating of 4 closes it and opens the store page.
        assertEquals(3, a.rateDialog.threshold);
        Starting_Activity.viewPager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        a.settingsFragment.getView().findViewById(R.id.rateus).performClick();
        assertTrue(a.rateDialog.dialog.isShowing());

        a.rateDialog.ratingBar.setRating(2);
        assertTrue(a.rateDialog.dialog.isShowing());
        a.rateDialog.ratingBar.setRating(4);
        assertFalse(a.rateDialog.dialog.isShowing());
        assertEquals("market://details?id=" + a.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
    }
}
