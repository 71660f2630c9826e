/*
 * Checks the call bubble and its options screen end to end under Robolectric, with no device
 * needed. Phone-state broadcasts sent through phoneState start services, and the tests confirm
 * which service was started and with which number. ChatHeadService is then driven through a
 * ServiceController so the bubble's view can be dragged with synthetic touches. OptionsActivity is
 * built directly, and its option clicks are checked against the activities or services they start.
 * Launchers, the running-service list and activity resolution are faked through Robolectric
 * shadows to steer which path each option takes.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sydetor.contacts.phone.dialer.callerid.CallRecordService;
import com.sydetor.contacts.phone.dialer.callerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BubbleTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one single-pointer event whose down time and event time are both the current uptime,
     * then dispatches it straight to the view. The bubble's touch handling therefore sees exactly
     * the given x and y.
     */
    void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Mimics the system's call-state broadcast, then runs the main looper until it is idle. This
     * lets the receiver react and record any service starts before the caller inspects them.
     */
    void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallAddsTheBubbleItSlidesToTheEdgeOpensTheOptionsAndGoesWhenTheCallEnds() {
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), start.getComponent().getClassName());
        // With the default settings, one call starts the bubble service and nothing else.
        assertNull(shadowOf(app).getNextStartedService());
        // Robolectric records started services but never runs them, so the controller creates the
        // service and delivers the captured start intent.
        ServiceController<ChatHeadService> controller = Robolectric.buildService(ChatHeadService.class, start).create().startCommand(0, 1);
        ChatHeadService service = controller.get();
        // The shadow lists the views added through the service's window manager, which shows
        // whether the bubble is attached or has been removed.
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertTrue(windows.getViews().contains(service.chatHead));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.chatHead.getLayoutParams();

        // A drag from y 110 to y 210 moves the bubble down by 100, which must place its window at
        // y 200 while the finger is still down.
        touch(service.chatHead, MotionEvent.ACTION_DOWN, 10, 110);
        touch(service.chatHead, MotionEvent.ACTION_MOVE, service.screenSize.x - 40, 210);
        assertEquals(200, params.y);
        touch(service.chatHead, MotionEvent.ACTION_UP, service.screenSize.x - 40, 210);
        // Releasing starts the snap to the nearest side, and 200 ms of looper time lets it finish.
        // The result puts the bubble's right edge at screen width plus edgeOffset, so it overhangs
        // the right border by edgeOffset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(service.screenSize.x - service.chatHead.getWidth() + service.edgeOffset, params.x);

        // Dropping near the left side snaps the bubble back so it overhangs the left border by the
        // same edgeOffset.
        touch(service.chatHead, MotionEvent.ACTION_DOWN, 300, 210);
        touch(service.chatHead, MotionEvent.ACTION_MOVE, 20, 210);
        touch(service.chatHead, MotionEvent.ACTION_UP, 20, 210);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(-service.edgeOffset, params.x);

        // A 2-pixel move between down and up still counts as a tap, which opens the options for
        // the number taken from the call.
        touch(service.chatHead, MotionEvent.ACTION_DOWN, 20, 210);
        touch(service.chatHead, MotionEvent.ACTION_UP, 22, 212);
        Intent options = shadowOf(service).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals("5551234", options.getStringExtra("number"));

        // An idle state stops the service, but Robolectric does not destroy it on its own. The
        // controller runs onDestroy, which must take the bubble out of the window manager.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(ChatHeadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void theSettingsChooseBubbleAndRecording() {
        // commit writes synchronously, so the receiver reads the new settings when the next
        // broadcast arrives.
        app.getSharedPreferences("settings", 0).edit().putBoolean("quickTool", false).putBoolean("callRecord", true).commit();
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null); // the copy without the number starts nothing
        assertNull(shadowOf(app).getNextStartedService());
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CallRecordService.class.getName(), start.getComponent().getClassName());
        assertEquals("5551234", start.getStringExtra("number"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Runs delayed main-looper work up to 200 ms, after which the options panel is expected to be
     * shown.
     */
    OptionsActivity openOptions() {
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class,
                new Intent(app, OptionsActivity.class).putExtra("number", "5551234")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /**
     * Registers a package together with a launcher activity named packageName.Main. A query for
     * that package's main launcher intent then resolves.
     */
    void installLauncher(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), resolve);
    }

    @Test
    public void eachOptionStartsItsToolAndClosesTheOptions() {
        installLauncher("com.google.android.calculator");
        installLauncher("com.google.android.calendar");
        int[] ids = {R.id.calculator_option, R.id.calendar_option, R.id.record_option, R.id.take_note_option};
        // Each click finishes the options activity, so every option gets a freshly built one.
        for (int id : ids) {
            OptionsActivity activity = openOptions();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.options_panel).getVisibility());
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
            // Recording starts a service with the number, not an activity, so the activity check
            // is skipped.
            if (id == R.id.record_option) {
                Intent record = shadowOf(activity).getNextStartedService();
                assertEquals(CallRecordService.class.getName(), record.getComponent().getClassName());
                assertEquals("5551234", record.getStringExtra("number"));
                continue;
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (id == R.id.take_note_option) {
                assertEquals(TakeNoteDialogActivity.class.getName(), started.getComponent().getClassName());
                assertEquals("5551234", started.getStringExtra("number"));
            } else {
                assertEquals(id == R.id.calculator_option ? "com.google.android.calculator" : "com.google.android.calendar",
                        started.getComponent().getPackageName());
            }
        }
    }

    @Test
    public void withoutTheGoogleAppsTheFallbacksAreUsed() {
        // Only a non-Google calculator is installed and no calendar at all, which forces both
        // fallbacks.
        installLauncher("org.example.mycalculator");
        OptionsActivity activity = openOptions();
        activity.findViewById(R.id.calculator_option).performClick();
        assertEquals("org.example.mycalculator", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // With no calendar launcher, the calendar option falls back to a generic insert-event
        // editor intent.
        activity.findViewById(R.id.calendar_option).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("vnd.android.cursor.item/event", edit.getType());

        // From here Robolectric refuses to start intents that no activity resolves. The editor
        // intent then fails, and the test expects nothing started while the options still close.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.calendar_option).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingIsNotStartedAgainWhenItRuns() {
        // The shadow activity manager reports the recording service as already running, so the
        // record option must not start it again, though it still closes.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CallRecordService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        OptionsActivity activity = openOptions();
        activity.findViewById(R.id.record_option).performClick();
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(activity.isFinishing());
    }
}
