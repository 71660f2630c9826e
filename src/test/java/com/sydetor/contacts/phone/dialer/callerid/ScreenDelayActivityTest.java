package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenDelayActivityTest {

    @Test
    public void barsShowAndStoreTheIncomingAndOutgoingDelays() {
        ActivityController<ScreenDelayActivity> controller = Robolectric.buildActivity(ScreenDelayActivity.class).setup();
        ScreenDelayActivity activity = controller.get();
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        // Nothing stored yet: the first-launch defaults show.
        assertEquals(500, ((SeekBar) activity.findViewById(R.id.incoming_delay_seek)).getProgress());
        assertEquals(600, ((SeekBar) activity.findViewById(R.id.outgoing_delay_seek)).getProgress());

        ((SeekBar) activity.findViewById(R.id.incoming_delay_seek)).setProgress(1200);
        ((SeekBar) activity.findViewById(R.id.outgoing_delay_seek)).setProgress(0);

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
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        ShadowLooper.idleMainLooper(1199, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(IncomingCallerScreen.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
