/*
 * Checks the settings rows that open other screens and the shortcut screens they lead to. tap
 * clicks a row and returns the intent its activity started, or null when nothing started.
 * lastShortcut takes the latest broadcast, checks that it is a launcher install-shortcut request,
 * and returns the wrapped intent that reopens Starting_Activity. The page a shortcut opens is
 * carried in its GoTo extra, and a group shortcut also carries the group id.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.sydetor.contacts.phone.dialer.callerid.businessDialer.BusinessDialerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 3 to 7: the settings rows that open screens, and the home-screen shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /**
     * The page's context is cast to Activity, so the page must belong to one.
     */
    static Intent tap(View page, int row) {
        page.findViewById(row).performClick();
        return shadowOf((Activity) page.getContext()).getNextStartedActivity();
    }

    static Intent lastShortcut() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is read, so each shortcut must be checked right after its click.
        Intent add = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
        Intent open = add.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        assertEquals(Starting_Activity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void rowsOpenTheirScreens() {
        View page = SettingsSwitchesTest.openSettings();
        // screens and rows are parallel arrays: the row at index i must open the screen at index
        // i.
        Class<?>[] screens = {About.class, Readme.class, SmsActivity.class, MoreApps.class, ScreenDelayActivity.class,
                CreateCallHistoryCSV.class, CreateAllContactVcf.class, BusinessDialerMainActivity.class};
        int[] rows = {R.id.about_option, R.id.readme, R.id.SetSMS_btn_sendSMS, R.id.moreapp, R.id.screendelay,
                R.id.csv_log_export, R.id.export_vcf, R.id.businessDialer_layout};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(page, rows[i]).getComponent().getClassName());
        }
        // The pro row opens a store view whose data ends with the paid package id.
        Intent store = tap(page, R.id.buypro);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.caller.screen.sprite.coc.paid"));

        // With no active network the more-apps row starts nothing and shows a toast instead.
        shadowOf((ConnectivityManager) page.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(page, R.id.moreapp));
        assertEquals("Oops! Please check internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutRowsInstallShortcutsToTheirPagesAndGroups() {
        View page = SettingsSwitchesTest.openSettings();
        ContentValues group = new ContentValues();
        group.put(ContactsContract.Groups.TITLE, "Family");
        // One group is inserted, so the group list shows one row; its id is the last path segment
        // of the returned URI.
        Uri family = RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, group);
        // Icon_Create is built from the intent the shortcut row started.
        Icon_Create icons = Robolectric.buildActivity(Icon_Create.class, tap(page, R.id.shortcut_icon)).setup().get();
        int[] rows = {R.id.shortcut_contacts, R.id.shortcut_favorites, R.id.shortcut_recents, R.id.shortcut_theme_icon};
        String[] pages = {"GoToContacts", "GoToFavourite", "GoToRecent", "GoToDialer"};
        for (int i = 0; i < rows.length; i++) {
            icons.findViewById(rows[i]).performClick();
            assertEquals(pages[i], lastShortcut().getStringExtra("GoTo"));
        }

        Icon_Create_Group groups = Robolectric.buildActivity(Icon_Create_Group.class, tap(page, R.id.shortcut_icon_group)).setup().get();
        ListView list = groups.findViewById(R.id.group_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.group_shortcut_btn).performClick();
        Intent open = lastShortcut();
        assertEquals("GoToContacts", open.getStringExtra("GoTo"));
        // The group id travels as an int extra and is compared with the long parsed from the URI;
        // 999 is only a default that would fail the check.
        assertEquals(Long.parseLong(family.getLastPathSegment()), open.getIntExtra("ShortcutGroup", 999));

        groups.findViewById(R.id.icon_create_group_close).performClick();
        assertTrue(groups.isFinishing());
    }
}
