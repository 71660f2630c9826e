/*
 * Checks the screen-delay screen from end to end. It is opened through the settings row, shows the
 * incoming and outgoing delays already stored in "settings", and writes each bar's new value back
 * as soon as it moves. A second instance shows the stored value. A ringing phone-state broadcast
 * then proves that the stored incoming delay sets when the incoming screen starts.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenDelayActivityTest {

    @Test
    public void barsShowAndStoreTheIncomingAndOutgoingDelays() {
        // The settings page's screen-delay row opens it.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        Starting_Activity main = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        main.settingsFragment.getView().findViewById(R.id.screendelay).performClick();
        // The intent the settings row started is passed on, so the screen opens exactly as the row
        // would open it.
        ScreenDelayActivity activity = Robolectric.buildActivity(ScreenDelayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        // The delays DialpadFragment stored at first launch show.
        assertEquals(200, ((SeekBar) activity.findViewById(R.id.incoming_delay_seek)).getProgress());
        assertEquals(600, ((SeekBar) activity.findViewById(R.id.outgoing_delay_seek)).getProgress());

        ((SeekBar) activity.findViewById(R.id.incoming_delay_seek)).setProgress(1200);
        ((SeekBar) activity.findViewById(R.id.outgoing_delay_seek)).setProgress(0);

        // Moving a bar stores its progress at once, with no save step.
        assertEquals(1200, settings.getInt("incomingdelay", -1));
        assertEquals(0, settings.getInt("outgoingdelay", -1));
        assertTrue(((TextView) activity.findViewById(R.id.incoming_delay_text)).getText().toString().contains("1200"));

        // Opened again, it shows what was stored; back closes it.
        ScreenDelayActivity again = Robolectric.buildActivity(ScreenDelayActivity.class).setup().get();
        assertEquals(1200, ((SeekBar) again.findViewById(R.id.incoming_delay_seek)).getProgress());
        again.findViewById(R.id.screen_delay_back).performClick();
        assertTrue(again.isFinishing());

        // The receiver waits the stored delay before it opens the incoming screen.
        settings.edit().putBoolean("offonincoming", true).commit();
        // Clears intents started earlier so the next check sees only the receiver's.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // The receiver acts on a ringing state with a number, and offonincoming must be on before
        // the broadcast.
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        // At 1199 ms nothing has started; one more millisecond reaches the stored 1200 ms and the
        // incoming screen starts, pinning the wait to the exact stored value.
        ShadowLooper.idleMainLooper(1199, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(IncomingCallerScreen.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
