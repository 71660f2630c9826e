/*
 * Checks the favourites page of Starting_Activity: which starred contacts it lists, calling from a
 * row, starring a contact through the contacts page, choosing among several numbers, and
 * unstarring in edit mode under both name orders. Contacts come from ContactsTestData, the page is
 * opened with ContactsPageTest.openPage(0), and rows lays out the inner list so its children can
 * be read.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FavouritesPageTest {

    /**
     * ListView only creates children when it lays out, so populateItems must run after each data
     * change before getChildAt. That is why the tests call rows again after onResume or edit mode.
     */
    static ListView rows(Starting_Activity a) {
        ListView list = a.favouritesFragment.favoritesFragment.getListView();
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void starredContactsAreListedCalledPickedAddedAndRemoved() {
        ContactsTestData.registerProviders();
        // bob has a mobile and a work number, which the number choice uses later. Only ann is
        // starred at first, so the list shows one row.
        long bob = ContactsTestData.addContact("Bob", "Ray", Phone.TYPE_MOBILE, "5550002", Phone.TYPE_WORK, "5550003");
        long ann = ContactsTestData.addContact("Ann", "Zed", Phone.TYPE_MOBILE, "5550001");
        ContactsTestData.star(ann);
        Starting_Activity a = ContactsPageTest.openPage(0);
        ListView list = rows(a);
        assertEquals(1, list.getChildCount());
        assertEquals("Ann Zed", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // R.id.test is the row's call target, and a contact with one number is dialled directly.
        list.getChildAt(0).findViewById(R.id.test).performClick();
        assertEquals("tel:5550001", shadowOf(a).getNextStartedActivity().getDataString());

        // Adding a favourite: the contacts page opens and the contact tapped there is starred.
        a.findViewById(R.id.addFavoriteContact).performClick();
        ShadowLooper.idleMainLooper();
        // Adding a favourite switches the pager to item 2. A tap on the contacts list there stars
        // that contact, shows a toast, and returns the pager to item 0.
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        a.contactsFragment.contactListFragment.getListView().performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ContactsTestData.starred(bob));
        assertEquals("Bob Ray Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());

        // With two numbers, a tap offers them; the one picked is called and kept as the default.
        a.favouritesFragment.favoritesFragment.onResume();
        // onResume reloads the starred rows, so bob appears as the second row. His two numbers are
        // offered in optionsPopup, and picking the work number both dials it and stores it under
        // default_number plus his id.
        list = rows(a);
        list.getChildAt(1).findViewById(R.id.test).performClick();
        FavoritesAdapter adapter = a.favouritesFragment.favoritesFragment.adapter;
        assertTrue(adapter.optionsPopup.isShowing());
        adapter.workNumberView.performClick();
        assertEquals("tel:5550003", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("5550003", a.getSharedPreferences("set_default_fav", 0).getString("default_number" + bob, null));

        // Edit mode: removing a row unstars the contact.
        a.findViewById(R.id.fordelete).performClick();
        // In edit mode every row shows fav_delete. The test idles 700 ms before checking both the
        // star and the adapter count.
        View delete = rows(a).getChildAt(0).findViewById(R.id.fav_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(0, ContactsTestData.starred(ann));
        assertEquals(1, a.favouritesFragment.favoritesFragment.adapter.getCount());
    }

    @Test
    public void inTheLastNameFirstOrderARemovedFavouriteIsUnstarredByItsId() {
        ContactsTestData.registerProviders();
        long ann = ContactsTestData.addContact("Ann", "Zed", Phone.TYPE_MOBILE, "5550001");
        long bob = ContactsTestData.addContact("Bob", "Ray", Phone.TYPE_MOBILE, "5550002");
        ContactsTestData.star(ann);
        ContactsTestData.star(bob);
        // With display_by_lastname false, names show last name first, as the "Zed, Ann" row
        // asserts. That row is at position 1, and deleting it must unstar ann while bob stays
        // starred.
        ContactsTestData.app().getSharedPreferences("settings", 0).edit().putBoolean("display_by_lastname", false).commit();
        Starting_Activity a = ContactsPageTest.openPage(0);
        a.findViewById(R.id.fordelete).performClick();
        ListView list = rows(a);
        assertEquals("Zed, Ann", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.fav_delete).performClick();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(0, ContactsTestData.starred(ann));
        assertEquals(1, ContactsTestData.starred(bob));
        assertEquals(1, a.favouritesFragment.favoritesFragment.adapter.getCount());
    }
}
