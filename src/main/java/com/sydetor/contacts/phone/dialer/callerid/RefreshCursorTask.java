/*
 * Posted to the UI thread by DeleteCallLogTask; hands the freshly queried call-log cursor to the
 * fragment's adapter, reached through the parent chain.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;

 class RefreshCursorTask implements Runnable {

final DeleteCallLogTask parent;
final Cursor cursor;

RefreshCursorTask(DeleteCallLogTask deleteCallLogTask, Cursor cursor2) {
	parent = deleteCallLogTask;
	cursor = cursor2;
}



@Override
public void run() {
	parent.parent.parent.fragment.adapter.swapCursor(cursor);
}

}
