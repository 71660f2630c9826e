/*
 * Click handler that closes the note dialog activity through its back action, the same path the
 * back key takes.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class DialogCloseListener implements View.OnClickListener
{
    final TakeNoteDialogActivity activity;

    DialogCloseListener(TakeNoteDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
