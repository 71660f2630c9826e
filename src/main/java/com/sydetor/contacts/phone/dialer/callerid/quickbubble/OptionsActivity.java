/*
 * Builds the options screen for one number. The number, empty when the extra is missing, goes to
 * the record and take-note listeners, and every control's listener holds this activity. A
 * FloatingPanel made last shows the panel after a delay, and onPanelShown fades in the panel view.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sydetor.contacts.phone.dialer.callerid.CallRecordService;
import com.sydetor.contacts.phone.dialer.callerid.R;

/**
 * The bubble's options for the call's "number": calculator, calendar, record the call, take a
 * note. Each closes the options.
 */
public class OptionsActivity extends Activity
{
    String number;
    Intent recordIntent;
    View panelView;
    FloatingPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bubble_options);
        number = getIntent().getStringExtra("number") == null ? "" : getIntent().getStringExtra("number");
        recordIntent = new Intent(this, CallRecordService.class);
        panelView = findViewById(R.id.options_panel);
        findViewById(R.id.calculator_option).setOnClickListener(new CalculatorLaunchListener(this));
        findViewById(R.id.calendar_option).setOnClickListener(new CalendarLaunchListener(this));
        findViewById(R.id.record_option).setOnClickListener(new CallRecordStartListener(this, number));
        findViewById(R.id.take_note_option).setOnClickListener(new TakeNoteOpenListener(this, number));
        findViewById(R.id.close_options).setOnClickListener(new OptionsCloseListener(this));
        findViewById(R.id.options_outside).setOnClickListener(new OptionsDismissListener(this));
        panel = new FloatingPanel(this);
        // 100 is milliseconds, since FloatingPanel.show passes it to Handler.postDelayed.
        panel.show(100);
    }

    void onPanelShown()
    {
        // Loads the animation afresh on each call; panelView must already be set by onCreate.
        panelView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.myfadein));
    }

    /**
     * Compares the class name exactly with every running service the manager reports.
     * Integer.MAX_VALUE puts no limit on that list, and an empty list gives false.
     */
    boolean isServiceRunning(Class<?> serviceClass, Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(info.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }
}
