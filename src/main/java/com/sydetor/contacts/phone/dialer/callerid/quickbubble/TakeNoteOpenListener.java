/*
 * Opens the note-taking dialog for one number from the options screen, passing the number as the
 * "number" extra with new-task and clear-top flags, then runs the options screen's back action.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.Intent;
import android.view.View;

class TakeNoteOpenListener implements View.OnClickListener
{
    final OptionsActivity activity;
    final String number;

    TakeNoteOpenListener(OptionsActivity activity, String number)
    {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, TakeNoteDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("number", number);
        activity.startActivity(intent);
        activity.onBackPressed();
    }
}
