/*
 * Click handler that runs the note dialog activity's back action, closing it as the system back
 * key would.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final TakeNoteDialogActivity activity;

    DialogDismissListener(TakeNoteDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
