package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{

	final FlaggedNumbersFragment fragment;

    ItemClickListener(FlaggedNumbersFragment contactsfragment2 )
    {
        this.fragment = contactsfragment2;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int index, long l)
    {
        // A list position equals a cursor row because the adapter wraps this same cursor. The
        // cursor is moved before reading.
        fragment.callLogCursor.moveToPosition(index);
        String s = fragment.callLogCursor.getString(fragment.numberColumn);
        fragment.callNumber(s);
    }

}
