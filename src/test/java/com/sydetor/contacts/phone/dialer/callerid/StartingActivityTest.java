/*
 * Tests Starting_Activity's five-page pager, its tab buttons, the back-button order, and how the
 * start intent chooses the page. It also provides static helpers that other tests reuse: start
 * builds the activity from any intent, launch builds it from a launcher intent,
 * grantNotificationAccess writes the secure setting that lists enabled notification listeners,
 * resId reads the resource a drawable came from, and a_missed stores the missed-call count. As the
 * tests map them, page 0 is favourites, 1 recents, 2 contacts, 3 dialer and 4 settings.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

    /** The stand-in contacts and call-log providers the pages read. */
    @Before
    public void registerProviders() {
        // This runs before every test here and is also called by StartFlowsTest, because the pages
        // query both providers while being set up.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
    }

    static Starting_Activity start(Intent intent) {
        // setClass replaces any component, so an intent with any action, type or extras is
        // delivered to Starting_Activity.
        intent.setClass(RuntimeEnvironment.getApplication(), Starting_Activity.class);
        return Robolectric.buildActivity(Starting_Activity.class, intent).setup().get();
    }

    static Starting_Activity launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    static void grantNotificationAccess(boolean granted) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The value is "package/.NotificationService". The false case names another package, so
        // the app's own listener is not among the enabled ones.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", (granted ? pkg : "com.other.app") + "/.NotificationService");
    }

    static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void launcherStartOpensTheDialerPageWithFiveTabs() {
        Starting_Activity a = launch();
        // A launcher start must land on page 3, the dialer, with the divider hidden.
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(5, Starting_Activity.viewPager.getAdapter().getCount());
        for (View tab : new View[]{a.favButton, a.recentButton, a.contactsButton, a.dialButton, a.settingButton}) {
            assertEquals(View.VISIBLE, tab.getVisibility());
        }
        assertEquals(R.drawable.keypad_s, resId(a.dialButton.getBackground()));
        assertEquals(View.GONE, a.divider.getVisibility());
    }

    @Test
    public void tabButtonsShowTheirPagesAndSwipingRunsTheSelectHook() {
        Starting_Activity a = launch();
        View[] tabs = {a.favButton, a.recentButton, a.contactsButton, a.dialButton, a.settingButton};
        // The tab array is ordered by page, so tab i must show page i.
        for (int page = 0; page < 5; page++) {
            tabs[page].performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, Starting_Activity.viewPager.getCurrentItem());
        }
        // Selecting a page through the pager rather than a tab must still swap the backgrounds:
        // recents shows its hover image and the dialer drops to its plain keypad.
        Starting_Activity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.recentscallshover, resId(a.recentButton.getBackground()));
        assertEquals(R.drawable.keypad, resId(a.dialButton.getBackground()));
        Starting_Activity.viewPager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.keypad_s, resId(a.dialButton.getBackground()));
        assertEquals(View.VISIBLE, a.tabBar.getVisibility());
    }

    @Test
    public void backLeavesOtherPagesForTheDialerThenRestoresKeysThenExits() {
        Starting_Activity a = launch();
        Starting_Activity.viewPager.setCurrentItem(4);
        // Back from any other page goes to the dialer instead of closing the app.
        a.onBackPressed();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());

        Starting_Activity.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Tapping the search box expands the contacts header. The first back only collapses it and
        // stays on page 2; the second back goes to page 3.
        a.contactsFragment.searchBox.performClick();
        assertFalse(a.contactsFragment.collapsed);
        a.onBackPressed();
        assertTrue(a.contactsFragment.collapsed);
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        a.onBackPressed();
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());

        // On the dialer, back first sets speedDialFirstRun back to true without finishing. Only a
        // later back exits.
        a.dialerFragment.speedDialFirstRun = false;
        a.onBackPressed();
        assertTrue(a.dialerFragment.speedDialFirstRun);
        assertFalse(a.isFinishing());

        // A file is created in the cache directory so the test can confirm that the final back
        // clears the cache before starting DummyActivity and finishing.
        File cached = new File(a.getCacheDir(), "x.tmp");
        try {
            assertTrue(cached.createNewFile());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        a.onBackPressed();
        assertFalse(cached.exists());
        assertEquals(DummyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void goToExtrasContentTypeAndOwnNotificationChooseTheStartPage() {
        // Each "GoTo" value maps to the page at the same index. No value leads to settings.
        String[] goTo = {"GoToFavourite", "GoToRecent", "GoToContacts", "GoToDialer"};
        int[] page = {0, 1, 2, 3};
        for (int i = 0; i < goTo.length; i++) {
            start(new Intent().putExtra("GoTo", goTo[i]));
            assertEquals(page[i], Starting_Activity.viewPager.getCurrentItem());
        }
        // A VIEW intent with the call log's content type opens recents and shows the divider.
        Starting_Activity calls = start(new Intent(Intent.ACTION_VIEW).setType(CallLog.Calls.CONTENT_TYPE));
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, calls.divider.getVisibility());

        grantNotificationAccess(true);
        // Even with access granted and five missed calls stored, opening from the app's own
        // notification must hide the badge on the recents page.
        a_missed(5);
        Starting_Activity a = start(new Intent().putExtra("OwnNotification", "GotoCallLog"));
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, a.callerIdNotifier.getVisibility());

        // onNewIntent is called on the existing activity, and a new "GoTo" must move the pager
        // without rebuilding anything.
        a.onNewIntent(new Intent().putExtra("GoTo", "GoToContacts"));
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
    }

    /**
     * commit writes synchronously, so the next launch reads the new count.
     */
    static void a_missed(int count) {
        RuntimeEnvironment.getApplication().getSharedPreferences("missedcall_counter", 0)
                .edit().putInt("number_missed_call", count).commit();
    }

    @Test
    public void missedCallBadgeShowsTheCountOnlyWithNotificationAccess() {
        // The badge needs both notification access and a count above zero. A count of 0 hides it
        // even when access is granted.
        a_missed(4);
        grantNotificationAccess(false);
        Starting_Activity a = launch();
        assertEquals(View.GONE, a.callerIdNotifier.getVisibility());

        grantNotificationAccess(true);
        a = launch();
        assertEquals(View.VISIBLE, a.callerIdNotifier.getVisibility());
        assertEquals("4", a.callerIdNotifier.getText().toString());

        a_missed(0);
        a = launch();
        assertEquals(View.GONE, a.callerIdNotifier.getVisibility());
    }
}
