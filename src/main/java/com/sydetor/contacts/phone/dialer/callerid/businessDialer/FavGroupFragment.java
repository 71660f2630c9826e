/*
 * Shows the groups flagged as favorite in a list, backed by a GroupAdapter over a cursor from
 * GroupDatabase.queryFavoriteGroups. The list view is hidden when the query returns no rows and
 * shown again once rows appear. onCreateView must run first, since it creates the helper, adapter
 * and list that refreshList, onResume and onDestroy use.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydetor.contacts.phone.dialer.callerid.R;

public class FavGroupFragment extends Fragment
{
    GroupDatabase dbHelper;
    /**
     * The first cursor loaded in onCreateView. It is not reassigned, so onResume always compares
     * against its row count.
     */
    Cursor cursor;
    ListView listView;
    GroupAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fav_group_list,null);

        listView = (ListView) view.findViewById(R.id.fav_group);

        dbHelper = new GroupDatabase(getActivity());

        cursor = dbHelper.queryFavoriteGroups();

        // Zero favorites hides the list view instead of showing an empty list.
        if( cursor.getCount() == 0 )
        {
            listView.setVisibility( View.GONE );
        }

        adapter = new GroupAdapter(getActivity(), cursor, 0);
        listView.setAdapter(adapter);

        return view;
    }

    public void refreshList()
    {
        // Any exception is swallowed and leaves the list as it was. This covers a call before
        // onCreateView sets dbHelper or after onDestroy clears it.
        try
        {
            Cursor cursor = dbHelper.queryFavoriteGroups();
            this.adapter.swapCursor(cursor);

            if (cursor.getCount() != 0)
            { listView.setVisibility(View.VISIBLE); }
            else
            { listView.setVisibility(View.GONE); }
        }
        catch (Exception e){}
    }

    @Override
    public void onResume() {
        super.onResume();

        Cursor cursor = dbHelper.queryFavoriteGroups();
        // Only a change in row count against the first cursor triggers a swap. With equal counts
        // the fresh cursor is closed, because the adapter keeps its current one.
        if (this.cursor.getCount() != cursor.getCount()) {
            adapter.swapCursor(cursor);
            // This branch only makes the list visible; it never hides it.
            if (cursor.getCount() != 0) {
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            cursor.close();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clears the references and removes this fragment from its manager. Any failure here, such
        // as a null activity, is swallowed.
        try
        {
            dbHelper = null;
            listView.setAdapter(null);
            listView = null;
            adapter.releaseReferences();
            adapter = null;
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        catch (Exception e)
        {
        }
    }
}
