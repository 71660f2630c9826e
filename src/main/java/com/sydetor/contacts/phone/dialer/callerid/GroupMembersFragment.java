/*
 * Lists the members of one contact group: rows of the group-membership type in the Data table
 * whose data1 equals the group id, sorted by sort_key or display_name. onCreateView runs the first
 * query and sets a ContactsCursorAdapter, and onStart sets up the list and its tap handler.
 * onResume queries again and swaps only when the row count changed, and filterContacts replaces
 * the adapter with one over a LIKE-filtered query. The theme colors and filterText are fields that
 * the adapter reads on every row bind.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

public class GroupMembersFragment extends ListFragment {
    ContactsCursorAdapter adapter;
    Cursor cursor;
    /**
     * The current filter; empty means no filtering, and the adapter also reads it to decide what
     * to highlight.
     */
    String filterText = "";
    Boolean filtering = Boolean.valueOf(false);
    long groupId;
    /**
     * Argument key under which onCreateView reads the group id.
     */
    String groupIdKey = "group_id";
    int nameTextColor;
    String[] projection;
    Resources resources;
    String sortColumn;
    int dividerColor;
    int searchTextColor;
    ThemeResourceLoader themeHelper;

    public GroupMembersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The id is read as an int argument and widened; a missing key gives 0, and no
            // arguments at all gives group 1.
            this.groupId = (long) args.getInt(this.groupIdKey, 0);
        } else {
            this.groupId = 1;
        }
        this.themeHelper = new ThemeResourceLoader(getActivity());
        this.resources = this.themeHelper.getThemeResources();
        this.nameTextColor = this.themeHelper.getColorValue("contact_name_txt", this.resources);
        this.searchTextColor = this.themeHelper.getColorValue("search_text_color", this.resources);
        this.dividerColor = this.themeHelper.getColorValue("divider_color", this.resources);
        // The sort column is also the last projection column and the query's order.
        this.sortColumn = ContactLookupHelper.useSortKey() ? "sort_key" : "display_name";
        this.projection = new String[]{"_id", "lookup", "display_name", "contact_id", this.sortColumn};
        // The group id is bound as a string to data1, so group 5 selects rows whose data1 is '5'.
        this.cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, this.projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(this.groupId)}, this.sortColumn);
        this.adapter = new ContactsCursorAdapter(this, getActivity().getApplicationContext(), this.filtering.booleanValue(), this.cursor);
        setListAdapter(this.adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // List setup waits until onStart because getListView needs the view that onCreateView
        // created.
        getListView().setDivider(null);
        getListView().setFastScrollEnabled(true);
        getListView().setFastScrollAlwaysVisible(true);
        getListView().setSmoothScrollbarEnabled(true);
        getListView().setSelector(R.drawable.ripple_effect);
        getListView().setOnItemClickListener(new GroupMemberItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            Cursor cursor;
            // The new query keeps the active filter, so coming back to the screen does not drop
            // it.
            if (this.filterText.length() > 0) {
                cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, this.projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership' AND display_name LIKE ?", new String[]{String.valueOf(this.groupId), "%" + this.filterText + "%"}, this.sortColumn);
            } else {
                cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, this.projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(this.groupId)}, this.sortColumn);
            }
            // The new cursor is passed to GroupMembersCursorSwapRunnable only when its row count
            // differs from the adapter's; otherwise it is closed.
            if (cursor != null && this.adapter.getCount() != cursor.getCount()) {
                getActivity().runOnUiThread(new GroupMembersCursorSwapRunnable(this, cursor));
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions during teardown are ignored, for example a null adapter when onCreateView
        // never ran.
        try {
            setListAdapter(null);
            this.adapter.highlightSpan = null;
            this.themeHelper.resetCache();
            this.themeHelper = null;
            this.resources = null;
        } catch (Exception e) {
        }
    }

    void filterContacts(String text) {
        String[] projection = new String[]{"_id", "lookup", "display_name", "contact_id", this.sortColumn};
        this.filterText = text;
        // changeCursor(null) closes the old cursor before a new adapter replaces this one.
        this.adapter.changeCursor(null);
        if (this.filterText.length() > 0) {
            // The text "ann" becomes the LIKE pattern %ann%, so names that contain it anywhere
            // match.
            this.cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership' AND display_name LIKE ?", new String[]{String.valueOf(this.groupId), "%" + this.filterText + "%"}, this.sortColumn);
            this.filtering = Boolean.valueOf(true);
            this.adapter = new ContactsCursorAdapter(this, getActivity().getApplicationContext(), this.filtering.booleanValue(), this.cursor);
            setListAdapter(this.adapter);
            return;
        }
        // Empty text brings back the unfiltered group query with a fresh adapter.
        this.cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(this.groupId)}, this.sortColumn);
        this.filtering = Boolean.valueOf(false);
        this.adapter = new ContactsCursorAdapter(this, getActivity().getApplicationContext(), this.filtering.booleanValue(), this.cursor);
        setListAdapter(this.adapter);
    }
}
