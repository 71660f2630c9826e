/*
 * Routes a click to the activity's onBackPressed, so the view acts like the system back button.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class BackPressClickListener implements View.OnClickListener
{
    final CreateAllContactVcf activity;

    BackPressClickListener(CreateAllContactVcf activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
