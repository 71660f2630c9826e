/*
 * Group list adapter that shows every group. Whatever cursor is swapped in, a non-null one is
 * replaced by a fresh all-groups query before GroupAdapter binds it.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;

/**
 * The All Group(s) list. Rows, tap and long press come from GroupAdapter, whose actions reload
 * favourite groups only; here every swap shows all groups instead.
 */
public class AllGroupsAdapter extends GroupAdapter
{
    public AllGroupsAdapter(Context context, Cursor c, int flags)
    {
        super(context, c, flags);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor)
    {
        // The given cursor is left open: GroupListFragment still reads its count.
        if (newCursor != null && dbHelper != null)
        {
            // Only a non-null cursor is replaced, so swapping in null still clears the list. While
            // dbHelper is unset, the given cursor is shown as it is.
            newCursor = dbHelper.queryAllGroups();
        }
        return super.swapCursor(newCursor);
    }
}
