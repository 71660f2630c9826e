package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.database.Cursor;
import android.view.View;

/**
 * Deletes the tapped note and refreshes the list.
 */
class NoteDeleteClickListener implements View.OnClickListener
{
    final NoteListAdapter adapter;
    final Cursor cursor;
    final NoteViewHolder holder;

    NoteDeleteClickListener(NoteListAdapter listAdapter, Cursor cursor, NoteViewHolder holder)
    {
        adapter = listAdapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        Cursor c = this.cursor;
        // Moves the shared cursor back to this row using the position stored at bind time.
        c.moveToPosition((Integer) this.holder.removeButton.getTag());
        int j = c.getInt(c.getColumnIndex(this.adapter.db.idColumn));
        this.adapter.db.deleteNote(j);
        // Requeries with the adapter's own filter so the list still matches the search after
        // deletion.
        this.adapter.changeCursor(this.adapter.db.getNotes(this.adapter.query));
    }
}
