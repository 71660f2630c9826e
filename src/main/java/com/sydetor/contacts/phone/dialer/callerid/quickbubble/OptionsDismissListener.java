/*
 * Click handler that dismisses the options screen by running its back action, as a press of the
 * back key would.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class OptionsDismissListener implements View.OnClickListener
{
    final OptionsActivity activity;

    OptionsDismissListener(OptionsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
