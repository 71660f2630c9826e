/*
 * Opens the note-taking dialog activity for a contact after marking the note screen as taking a
 * note. With exactly one number, the dialog starts at once with that number as the "number" extra.
 * Otherwise an alert lists the numbers, and the choice listener fills in the extra and starts the
 * same intent.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.R;

class ContactNumberPickerListener implements View.OnClickListener
{
    final ViewContactNote note;

    ContactNumberPickerListener(ViewContactNote note)
    {
        this.note = note;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(note, TakeNoteDialogActivity.class);
        note.takingNote = true;
        // An empty number list also takes the alert path, which then has no items to pick.
        if (note.numbers.size() == 1)
        {
            intent.putExtra("number", (String) note.numbers.get(0));
            note.startActivity(intent);
            return;
        }
        // Several numbers: let the user pick the one the note belongs to
        CharSequence[] stringArray = (CharSequence[]) note.numbers.toArray(new CharSequence[note.numbers.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(note, R.style.MyAlertDialogStyle);
        builder.setTitle("Select Number");
        builder.setItems(stringArray, new NumberChoiceListener(this, intent));
        builder.show().show();
    }
}
