/*
 * Checks the contacts tab of Starting_Activity. openPage() launches the main activity, taps the
 * contacts or favorites button and drains the looper. The tests then read names from the list
 * adapters' cursors to see which contacts are shown and in what order, and how search and the
 * group menu swap those cursors. setUp seeds three contacts, one without a number, before every
 * test.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsPageTest {
    /**
     * Id of "Bob Ray", the only contact later added to a group.
     */
    long bob;

    @Before
    public void setUp() {
        ContactsTestData.registerProviders();
        bob = ContactsTestData.addContact("Bob", "Ray", Phone.TYPE_MOBILE, "5550002");
        ContactsTestData.addContact("Ann", "Zed", Phone.TYPE_MOBILE, "5550001");
        // Cy has no phone rows, and the expected list below leaves him out.
        ContactsTestData.addContact("Cy", "Nonumber");
    }

    /**
     * Any tab other than 2 taps favButton. The looper is drained so pending transactions and list
     * loading finish before the test reads the page.
     */
    static Starting_Activity openPage(int tab) {
        Starting_Activity a = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        (tab == 2 ? a.contactsButton : a.favButton).performClick();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Takes column 2 of each adapter row as the shown name, so a change to the cursor's column
     * order would shift this index.
     */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Cursor c = (Cursor) list.getAdapter().getItem(i);
            out.add(c.getString(2));
        }
        return out;
    }

    @Test
    public void listsNamedContactsWithNumbersThenSearchNarrowsIt() {
        Starting_Activity a = openPage(2);
        ContactsFragment page = a.contactsFragment;
        ListView list = page.contactListFragment.getListView();
        // Ordered by name and without Cy, the list is Ann Zed then Bob Ray. Position 1 is
        // therefore Bob, whose section is "B".
        assertEquals("[Ann Zed, Bob Ray]", names(list).toString());
        assertTrue(list.isFastScrollEnabled());
        ContactListAdapter index = page.contactListFragment.adapter;
        assertEquals("B", index.getSections()[index.getSectionForPosition(1)].toString());

        EditText search = page.getView().findViewById(R.id.touchforsearch);
        search.performClick();
        // The current cursor is kept so the test can check that typing closes it when the filtered
        // cursor replaces it.
        Cursor all = page.contactListFragment.adapter.getCursor();
        search.setText("bo");
        assertTrue(all.isClosed());
        assertEquals("[Bob Ray]", names(page.contactListFragment.getListView()).toString());
        // A query that matches nobody is expected to hide the list container entirely.
        search.setText("xq");
        assertEquals(View.GONE, page.getView().findViewById(R.id.listcontact).getVisibility());

        // Tapping a contact opens its details.
        search.setText("");
        // Clearing the search restores the full list, so position 1 is Bob again, and the started
        // intent must carry Bob's lookup key.
        page.contactListFragment.getListView().performItemClick(null, 1, 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(ContactsTestData.lookupUri(bob).getLastPathSegment(), details.getData().getLastPathSegment());
    }

    @Test
    public void byLastNameSettingAndGroupMenu() {
        // With display_by_lastname stored as false, names are expected family first and in family
        // order: "Ray, Bob" before "Zed, Ann".
        ContactsTestData.app().getSharedPreferences("settings", 0).edit().putBoolean("display_by_lastname", false).commit();
        long family = ContactsTestData.addGroup("Family");
        // A group with a null title is also added; the menu lookup below is by id, so it does not
        // reach the Family item.
        ContactsTestData.addGroup(null);
        // Bob's membership is written directly as a Data row, with GROUP_ROW_ID pointing at
        // Family.
        ContentValues member = new ContentValues();
        member.put(ContactsContract.Data.RAW_CONTACT_ID, bob);
        member.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        member.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, family);
        ContactsTestData.resolver().insert(ContactsContract.Data.CONTENT_URI, member);

        Starting_Activity a = openPage(2);
        ContactsFragment page = a.contactsFragment;
        assertEquals("[Ray, Bob, Zed, Ann]", names(page.contactListFragment.getListView()).toString());

        page.getView().findViewById(R.id.groupoption).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item ids are group row ids, and each title adds the member count, giving "Family
        // (1)".
        MenuItem item = menu.getMenu().findItem((int) family);
        assertEquals("Family (1)", item.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        ShadowLooper.idleMainLooper();
        // Choosing the group stores its id in settings under "group_by" and shows a group list
        // holding only Bob.
        assertEquals(family, a.getSharedPreferences("settings", 0).getInt("group_by", 0));
        assertEquals("[Bob Ray]", names(page.groupFragment.getListView()).toString());
        // As with the full list, a search closes the group list's previous cursor.
        Cursor members = page.groupFragment.adapter.getCursor();
        EditText search = page.getView().findViewById(R.id.touchforsearch);
        search.performClick();
        search.setText("ra");
        assertTrue(members.isClosed());
        assertEquals("[Bob Ray]", names(page.groupFragment.getListView()).toString());

        // Started again with the group chosen, the page survives being recreated (a rotation).
        a = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup().recreate().get();
        // Because "group_by" is still stored, a new activity opens on the group fragment, and
        // recreation keeps its groupId.
        assertEquals(family, ((GroupMembersFragment) a.getSupportFragmentManager().findFragmentById(R.id.listcontact)).groupId);
    }
}
