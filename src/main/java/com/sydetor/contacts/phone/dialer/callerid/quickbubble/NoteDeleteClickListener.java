/*
 * Deletes the note behind one list row and refreshes the list. The cursor moves to the row
 * position tagged on the remove button to read the note id. After the delete, the adapter swaps in
 * a new cursor queried with its saved filter.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.database.Cursor;
import android.view.View;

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
        this.cursor.moveToPosition((Integer) this.holder.removeButton.getTag());
        int noteId = this.cursor.getInt(this.cursor.getColumnIndex(this.adapter.db.idColumn));
        this.adapter.db.deleteNote(noteId);
        this.adapter.changeCursor(this.adapter.db.getNotes(this.adapter.query));
    }
}
