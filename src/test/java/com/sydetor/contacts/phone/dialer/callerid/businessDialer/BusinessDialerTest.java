/*
 * Tests the business dialer. Groups and members are stored by GroupDatabase, listed in the
 * all-groups and favourite-groups fragments, opened in MembersActivity, and called one member
 * after another by BusinessCallService. Helpers seed data straight into the database or into
 * ContactsStandInProvider, then drive the UI through clicks and dialogs. Started activities,
 * started and stopped services, and toasts are read from Robolectric shadows, and each intent is
 * fed back by hand with buildActivity or buildService. A call is simulated by moving the
 * TelephonyManager shadow from OFFHOOK to IDLE, and countdowns pass by advancing the main looper's
 * clock.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.SearchView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.R;

import com.standin.providers.ContactsStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BusinessDialerTest {
    /**
     * Both fields are set fresh in setUp. db is its own GroupDatabase on the application context
     * and reads the same stored data the app writes.
     */
    Application app;
    GroupDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new GroupDatabase(app);
        // MembersActivity.paused is static and would otherwise carry a paused state over from an
        // earlier test.
        MembersActivity.paused = false;
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
    }

    /**
     * Only DISPLAY_NAME is set for the name. The same ContentValues is reused for the phone row,
     * so that row stays linked to the same raw contact.
     */
    void addContact(String name, String number) {
        ContentResolver resolver = app.getContentResolver();
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, v);
        v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, v);
    }

    /**
     * Searches depth-first, checking the root before its children, and returns the first view of
     * the given type, or null if none exists.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * This runs every main-looper task that is already due; delayed tasks wait for idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types a name into the dialog's field and clicks the button beside it. */
    static void enterName(AlertDialog dialog, String name) {
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(name);
        ((ViewGroup) field.getParent()).getChildAt(((ViewGroup) field.getParent()).indexOfChild(field) + 1).performClick();
        idle();
    }

    static String rowText(ListView list, int position, int id) {
        // Builds a fresh row from the adapter with no recycled view, so it reads the adapter's
        // current data even when the ListView has not laid out any children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    BusinessDialerMainActivity openBusinessDialer() {
        BusinessDialerMainActivity activity = Robolectric.buildActivity(BusinessDialerMainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the group at that row of All Group(s), as a tap there does. */
    MembersActivity openGroup(int row) {
        BusinessDialerMainActivity main = openBusinessDialer();
        ListView list = main.groupListFragment.listView;
        // The tap goes to the row's singleGroup view. MembersActivity is then built from the
        // intent the main screen queued, since Robolectric does not start it.
        list.getAdapter().getView(row, null, list).findViewById(R.id.singleGroup).performClick();
        return Robolectric.buildActivity(MembersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    int groupWithMembers(String name, String... numbers) {
        // The long row id is narrowed to int to match the int "group_id" extra. Members are named
        // by index through character arithmetic, for example i = 2 gives "Member C".
        int groupId = (int) db.insertGroup(name);
        for (int i = 0; i < numbers.length; i++) {
            db.insertMember(groupId, numbers[i], "Member " + (char) ('A' + i));
        }
        return groupId;
    }

    @Test
    public void createGroupIsStoredListedAndOpened() {
        BusinessDialerMainActivity activity = openBusinessDialer();
        assertEquals("Business Dialer", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        GroupListFragment fragment = activity.groupListFragment;
        fragment.getView().findViewById(R.id.addGroup).performClick();

        enterName(fragment.dialog, "");
        assertEquals("Group name can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.dialog.isShowing());

        enterName(fragment.dialog, "Sales");
        Cursor groups = db.queryAllGroups();
        assertTrue(groups.moveToFirst());
        assertEquals("Sales", groups.getString(groups.getColumnIndex("group_name")));
        ListView list = fragment.getView().findViewById(R.id.all_group);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Sales", rowText(list, 0, R.id.groupName));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MembersActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(groups.getInt(groups.getColumnIndex("_id")), opened.getIntExtra("group_id", -1));
    }

    @Test
    public void longPressRemovesFromFavoriteRenamesAndDeletes() {
        int keep = groupWithMembers("Office", "111");
        int gone = groupWithMembers("Family", "222", "333");
        // Each openGroup builds a new main screen. Row 0 is Office and row 1 is Family in
        // insertion order, and tapping favGroup in each members screen marks that group as a
        // favourite.
        openGroup(0).findViewById(R.id.favGroup).performClick();
        openGroup(1).findViewById(R.id.favGroup).performClick();

        BusinessDialerMainActivity activity = openBusinessDialer();
        FavGroupFragment fav = activity.favGroupFragment;
        ListView list = fav.getView().findViewById(R.id.fav_group);
        assertEquals(2, list.getAdapter().getCount());

        // Rename: an empty name is refused, then "Office" becomes "Head office".
        longPressAndChoose(list, 0, 1);
        enterName(latestDialog(), "");
        assertEquals("Group name can't be empty", ShadowToast.getTextOfLatestToast());
        enterName(latestDialog(), "Head office");
        assertEquals("Head office", rowText(list, 0, R.id.groupName));

        // Delete after asking: the group and its members go.
        longPressAndChoose(list, 1, 2);
        // The positive button confirms the delete. The test then checks that the database holds
        // neither Family's group row nor its members.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, db.queryMembers(gone).getCount());
        assertEquals(0, db.queryGroup(gone).getCount());

        // Remove from favourite: gone from Favorite Group(s), still under All Group(s).
        longPressAndChoose(list, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Group removed from favorite", ShadowToast.getTextOfLatestToast());
        // The all-groups list is reloaded by hand before reading its row, to show the group is
        // still listed there.
        activity.groupListFragment.refreshList();
        assertEquals("Head office", rowText(activity.groupListFragment.listView, 0, R.id.groupName));
    }

    void longPressAndChoose(ListView list, int position, int item) {
        View row = list.getAdapter().getView(position, null, list);
        // A long press on singleGroup opens the menu dialog. performItemClick passes item as both
        // the position and the id, with no row view.
        row.findViewById(R.id.singleGroup).performLongClick();
        idle();
        AlertDialog menu = latestDialog();
        menu.getListView().performItemClick(null, item, item);
        idle();
    }

    /** Taps a member and answers the "start from here / only this member" question. */
    static void tapMember(MembersActivity activity, int position, int button) {
        ListView list = activity.findViewById(R.id.membersList);
        list.performItemClick(null, position, position);
        idle();
        AlertDialog dialog = latestDialog();
        // No dialog appears when the tap is refused, for example with a toast while a run is
        // active, so the button is clicked only if one is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(button).performClick();
            idle();
        }
    }

    ServiceController<BusinessCallService> runService(Intent intent) {
        // Builds the service from the intent, then calls create and onStartCommand with flags 0
        // and start id 1. Later starts in the same test use start id 2.
        ServiceController<BusinessCallService> service = Robolectric.buildService(BusinessCallService.class, intent).create().startCommand(0, 1);
        idle();
        return service;
    }

    static String dialled() {
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // This consumes the next started activity, which must be a CALL intent. The
        // scheme-specific part of its data is the number, so "tel:222" gives "222".
        return call.getData().getSchemeSpecificPart();
    }

    void endCall() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Going OFFHOOK then IDLE imitates a call that was answered and then ended, which is what
        // the service waits for before moving on.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        idle();
    }

    void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, BusinessCallService.class);
        // Sets the list of running services that ActivityManager reports. While
        // BusinessCallService is in that list, a second group call is refused.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    boolean stopped(Class<?> service) {
        // Drains the stopped-service queue, consuming each intent, until it finds the given class
        // or runs out.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    @Test
    public void callingTheGroupCallsEachMemberInTurnWithCountdownAndPause() {
        int groupId = groupWithMembers("Team", "111", "222", "333");
        MembersActivity activity = openGroup(0);

        // Starting from row 1 queues a service intent carrying position 1 and the group id.
        // Running it dials "222" and leaves exactly one member no longer counted as pending.
        tapMember(activity, 1, AlertDialog.BUTTON_POSITIVE); // "Start from here"
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(1, start.getIntExtra("position", -1));
        assertEquals(groupId, start.getIntExtra("group_id", -1));
        serviceRunning(true);
        runService(start);
        assertEquals("222", dialled());
        assertEquals(1, db.queryMembers(groupId).getCount() - db.queryPendingMembers(groupId).getCount());

        // A second run is refused while the first one runs.
        tapMember(activity, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Call is already Running", ShadowToast.getTextOfLatestToast());

        // The call ends: the ring starts and the button offers pause.
        endCall();
        // After the hang-up the progress bar is enabled, and one second of looper time moves its
        // progress above zero.
        assertTrue(activity.progressBar.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(activity.progressBar.getProgress() > 0);

        // Paused seconds do not count.
        activity.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        activity.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertEquals("333", dialled());

        // After the last member: the restart prompt, whose Yes starts again from the first.
        endCall();
        // After the last member the service stops and a prompt appears. Its Yes queues a new run
        // that starts from position 0.
        AlertDialog prompt = latestDialog();
        assertTrue(stopped(BusinessCallService.class));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("position", -1));
    }

    @Test
    public void aSecondStartReplacesTheFirstRunAndTheLastCallStopsTheService() {
        int groupId = groupWithMembers("Team", "111", "222");
        ServiceController<BusinessCallService> service = runService(new Intent(app, BusinessCallService.class)
                .putExtra("position", 0).putExtra("group_id", groupId));
        assertEquals("111", dialled());
        // A second start command with the same intent dials "111" again, replacing the first run
        // rather than adding a second one.
        service.startCommand(0, 2);
        idle();
        assertEquals("111", dialled());

        // One run listens: the next call still waits 11 s after the hang-up.
        endCall();
        // At 8 seconds after the hang-up nothing has been dialled; by 12 seconds "222" has been.
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals("222", dialled());
        // With no members screen open, the last hang-up stops the service itself.
        endCall();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void addMembersByPickingContactsThenMarkAndRemoveOne() {
        // Numbers are stored with dashes. The members list later shows them as digits only, for
        // example "5553333".
        addContact("Ann Baker", "555-1111");
        addContact("Bob Cole", "555-2222");
        addContact("Carl Diaz", "555-3333");
        int groupId = groupWithMembers("Team");
        MembersActivity members = openGroup(0);

        members.findViewById(R.id.addMembers).performClick();
        Intent pick = shadowOf(members).getNextStartedActivityForResult().intent;
        MultiSelectContactActivity picker = Robolectric.buildActivity(MultiSelectContactActivity.class, pick).setup().get();
        ListView contacts = picker.findViewById(R.id.contactsList);
        assertEquals(3, contacts.getAdapter().getCount());
        SearchView search = picker.findViewById(R.id.contactSearch);
        Cursor all = picker.contactsAdapter.getCursor();
        // Changing the query swaps in a new cursor and closes the one that listed all contacts.
        search.setQuery("Bob", false);
        assertTrue(all.isClosed());
        assertEquals(1, contacts.getAdapter().getCount());
        // The search also matches digits of a number, so "3333" finds Carl.
        search.setQuery("3333", false);
        assertEquals("Carl Diaz", rowText(contacts, 0, R.id.contactName));
        search.setQuery("", false);

        // The done button stays hidden until at least one contact is selected.
        assertFalse(picker.doneFab.isShown());
        idle();
        // populateItems creates the list's child views so getChildAt can reach the rows. Rows 0
        // and 2 select Ann and Carl.
        shadowOf(contacts).populateItems();
        contacts.getChildAt(0).findViewById(R.id.singleContact).performClick();
        contacts.getChildAt(2).findViewById(R.id.singleContact).performClick();
        idle();
        // Bob's unchecked row, reused for Ann while scrolling, selects her no second time.
        contacts.getAdapter().getView(0, contacts.getChildAt(1), contacts);
        assertEquals(View.VISIBLE, picker.doneFab.getVisibility());
        picker.doneFab.performClick();
        // The picker returns result code 123 with the two selected numbers, and receiveResult
        // hands that result to the members screen.
        assertEquals(123, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(2, result.getStringArrayListExtra("all_numbers").size());

        shadowOf(members).receiveResult(pick, 123, result);
        ListView list = members.findViewById(R.id.membersList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ann Baker", rowText(list, 0, R.id.memberName));
        assertEquals("5553333", rowText(list, 1, R.id.memberNumber));

        // Mark Carl with his checkbox.
        shadowOf(list).populateItems();
        // Ticking Carl's checkbox must store him as marked, and a freshly built row for him must
        // show the box checked.
        list.getChildAt(1).findViewById(R.id.memberMarked).performClick();
        idle();
        Cursor marked = db.queryMarkedMembers(groupId);
        assertTrue(marked.moveToFirst());
        assertEquals("Carl Diaz", marked.getString(marked.getColumnIndex("member_name")));
        assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.memberMarked)).isChecked());

        // Remove Ann: the row slides out, then she is gone.
        shadowOf(list).populateItems();
        // Deleting starts a slide-out animation. One second of looper time lets it finish before
        // Ann is removed.
        list.getChildAt(0).findViewById(R.id.memberDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Carl Diaz", rowText(list, 0, R.id.memberName));
    }

    @Test
    public void saveMembersAsNewGroup() {
        groupWithMembers("Team", "111", "222");
        MembersActivity members = openGroup(0);
        // The save button asks for a name, refuses an empty one, then creates a new group holding
        // copies of both members and opens it by its new id.
        members.findViewById(R.id.saveGroup).performClick();
        enterName(latestDialog(), "");
        assertEquals("Group name can't be empty", ShadowToast.getTextOfLatestToast());
        enterName(latestDialog(), "Team copy");

        Intent opened = shadowOf(members).getNextStartedActivity();
        int copy = opened.getIntExtra("group_id", -1);
        Cursor group = db.queryGroup(copy);
        assertTrue(group.moveToFirst());
        assertEquals("Team copy", group.getString(group.getColumnIndex("group_name")));
        assertEquals(2, db.queryMembers(copy).getCount());
    }

    @Test
    public void filterMarkedCallsOnlyMarkedMembersOnTheChosenSim() {
        int groupId = groupWithMembers("Team", "111", "222", "333");
        // Only "333" is marked. With the dual-SIM service on and SIM 1 chosen, the marked filter
        // leaves one row.
        db.setMemberMarked(groupId, "333", 1);
        app.getSharedPreferences("settings", 0).edit().putBoolean("offondualsimservice", true).putBoolean("offonsim1", true).commit();
        MembersActivity members = openGroup(0);
        members.findViewById(R.id.filterMarked).performClick();
        ListView list = members.findViewById(R.id.membersList);
        assertEquals(1, list.getAdapter().getCount());

        tapMember(members, 0, AlertDialog.BUTTON_POSITIVE);
        Intent start = shadowOf(app).getNextStartedService();
        // A filtered run is flagged with filterFlag 1, and the call it places must carry simSlot
        // 0, meaning SIM 1.
        assertEquals(1, start.getIntExtra("filterFlag", -1));
        runService(start);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("333", call.getData().getSchemeSpecificPart());
        assertEquals(0, call.getIntExtra("simSlot", -1));
    }

    @Test
    public void notYetCalledFilterSkipsCalledMembersAndEmptyNumberToasts() {
        int groupId = groupWithMembers("Team", "111", "", "333");
        // "111" is flagged so the not-yet-called filter leaves it out, which puts the member with
        // an empty number first.
        db.setMemberPending(groupId, "111", 1);
        MembersActivity members = openGroup(0);
        members.findViewById(R.id.filterPending).performClick();

        tapMember(members, 0, AlertDialog.BUTTON_POSITIVE);
        runService(shadowOf(app).getNextStartedService());
        // For the empty number the service shows a toast and starts no call activity.
        assertEquals("Number is not available !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyThisMemberCallsThatNumberAfterAskingTheSim() {
        groupWithMembers("Team", "111", "222");
        // With always-ask on, "Only this member" first shows a SIM list. Item 1 picks SIM 2, which
        // the call carries as simSlot 1.
        app.getSharedPreferences("settings", 0).edit().putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        MembersActivity members = openGroup(0);

        tapMember(members, 1, AlertDialog.BUTTON_NEGATIVE); // "Only this member"
        latestDialog().getListView().performItemClick(null, 1, 1); // SIM 2
        idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("222", call.getData().getSchemeSpecificPart());
        assertEquals(1, call.getIntExtra("simSlot", -1));
        // A single-member call is placed directly, with no BusinessCallService started.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
