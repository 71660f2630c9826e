/*
 * Click handler that closes the options screen through its back action, the same one the back key
 * runs.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class OptionsCloseListener implements View.OnClickListener
{
    final OptionsActivity activity;

    OptionsCloseListener(OptionsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
