/*
 * Caches the child views of one note row; the adapter fills these fields in newView and keeps the
 * holder as the row's tag.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

class NoteViewHolder
{
    CardView card;
    TextView date;
    TextView number;
    TextView title;
    ImageView removeButton;
    final NoteListAdapter adapter;

    NoteViewHolder(NoteListAdapter listAdapter)
    {
        this.adapter = listAdapter;
    }
}
