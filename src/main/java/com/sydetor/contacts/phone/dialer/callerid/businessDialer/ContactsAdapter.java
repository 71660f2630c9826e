/*
 * Binds phone contact rows to the picker list with check boxes and supplies fast-scroll sections.
 * Each row view is built once with a ContactHolder tag, then bound for each cursor row: column 0
 * is the contact id, 1 the display name and 2 the number. The selection lives in selectedIds;
 * CheckedChangeListener edits it and DoneClickListener returns it. The AlphabetIndexer over column
 * 1 follows every cursor swap.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends CursorAdapter implements SectionIndexer {
    /**
     * Contact id strings in the order they were checked; it is not a set, so nothing stops the
     * same id appearing twice.
     */
    public List selectedIds;
    Context context;
    private AlphabetIndexer indexer;

    public ContactsAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
        this.context = context;

        selectedIds = new ArrayList();
        // Sections come from the alphabet string resource. The indexer expects rows sorted by
        // name, which the display_name ordering of the queries gives.
        indexer = new AlphabetIndexer(cursor, 1, context.getString(R.string.alphabet));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_contact_item, parent, false);

        ContactHolder holder = new ContactHolder(this);
        holder.name = (TextView) item.findViewById(R.id.contactName);
        holder.number = (TextView) item.findViewById(R.id.contactNumber);
        holder.checkBox = (CheckBox) item.findViewById(R.id.selectedContact);
        holder.layout = (LinearLayout) item.findViewById(R.id.singleContact);

        item.setTag(holder);

        return item;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ContactHolder holder = (ContactHolder) view.getTag();

        holder.name.setText(cursor.getString(1));
        // stripSeparators removes formatting characters such as spaces and dashes from the number
        // shown.
        holder.number.setText(PhoneNumberUtils.stripSeparators(cursor.getString(2)));
        // The position tag is how CheckedChangeListener finds this row's contact in the cursor.
        holder.checkBox.setTag(cursor.getPosition());
        // Without this, the setChecked calls below would run the listener left over from the
        // contact this recycled view showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A tap on the row toggles the box, which then runs the check listener set below.
        holder.layout.setOnClickListener(new RowClickListener(this));

        // Check state comes from selectedIds, not the reused view, because row views are recycled
        // across contacts. The listener is set after it, so restoring the state selects nothing.
        String contactId = cursor.getString(0);
        if (selectedIds.contains(contactId)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, cursor, context));
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // The indexer takes the new cursor before the swap, so sections and positions match the
        // new rows.
        indexer.setCursor(newCursor);
        return super.swapCursor(newCursor);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    /**
     * Afterwards selectedIds is null, so any further bind or check change would fail; call this
     * only once the list is no longer used.
     */
    public void release() {
        selectedIds.clear();
        selectedIds = null;
        indexer = null;
        context = null;
    }
}
