/*
 * Handles a pick in the number list dialog. The dialog items were built from the note screen's
 * number list in the same order, so the tapped index selects that number as the "number" extra
 * before the intent starts.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.DialogInterface;
import android.content.Intent;

class NumberChoiceListener implements DialogInterface.OnClickListener
{
    final Intent intent;
    final ContactNumberPickerListener pickerListener;

    NumberChoiceListener(ContactNumberPickerListener clickListener, Intent intent)
    {
        pickerListener = clickListener;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        intent.putExtra("number", (String) pickerListener.note.numbers.get(which));
        pickerListener.note.startActivity(intent);
    }
}
