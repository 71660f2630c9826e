package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.R;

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
    Application app;
    GroupDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new GroupDatabase(app);
        MembersActivity.paused = false;
    }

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
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    BusinessDialerMainActivity openBusinessDialer() {
        BusinessDialerMainActivity activity = Robolectric.buildActivity(BusinessDialerMainActivity.class).setup().get();
        idle();
        return activity;
    }

    MembersActivity openGroup(int groupId) {
        Intent intent = new Intent(app, MembersActivity.class).putExtra("group_id", groupId);
        return Robolectric.buildActivity(MembersActivity.class, intent).setup().get();
    }

    int groupWithMembers(String name, String... numbers) {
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
        GroupListFragment fragment = activity.contactsFragment;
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
        openGroup(keep).findViewById(R.id.favGroup).performClick();
        openGroup(gone).findViewById(R.id.favGroup).performClick();

        BusinessDialerMainActivity activity = openBusinessDialer();
        FavGroupFragment fav = activity.otherFragment;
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
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, db.queryMembers(gone).getCount());
        assertEquals(0, db.queryGroup(gone).getCount());

        // Remove from favourite: gone from Favorite Group(s), still under All Group(s).
        longPressAndChoose(list, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Group removed from favorite", ShadowToast.getTextOfLatestToast());
        activity.contactsFragment.refreshList();
        assertEquals("Head office", rowText(activity.contactsFragment.listView, 0, R.id.groupName));
    }

    void longPressAndChoose(ListView list, int position, int item) {
        View row = list.getAdapter().getView(position, null, list);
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
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(button).performClick();
            idle();
        }
    }

    ServiceController<BusinessCallService> runService(Intent intent) {
        ServiceController<BusinessCallService> service = Robolectric.buildService(BusinessCallService.class, intent).create().startCommand(0, 1);
        idle();
        return service;
    }

    static String dialled() {
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    void endCall() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        idle();
    }

    void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, BusinessCallService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    boolean stopped(Class<?> service) {
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    @Test
    public void callingTheGroupCallsEachMemberInTurnWithCountdownAndPause() {
        int groupId = groupWithMembers("Team", "111", "222", "333");
        MembersActivity activity = openGroup(groupId);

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
        AlertDialog prompt = latestDialog();
        assertTrue(stopped(BusinessCallService.class));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("position", -1));
    }
}
