/*
 * Menu version of the note share action. A non-empty note is sent as plain-text SEND through a
 * chooser after the save-on-leave flag is cleared; empty input only shows a toast.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShareNoteMenuListener implements View.OnClickListener
{
    final TakeNoteDialogActivity activity;

    ShareNoteMenuListener(TakeNoteDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Whitespace-only input passes this length check and is shared.
        if (activity.noteInput.getText().toString().length() > 0)
        {
            activity.saveOnLeave = false;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", activity.noteInput.getText().toString());
            activity.startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        Toast.makeText(activity, "Please enter some note!", Toast.LENGTH_SHORT).show();
    }
}
