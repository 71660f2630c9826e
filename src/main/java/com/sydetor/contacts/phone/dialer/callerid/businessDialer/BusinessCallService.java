/*
 * Dials the members of a group from a background service. Each start command reads a group id, a
 * row position and a filter flag, then opens the matching member cursor and moves it to that row.
 * It hands the cursor to a new call-state listener and posts a dial runnable to a main-thread
 * handler. placeCall turns a number into an ACTION_CALL intent and routes it to a SIM slot
 * according to the settings preferences. onDestroy unregisters the listener, removes pending
 * runnables and closes the database and cursor.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.NotificationAccessHelper;

public class BusinessCallService extends Service {
    GroupDatabase dialerDatabase;
    Cursor cursor;
    Handler delayHandler, cleanupHandler;
    Runnable startRunnable, stopRunnable;

    TelephonyManager telephonyManager;
    CallStateListener callListener;
    int position, groupId;
    int retryCount = 0;
    boolean active;
    /**
     * Selects the query in getGroupCursor, so it must be read from the intent before the cursor is
     * opened.
     */
    int filterFlag;
    /**
     * These defaults are overwritten from preferences, each falling back to false, on every
     * placeCall with a non-empty number.
     */
    boolean dualSimService = true;
    boolean alwaysAsk = true;
    boolean useSim1 = false;
    boolean useSim2 = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        dialerDatabase = new GroupDatabase(getApplicationContext());

        delayHandler = new Handler();
        cleanupHandler = new Handler();
        startRunnable = new DialRunnable(this);
        stopRunnable = new NextCallRunnable(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra comes back as -999; a filterFlag of -999 falls to the default query
            // in getGroupCursor.
            position = intent.getIntExtra("position", -999);
            groupId = intent.getIntExtra("group_id", -999);
            filterFlag = intent.getIntExtra("filterFlag", -999);
            // A start while running replaces the earlier run's cursor and call-state listener.
            if (callListener != null) telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
            if (cursor != null) cursor.close();
            // Must follow the filterFlag read above, because getGroupCursor chooses its query from
            // that field.
            cursor = getGroupCursor(groupId);
            cursor.moveToPosition(position);

            callListener = new CallStateListener(this, this, cursor);
            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);

            // A zero delay still defers the dial runnable until this method has returned to the
            // main looper.
            delayHandler.postDelayed(startRunnable, 0);
        }
        // The first start gets the base class's default restart mode; later starts ask the system
        // not to recreate the service after it is killed.
        return startId == 1 ? super.onStartCommand(intent, flags, startId) : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If any step throws, for example on a null cursor when no start command ran, the trace is
        // printed and the remaining steps are skipped.
        try {
            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
            delayHandler.removeCallbacks(startRunnable);
            cleanupHandler.removeCallbacks(stopRunnable);
            dialerDatabase.close();
            cursor.close();
            dialerDatabase = null;
            callListener = null;
            telephonyManager = null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void placeCall(String number, Context context) {

        // An empty number only shows a toast, and no intent is built.
        if (!number.equals("")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dualSimService = sharedPreferences.getBoolean("offondualsimservice", false);
            alwaysAsk = sharedPreferences.getBoolean("offonalwaysask", false);
            useSim1 = sharedPreferences.getBoolean("offonsim1", false);
            useSim2 = sharedPreferences.getBoolean("offonsim2", false);

            if (dualSimService) {
                // With dual-SIM and always-ask on, a picker is shown. With dual-SIM on and
                // always-ask off, slot 0 is used when the SIM 1 setting is on and slot 1
                // otherwise. For example, with sim1 and sim2 both off the call still goes through
                // slot 1.
                if (alwaysAsk) {

                    final CharSequence[] sims = {"SIM 1", "SIM 2"};
                    // A dialog shown from a service has no activity window, so it is given the
                    // system-alert window type below.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    // CallSlotListener gets the intent and number and handles the pick; this
                    // branch itself neither starts the call nor calls setMemberPending.
                    builder.setItems(sims, new CallSlotListener(this, callIntent, context, number));
                    AlertDialog alert = builder.create();
                    alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    alert.show();

                } else {
                    if (useSim1) {
                        new NotificationAccessHelper().putPhoneAccountHandle(callIntent, 0);
                        callIntent.putExtra("com.android.phone.extra.slot", 0);
                        callIntent.putExtra("simSlot", 0);
                        context.startActivity(callIntent);
                        dialerDatabase.setMemberPending(groupId, number, 1);
                    } else {
                        new NotificationAccessHelper().putPhoneAccountHandle(callIntent, 1);
                        callIntent.putExtra("com.android.phone.extra.slot", 1);
                        callIntent.putExtra("simSlot", 1);
                        context.startActivity(callIntent);
                        Log.d("_!callIntent", " = " + callIntent.getExtras());
                        dialerDatabase.setMemberPending(groupId, number, 1);
                    }
                }

            } else {
                callIntent.putExtra("com.android.phone.extra.slot", 1);
                callIntent.putExtra("simSlot", 1);
                context.startActivity(callIntent);
                dialerDatabase.setMemberPending(groupId, number, 1);
            }


        } else {
            Toast.makeText(context.getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }

    public Cursor getGroupCursor(int id) {
        Cursor cursor;
        // Flag 0 queries all members, 1 marked members and 2 pending members. Any other value,
        // including the -999 missing-extra default, falls back to all members.
        switch (filterFlag) {
            case 0:
                cursor = dialerDatabase.queryMembers(id);
                break;
            case 1:
                cursor = dialerDatabase.queryMarkedMembers(id);
                break;
            case 2:
                cursor = dialerDatabase.queryPendingMembers(id);
                break;
            default:
                cursor = dialerDatabase.queryMembers(id);
                break;
        }
        return cursor;
    }
}
