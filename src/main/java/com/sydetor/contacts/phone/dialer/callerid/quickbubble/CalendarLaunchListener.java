/*
 * Opens a calendar through three attempts in turn, then leaves the options screen. A fixed
 * calendar package's launch intent comes first. If that throws, an EDIT intent for the event item
 * type follows. If that also throws, a VIEW intent on the calendar provider's time URI is tried,
 * and its failure is dropped.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CalendarLaunchListener implements View.OnClickListener
{
    final OptionsActivity activity;

    CalendarLaunchListener(OptionsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.calendar");
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(launchIntentForPackage);
        }
        catch (Exception ignored)
        {
            try
            {
                Intent intent = new Intent("android.intent.action.EDIT");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("vnd.android.cursor.item/event");
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.setData(Uri.parse("content://com.android.calendar/time"));
                try
                {
                    activity.startActivity(intent2);
                }
                catch (Exception ignored2)
                {
                }
            }
        }
        // Runs after whichever attempt ran, so the screen closes even when no calendar opened.
        activity.onBackPressed();
    }
}
