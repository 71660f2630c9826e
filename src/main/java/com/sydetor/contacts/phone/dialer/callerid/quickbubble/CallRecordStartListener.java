/*
 * Starts call recording for one number from the options screen, unless the recording service is
 * already running, and then closes the screen. The number goes into the activity's record intent
 * as the "number" extra.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.CallRecordService;

class CallRecordStartListener implements View.OnClickListener
{
    final OptionsActivity activity;
    final String number;

    CallRecordStartListener(OptionsActivity activity, String number)
    {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View view)
    {
        if (!activity.isServiceRunning(CallRecordService.class, activity))
        {
            activity.recordIntent.putExtra("number", number);
            activity.startService(activity.recordIntent);
        }
        activity.onBackPressed();
    }
}
