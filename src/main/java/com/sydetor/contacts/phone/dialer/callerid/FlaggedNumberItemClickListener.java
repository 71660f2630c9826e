/*
 * Turns a tap on a flagged-number row into a call. The tapped position selects a row of the
 * fragment's cursor, and that row's number column goes to the fragment's callNumber.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.AdapterView;

class FlaggedNumberItemClickListener implements AdapterView.OnItemClickListener
{

	final FlaggedNumbersFragment fragment;

    FlaggedNumberItemClickListener(FlaggedNumbersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int index, long l)
    {
        // A list position equals a cursor row because the adapter wraps this same cursor. The
        // cursor is moved before reading.
        fragment.flaggedCursor.moveToPosition(index);
        String number = fragment.flaggedCursor.getString(fragment.numberColumn);
        fragment.callNumber(number);
    }

}
