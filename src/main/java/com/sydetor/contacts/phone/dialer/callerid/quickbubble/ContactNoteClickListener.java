/*
 * Click handler that relays a tap to the note screen's note button, so that button's own click
 * handler runs.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class ContactNoteClickListener implements View.OnClickListener
{
    final ViewContactNote note;

    ContactNoteClickListener(ViewContactNote note)
    {
        this.note = note;
    }

    @Override
    public void onClick(View view)
    {
        note.noteButton.performClick();
    }
}
