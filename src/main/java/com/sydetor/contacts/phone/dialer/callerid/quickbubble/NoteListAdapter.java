/*
 * Binds rows of a note cursor to card views that show the note text, a formatted date and a
 * number, and gives each row open and delete handlers. newView inflates a row and keeps its child
 * views in a holder stored as the view's tag. bindView fills the holder from the cursor's current
 * row and tags the remove button with that row's position. Both click handlers read that tag to
 * move the shared cursor back to the right row. The adapter's own note database supplies column
 * names and the requery used after a delete.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.NoteDatabase;
import com.sydetor.contacts.phone.dialer.callerid.R;

import java.util.Calendar;

public class NoteListAdapter extends CursorAdapter
{
    private LayoutInflater inflater;
    /**
     * The date and name fields hold the values of the row bound last; each bind overwrites them.
     */
    Long date;
    NoteDatabase db;
    String name;
    String query;

    public NoteListAdapter(Context context, Cursor cursor, String query)
    {
        // Flags of 0 register no content observer, so the list changes only when a new cursor is
        // swapped in, as the delete handler does.
        super(context, cursor, 0);
        this.inflater = LayoutInflater.from(context);
        this.db = new NoteDatabase(context);
        this.query = query;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        NoteViewHolder holder = (NoteViewHolder) view.getTag();
        this.name = cursor.getString(cursor.getColumnIndex(this.db.noteTextColumn));
        this.date = cursor.getLong(cursor.getColumnIndex(this.db.dateColumn));
        holder.title.setText(this.name);
        holder.date.setText(this.formatDate(this.date.longValue()));
        holder.number.setText(cursor.getString(cursor.getColumnIndex(this.db.numberColumn)));
        // The tag is the only link from a click back to its row, because the listeners share one
        // cursor that moves as other rows bind.
        holder.removeButton.setTag(Integer.valueOf(cursor.getPosition()));
        holder.card.setOnClickListener(new NoteOpenClickListener(this, cursor, holder, context));
        holder.removeButton.setOnClickListener(new NoteDeleteClickListener(this, cursor, holder));
    }

    /**
     * Formats a millisecond timestamp against the device's current day. A time on the same
     * calendar day gives a 12-hour time such as 3:05 PM. The day before gives "Yesterday".
     * Anything else, later days included, gives the full month name, day and four-digit year.
     */
    public String formatDate(long jtime)
    {
        String str;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(jtime);
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
        {
            str = "";
            return str + DateFormat.format("h:mm a", calendar);
        }
        // Calendar.add also rolls the year back on the first day of a year, so comparing both
        // fields matches the last day of the year before.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
        {
            return "Yesterday";
        }
        return DateFormat.format("MMMM d, yyyy", calendar).toString();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // attachToRoot is false because the list view adds the row itself.
        View view = this.inflater.inflate(R.layout.single_note_view, parent, false);
        NoteViewHolder holder = new NoteViewHolder(this);
        holder.title = (TextView) view.findViewById(R.id.viewNote);
        holder.title.setTextColor(Color.BLACK);
        holder.removeButton = (ImageView) view.findViewById(R.id.removeNote);
        holder.date = (TextView) view.findViewById(R.id.noteDate);
        holder.number = (TextView) view.findViewById(R.id.contactNumber);
        holder.card = (CardView) view.findViewById(R.id.cardviewNote);
        view.setTag(holder);
        return view;
    }
}
