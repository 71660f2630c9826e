/*
 * Builds a list for a CallerIdNotifier off the main thread and hands it back on the main thread.
 */
package com.sydetor.contacts.phone.dialer.callerid.loader;

import android.os.AsyncTask;

import java.util.List;

class ListLoadTask extends AsyncTask {
    final CallerIdNotifier owner;

    ListLoadTask(CallerIdNotifier callerIdNotifier) {
        super();
        owner = callerIdNotifier;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadList(aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResults((List) obj);
    }

    protected List loadList(Object... aobj) {
        return owner.buildList(owner.source);
    }

    /**
     * The list is emptied after applyResults, so the owner must copy any entries it keeps.
     * loadTask is cleared only after loading is marked done.
     */
    protected void deliverResults(List list) {
        owner.applyResults(list);
        super.onPostExecute(list);
        owner.setLoaded(true);
        owner.loadTask = null;
        list.clear();
    }
}
