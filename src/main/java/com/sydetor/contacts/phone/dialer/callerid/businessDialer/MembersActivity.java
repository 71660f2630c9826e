/*
 * Screen for one group's members and the call run over them. onCreate loads the group's title,
 * wires the list, the filter radio group and the buttons, and listens for "beforeNextCall"
 * broadcasts between calls. filterFlag picks which members MembersAdapter queries, and every
 * change reloads the list through changeCursor, which also closes the old cursor. The ring's
 * Handler, ProgressRunnable and receiver are released in onDestroy, in step with onCreate.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.R;

import java.util.ArrayList;

/**
 * One group's members. Tapping a member starts the call run from there (or calls only that
 * member); the ring counts down to the next call and the button pauses it. Members are added by
 * picking contacts, marked with their checkbox, and the list can be saved as a new group.
 */
public class MembersActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /** Read by NextCallRunnable and ProgressRunnable: paused time is not counted. */
    static boolean paused;

    /**
     * Built on the application context, so this helper does not keep the activity alive.
     */
    GroupDatabase dbHelper;
    MembersAdapter adapter;
    int groupId;
    /** 0 all members, 1 marked members, 2 members not yet called; the service gets the same. */
    int filterFlag;
    Handler handler;
    ProgressRunnable progressRunnable;
    ProgressBar progressBar;
    ImageButton playPauseButton;
    float angle;
    int elapsedMillis;
    CallCompletedReceiver callCompletedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);

        // -999 is used when no id was passed, so the group lookup finds no row and the toolbar
        // keeps its default title.
        groupId = getIntent().getIntExtra("group_id", -999);
        dbHelper = new GroupDatabase(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Cursor group = dbHelper.queryGroup(groupId);
        if (group.moveToFirst()) {
            toolbar.setTitle(group.getString(group.getColumnIndex(dbHelper.groupNameColumn)));
        }
        // The title cursor is closed at once, since only its first row's name is needed.
        group.close();
        setSupportActionBar(toolbar);

        handler = new Handler();
        progressRunnable = new ProgressRunnable(this);
        progressBar = (ProgressBar) findViewById(R.id.callProgress);
        // A maximum of 360 makes the progress run in degrees around the ring.
        progressBar.setMax(360);
        progressBar.setEnabled(false);
        playPauseButton = (ImageButton) findViewById(R.id.playPause);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        // The adapter starts empty. getMembersCursor reads filterFlag from this activity, which is
        // still 0 here, so every member is loaded first.
        adapter = new MembersAdapter(this, null);
        adapter.changeCursor(adapter.getMembersCursor(groupId, this));
        ListView listView = (ListView) findViewById(R.id.membersList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        ((RadioGroup) findViewById(R.id.memberFilter)).setOnCheckedChangeListener(this);
        findViewById(R.id.addMembers).setOnClickListener(this);
        findViewById(R.id.favGroup).setOnClickListener(this);
        findViewById(R.id.saveGroup).setOnClickListener(this);

        // CallStateListener sends "beforeNextCall" when a call of the run ends.
        callCompletedReceiver = new CallCompletedReceiver(this);
        // Registered here and unregistered in onDestroy. Without the unregister, a later broadcast
        // would reach a destroyed screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(callCompletedReceiver, new IntentFilter("beforeNextCall"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addMembers) {
            // 123 is the request code for the contact picker, checked again in onActivityResult.
            startActivityForResult(new Intent(this, MultiSelectContactActivity.class), 123);
        } else if (id == R.id.favGroup) {
            // Setting the flag to 1 again on a repeated tap leaves the group a favourite and shows
            // the toast again.
            dbHelper.setGroupFavorite(groupId, 1);
            Toast.makeText(getApplicationContext(), "Group added to favorite", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.saveGroup) {
            showSaveGroupDialog();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to the filter: filterMarked gives 1, filterPending gives 2, and
        // any other id gives 0 (all members).
        filterFlag = checkedId == R.id.filterMarked ? 1 : checkedId == R.id.filterPending ? 2 : 0;
        // changeCursor closes the previous cursor, so each filter change leaves only one open.
        adapter.changeCursor(adapter.getMembersCursor(groupId, this));
    }

    /**
     * The picked contacts come back as Phone row ids under "all_numbers"; each number not yet in
     * the group is added with its name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose code is 123 and that carries data is used. Anything else leaves the
        // members unchanged.
        if (resultCode != 123 || data == null) {
            return;
        }
        ArrayList<String> ids = data.getStringArrayListExtra("all_numbers");
        for (String phoneId : ids) {
            // Column 0 is the display name and column 1 ("data1") the number, which is the order
            // the insert below reads them in.
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{"display_name", "data1"}, "_id = ?", new String[]{phoneId}, null);
            // The duplicate check compares numbers, so a contact picked twice, or already a
            // member, is inserted once.
            if (phone != null && phone.moveToFirst() && !dbHelper.hasMember(groupId, phone.getString(1))) {
                dbHelper.insertMember(groupId, phone.getString(1), phone.getString(0));
            }
            if (phone != null) {
                // Each row's cursor is closed, whether or not a member was inserted.
                phone.close();
            }
        }
        // Reloads with the current filter, so a new member shows only if the filter lets it.
        adapter.changeCursor(adapter.getMembersCursor(groupId, this));
    }

    /**
     * Asks a name and saves the members shown as a new group (CreateGroupClickListener).
     */
    void showSaveGroupDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("Enter group name");
        Button createButton = new Button(this);
        createButton.setText("Create Group");
        layout.addView(input);
        layout.addView(createButton);

        // The dialog is shown before the listeners are wired, so CreateGroupClickListener gets the
        // dialog that is actually on screen.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Group Name").setView(layout).show();
        createButton.setOnClickListener(new CreateGroupClickListener(this, input, dialog));
        // The editor listener is given the create button so the keyboard's action can act on the
        // same button.
        input.setOnEditorActionListener(new EditorActionListener(this, createButton));
    }

    /**
     * The "Only this member" choice: calls that one number outside the run, on the SIM the
     * settings give, or asks for the SIM (SimSlotDialogListener).
     */
    void callMember(Context context, String number, MembersActivity activity) {
        // A null or empty number only shows a toast, and no call is placed.
        if (number == null || number.equals("")) {
            Toast.makeText(context.getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Uri.encode escapes characters such as # so they stay part of the tel: number.
        callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
        // NEW_TASK is set because the context passed in need not be an activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (settings.getBoolean("offondualsimservice", false) && settings.getBoolean("offonalwaysask", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Select SIM");
            // Item 0 is "SIM 1" and item 1 is "SIM 2", so the chosen index is the slot passed on.
            builder.setItems(new CharSequence[]{"SIM 1", "SIM 2"}, new SimSlotDialogListener(activity, callIntent));
            builder.show();
        } else {
            // Slot 0 only when dual SIM is on and SIM 1 is chosen in the settings. Dual SIM off,
            // or SIM 1 off, gives 1.
            int slot = settings.getBoolean("offondualsimservice", false) && settings.getBoolean("offonsim1", false) ? 0 : 1;
            // Calling the dialog listener directly with the slot takes the same path as picking
            // that item in the dialog.
            new SimSlotDialogListener(activity, callIntent).onClick(null, slot);
        }
    }

    /**
     * True while the system lists a running service of that class.
     */
    static boolean isServiceRunning(MembersActivity activity, Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE lists every running service, and a match is by the service's full class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callCompletedReceiver);
        // Drops any pending ring update, so ProgressRunnable does not run on a destroyed screen.
        handler.removeCallbacks(progressRunnable);
        // Closes the last members cursor.
        adapter.changeCursor(null);
    }
}
