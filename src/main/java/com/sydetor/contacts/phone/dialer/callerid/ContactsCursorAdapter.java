/*
 * Shows group members from a contacts cursor as list rows and paints the part of each name that
 * matches the fragment's filter text in the search color. newView inflates a row once and stores a
 * ContactViewHolder as its tag. bindView then refills that row for each cursor position. An
 * AlphabetIndexer over the same cursor supplies the fast-scroll sections, and the colors and
 * filter text are read from the owning GroupMembersFragment on every bind.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Locale;

class ContactsCursorAdapter extends CursorAdapter implements SectionIndexer {
    /**
     * Name of the row bound most recently, overwritten on each bindView call.
     */
    String displayName;
    final GroupMembersFragment fragment;
    private LayoutInflater inflater;
    boolean filtering;
    private AlphabetIndexer indexer;
    public ForegroundColorSpan highlightSpan;

    public ContactsCursorAdapter(GroupMembersFragment groupMembersFragment, Context context, boolean filterView, Cursor cursor) {
        super(context, cursor, 0);
        this.fragment = groupMembersFragment;
        this.inflater = LayoutInflater.from(context);
        this.filtering = filterView;
        // Column 2 is display_name in the projection GroupMembersFragment builds, so sections
        // follow the first letters of names, using the letters from the alphabet string resource.
        this.indexer = new AlphabetIndexer(cursor, 2, context.getString(R.string.alphabet));
        this.highlightSpan = new ForegroundColorSpan(groupMembersFragment.searchTextColor);
    }

    @Override
    public int getCount() {
        // A null cursor, as after changeCursor(null), gives an empty list instead of calling the
        // superclass.
        return getCursor() == null ? 0 : super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View inflate = this.inflater.inflate(R.layout.contact_list_item, viewGroup, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(this.fragment);
        contactViewHolder.nameView = (TextView) inflate.findViewById(android.R.id.text1);
        contactViewHolder.contentView = inflate.findViewById(R.id.contact_view);
        inflate.setTag(contactViewHolder);
        return inflate;
    }

    @Override
    public void bindView(View layout, Context context, Cursor cursor) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) layout.getTag();
        this.displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        int findMatchIndex = findMatchIndex(this.displayName);
        contactViewHolder.nameView.setTextColor(this.fragment.nameTextColor);
        contactViewHolder.contentView.setBackgroundColor(this.fragment.dividerColor);
        // Plain text is used when there is no match or the filter is empty; in both cases the
        // cursor position is stored in the name view's tag.
        if (findMatchIndex == -1 || this.fragment.filterText.equals("")) {
            contactViewHolder.nameView.setText(this.displayName);
            contactViewHolder.nameView.setTag(Integer.valueOf(cursor.getPosition()));
            return;
        }
        // Highlight the part of the name that matches the filter
        SpannableString spannableString = new SpannableString(this.displayName);
        // The span runs for the filter's length from the match start: for the name "Alice Brown"
        // and the filter "bro", the match is at 6 and the span covers 6 to 9.
        spannableString.setSpan(this.highlightSpan, findMatchIndex, this.fragment.filterText.length() + findMatchIndex, 0);
        contactViewHolder.nameView.setText(spannableString);
        contactViewHolder.nameView.setTag(Integer.valueOf(cursor.getPosition()));
    }

    private int findMatchIndex(String displayName) {
        // Matches without regard to case in the default locale and returns -1 for an empty filter,
        // so no highlight is drawn.
        return !TextUtils.isEmpty(this.fragment.filterText) ? displayName.toLowerCase(Locale.getDefault()).indexOf(this.fragment.filterText.toLowerCase(Locale.getDefault())) : -1;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The indexer is moved to the new cursor first, so section lookups follow the rows the
        // list shows.
        this.indexer.setCursor(cursor);
        return super.swapCursor(cursor);
    }

    @Override
    public Object[] getSections() {
        return this.indexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return this.indexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.indexer.getSectionForPosition(position);
    }
}
