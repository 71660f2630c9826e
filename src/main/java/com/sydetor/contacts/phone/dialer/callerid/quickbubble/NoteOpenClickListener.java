/*
 * Opens a note's text in the floating window activity when its row card is tapped. The cursor
 * first moves to the position tagged on the row's remove button, because by then the shared cursor
 * may point at another row. The text is then passed as the "note_text" extra.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

class NoteOpenClickListener implements View.OnClickListener
{
    final Context context;
    final NoteListAdapter adapter;
    final Cursor cursor;
    final NoteViewHolder holder;

    NoteOpenClickListener(NoteListAdapter listAdapter, Cursor cursor, NoteViewHolder holder, Context context)
    {
        adapter = listAdapter;
        this.cursor = cursor;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        this.cursor.moveToPosition((Integer) this.holder.removeButton.getTag());
        String noteText = this.cursor.getString(this.cursor.getColumnIndex(this.adapter.db.noteTextColumn));
        Intent intent = new Intent(this.context, FloatingWindow.class);
        // Joining with an empty string turns a null column value into the text "null" instead of a
        // null extra.
        intent.putExtra("note_text", "" + noteText);
        this.context.startActivity(intent);
    }
}
