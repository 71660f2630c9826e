package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
    }
}
