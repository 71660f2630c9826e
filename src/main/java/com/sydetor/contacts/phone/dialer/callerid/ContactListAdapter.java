/*
 * Binds contact cursor rows to list items. Each display name is shown with the current filter text
 * coloured where it first matches. The adapter also supplies alphabet sections for fast scrolling.
 * The constructor reads the theme colours once and builds an AlphabetIndexer on the sort-key
 * column; swapCursor repoints that indexer, so section lookups follow whichever cursor the adapter
 * holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.res.Resources;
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

public class ContactListAdapter extends CursorAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    /**
     * Passed in by ContactListFragment to record whether it built this adapter for a filtered
     * query.
     */
    boolean enabled;
    private AlphabetIndexer indexer;
    String currentText;
    String filterText="";
    int nameColor;
    int highlightColor;
    int dividerColor;
    boolean filtering=true;
    /**
     * When false, bindView removes every comma from the name before it shows the name and searches
     * it.
     */
    boolean keepCommas;
    /**
     * One span instance serves every highlighted row; ContactListFragment.onDestroy sets it to
     * null.
     */
    public ForegroundColorSpan highlightSpan=null;

    public ContactListAdapter(Context context,boolean f,Cursor c, String filterTxt, boolean keepComma,
                              ThemeResourceLoader resHelper, Resources res) {
        super(context, c,0);
        inflater = LayoutInflater.from(context);
        enabled = f;
        String alphabet = context.getString(R.string.alphabet);
        // column 4 of the projection holds the sort key
        indexer = new AlphabetIndexer(c, 4, alphabet);
        nameColor=resHelper.getColorValue("contact_name_txt", res);
        highlightColor=resHelper.getColorValue("search_text_color", res);
        dividerColor=resHelper.getColorValue("divider_color", res);
        filterText = filterTxt;
        keepCommas = keepComma;
        highlightSpan =new ForegroundColorSpan(highlightColor);
    }

    @Override
    public int getCount() {
        // Reports zero rows while the cursor is null, as it is right after
        // ContactListFragment.applyFilter calls changeCursor(null).
        return getCursor() == null ? 0 : super.getCount();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Inflates a row and stores its name and divider views in a holder tag, so bindView skips the
     * view lookups.
     */
    @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root=inflater.inflate(R.layout.contact_list_item,parent,false);
        ContactListViewHolder holder=new ContactListViewHolder();
        holder.nameView=(TextView)root.findViewById(android.R.id.text1);
        holder.contactView=root.findViewById(R.id.contact_view);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(View itemLayout,Context context,Cursor cursor) {
        ContactListViewHolder holder=(ContactListViewHolder) itemLayout.getTag();
        if (keepCommas) {
            currentText = cursor.getString(2);
        }else{
            currentText = cursor.getString(2);
            currentText=currentText.replaceAll(",","");
        }
        // Searches the same text that is displayed, so the highlight offsets still match after
        // commas are removed. Example: "Smith, Ann" becomes "Smith Ann", and the filter "ann" is
        // found at index 6.
        int end = indexOfFilter(currentText);
        holder.nameView.setTextColor(nameColor);
        holder.contactView.setBackgroundColor(dividerColor);
        if (end == -1 || filterText.equals("")) {
            holder.nameView.setText(currentText);
        }
        else {
            SpannableString spannable= new SpannableString(currentText);
            // Colours filterText.length() characters from the match; for "ann" in "Smith Ann" that
            // is characters 6 to 9, which shows "Ann".
            spannable.setSpan(highlightSpan,end,end+(filterText.length()),0);
            holder.nameView.setText(spannable);
        }
    }
    /**
     * Returns the first index of filterText in the string, ignoring case under the default locale.
     * Returns -1 when the filter is null or empty, or when it does not occur.
     */
    private int indexOfFilter(String string){
        String cs = "";
        if (!TextUtils.isEmpty(filterText)) {
            cs =filterText.toLowerCase(Locale.getDefault());
            return string.toLowerCase(Locale.getDefault()).indexOf(cs);
        }else{
            return -1;
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // When the cursor changes, update the indexer
        indexer.setCursor(cursor);
        return super.swapCursor(cursor);
    }
    @Override
    public Object[] getSections() {
        // The sections are the characters of the alphabet string resource given to the indexer in
        // the constructor.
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
}
