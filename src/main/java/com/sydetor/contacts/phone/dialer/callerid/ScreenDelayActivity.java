/*
 * Shows two seek bars, each paired with a label, that hold the stored incoming and outgoing
 * delays. onCreate finds the views and calls bind once per bar. bind reads the saved value, sets
 * up the bar and label, and attaches a listener that writes every change straight back under the
 * same key. Both bars share settingsPrefs, which must be opened before bind runs.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits the delays, in milliseconds, that CallStateReceiver waits before it opens the incoming
 * and outgoing caller screens ("settings": incomingdelay, outgoingdelay). Each move of a bar is
 * stored at once.
 */
public class ScreenDelayActivity extends AppCompatActivity {
    /**
     * Upper end of both bars; the lower end is the SeekBar's default 0, so stored delays fall
     * between 0 and 3000.
     */
    static final int MAX_DELAY = 3000;

    SharedPreferences settingsPrefs;
    SeekBar incomingSeek, outgoingSeek;
    TextView incomingText, outgoingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_delay);
        settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        incomingText = (TextView) findViewById(R.id.incoming_delay_text);
        outgoingText = (TextView) findViewById(R.id.outgoing_delay_text);
        incomingSeek = (SeekBar) findViewById(R.id.incoming_delay_seek);
        outgoingSeek = (SeekBar) findViewById(R.id.outgoing_delay_seek);
        // The defaults are the ones DialpadFragment writes at first launch.
        bind(incomingSeek, incomingText, "incomingdelay", 500, R.string.incoming_delay_text);
        bind(outgoingSeek, outgoingText, "outgoingdelay", 600, R.string.outgoing_delay_text);
        findViewById(R.id.screen_delay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void bind(SeekBar seek, final TextView text, final String key, int defaultDelay, final int label) {
        int delay = settingsPrefs.getInt(key, defaultDelay);
        // The max is set before the progress because setProgress clamps to the current max; with
        // the default max of 100, a saved 500 would show as 100.
        seek.setMax(MAX_DELAY);
        seek.setProgress(delay);
        text.setText(getString(label, delay));
        // The listener is attached after setProgress, so loading the saved value does not write it
        // back.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any later change to the bar is saved too, not only
                // drags.
                settingsPrefs.edit().putInt(key, progress).commit();
                text.setText(getString(label, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
