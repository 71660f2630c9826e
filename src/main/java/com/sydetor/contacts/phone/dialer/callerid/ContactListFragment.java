/*
 * Shows a filterable list of the device contacts that have a phone number and belong to a visible
 * group. The display setting chooses ContactsQuery (primary name and sort key) or ContactsQueryAlt
 * (alternative name and sort key) for every query. applyFilter runs a new query through the
 * contacts filter URI and installs a new adapter. onResume runs the query again with the current
 * filter and swaps the new cursor in only when the row count has changed. Row taps go to
 * ContactItemClickListener, which reads this fragment's adapter and sortByLastName.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContactListFragment extends ListFragment{
    /**
     * Replaced on each applyFilter call; ContactItemClickListener and CursorSwapTask read this
     * field directly, so they always use the current adapter.
     */
    ContactListAdapter adapter;
    String filterText="";
    Boolean filtering=false;
    /**
     * Read from the "display_by_lastname" setting, which defaults to true. True selects
     * ContactsQuery, false selects ContactsQueryAlt, and the value also reaches the adapter as
     * keepCommas.
     */
    boolean sortByLastName;
    SharedPreferences prefs;
    ThemeResourceLoader resourceHelper;
    Resources resources;
    int nameColor;
    int highlightColor;
    int dividerColor;
    Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactcontaner,null);
        prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        sortByLastName = prefs.getBoolean("display_by_lastname", true);
        Uri baseUri;
        baseUri = ContactsContract.Contacts.CONTENT_URI;
        resourceHelper = new ThemeResourceLoader(getActivity());
        resources=resourceHelper.getThemeResources();
        nameColor=resourceHelper.getColorValue("contact_name_txt", resources);
        highlightColor=resourceHelper.getColorValue("search_text_color", resources);
        dividerColor=resourceHelper.getColorValue("divider_color", resources);
        // The unfiltered query runs on CONTENT_URI with the chosen query's selection and sort
        // order; the sort-key column at index 4 feeds the adapter's indexer.
        if (sortByLastName) {
            cursor = getActivity().getContentResolver().query(baseUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
        } else {
            cursor = getActivity().getContentResolver().query(baseUri, ContactsQueryAlt.projection, ContactsQueryAlt.selection, null, ContactsQueryAlt.sortOrder);
        }
        adapter = new ContactListAdapter(getActivity().getApplicationContext(),filtering, cursor,filterText,sortByLastName, resourceHelper, resources);
        setListAdapter(adapter);
        // ListFragment keeps the adapter set above and attaches it to the list view it builds and
        // returns here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    void applyFilter(String filter){
        filterText=filter;
        // changeCursor(null) closes the previous cursor before the next query runs.
        adapter.changeCursor(null);
        if (filterText.length() > 0){
            if(sortByLastName){
                // The filter text is URI-encoded and appended as a path segment of the contacts
                // filter URI; for example, "a b" is sent as "a%20b".
                Uri baseUri1 = Uri.withAppendedPath(ContactsQuery.filterUri, Uri.encode(filterText));
                cursor = getActivity().getContentResolver().query(baseUri1, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
            }else{
                Uri baseUri1 = Uri.withAppendedPath(ContactsQueryAlt.filterUri, Uri.encode(filterText));
                cursor = getActivity().getContentResolver().query(baseUri1, ContactsQueryAlt.projection, ContactsQueryAlt.selection, null, ContactsQueryAlt.sortOrder);
            }
            filtering=true;
            // A new adapter is built instead of swapping the cursor, because the filter text used
            // for highlighting is fixed when the adapter is constructed.
            adapter = new ContactListAdapter(getActivity().getApplicationContext(),filtering, cursor, filterText, sortByLastName, resourceHelper, resources);
            setListAdapter(adapter);
        }else{
            Uri baseUri = ContactsContract.Contacts.CONTENT_URI;
            if (sortByLastName) {
                cursor = getActivity().getContentResolver().query(baseUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
            } else {
                cursor = getActivity().getContentResolver().query(baseUri, ContactsQueryAlt.projection, ContactsQueryAlt.selection, null, ContactsQueryAlt.sortOrder);
            }
            filtering = false;
            adapter = new ContactListAdapter(getActivity().getApplicationContext(), filtering, cursor, filterText, sortByLastName, resourceHelper, resources);
            setListAdapter(adapter);
        }
    }
    /**
     * Detaches the adapter and releases the theme cache and the shared highlight span. An
     * exception, such as one thrown when onCreateView never ran and a field is still null, is
     * swallowed.
     */
    public void onDestroy() {
        super.onDestroy();
        try{
            setListAdapter(null);
            resourceHelper.resetCache();
            resourceHelper=null;
            resources= null;
            adapter.highlightSpan = null;
        }
        catch (Exception e){}
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Refreshes only after onCreateView has created an adapter.
            if (adapter != null) {
                Uri baseUri = ContactsContract.Contacts.CONTENT_URI;
                Cursor cur = null;
                // Repeats the query choice from applyFilter: the filter URI while filterText is
                // non-empty, otherwise CONTENT_URI.
                if (filterText != null && filterText.length() > 0) {
                    if (sortByLastName) {
                        Uri baseUri1 = Uri.withAppendedPath(ContactsQuery.filterUri, Uri.encode(filterText));
                        cur = getActivity().getContentResolver().query(baseUri1, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
                    } else {
                        Uri baseUri1 = Uri.withAppendedPath(ContactsQueryAlt.filterUri, Uri.encode(filterText));
                        cur = getActivity().getContentResolver().query(baseUri1, ContactsQueryAlt.projection, ContactsQueryAlt.selection, null, ContactsQueryAlt.sortOrder);
                    }
                } else {
                    if (sortByLastName) {
                        cur = getActivity().getContentResolver().query(baseUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
                    } else {
                        cur = getActivity().getContentResolver().query(baseUri, ContactsQueryAlt.projection, ContactsQueryAlt.selection, null, ContactsQueryAlt.sortOrder);
                    }
                }
                if (cur != null) {
                    // Equal row counts are treated as no change, and the new cursor is not used;
                    // when the counts differ, CursorSwapTask swaps it in on the UI thread.
                    if (adapter.getCount() == cur.getCount()) {
                    } else {
                        getActivity().runOnUiThread(new CursorSwapTask(this,cur));
                    }
                }
            }
        }catch (Exception e){}
    }
    @Override
    public void onStart() {
        super.onStart();
        getListView().setDivider(null);
        // Fast scrolling takes its section labels from the adapter's SectionIndexer.
        getListView().setFastScrollEnabled(true);
        getListView().setFastScrollAlwaysVisible(true);
        getListView().setSmoothScrollbarEnabled(true);
        getListView().setSelector(R.drawable.ripple_effect);
        // The click and scroll listeners keep this fragment and read its adapter and settings.
        getListView().setOnItemClickListener(new ContactItemClickListener(this));
        getListView().setOnScrollListener(new ContactScrollListener(this));
    }
}
