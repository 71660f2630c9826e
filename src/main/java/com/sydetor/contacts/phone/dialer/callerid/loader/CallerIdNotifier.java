/*
 * Singleton for the contact search. getInstance sets the context contacts are read from, and
 * register starts a fresh load and tells the listener it has started. buildList, applyResults and
 * setLoaded fill the shared items list and report the end of a load. search matches the last key
 * against those items and writes into results, and a load that finishes later re-runs that key.
 * Callers share the same results list object.
 */
package com.sydetor.contacts.phone.dialer.callerid.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;
import com.sydetor.contacts.phone.dialer.callerid.search.SearchType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dialer's contact search: one shared list of every contact phone number, loaded in the
 * background by ListLoadTask, and the matches of the last typed digits, by number or by the name's
 * keypad (T9) letters.
 */
public class CallerIdNotifier {
    private static CallerIdNotifier instance;

    // Where the contacts are read from: the context last passed to getInstance.
    Context source;
    ListLoadTask loadTask;
    private boolean loaded = false;
    private LoadListener listener;
    private String lastKey;
    private final List<SearchItem> items = new ArrayList<SearchItem>();
    private final List<SearchItem> results = new ArrayList<SearchItem>();

    private CallerIdNotifier() {
    }

    public static synchronized CallerIdNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new CallerIdNotifier();
        }
        // The context is replaced on every call, so the latest caller's context is used by the
        // next load.
        instance.source = context;
        return instance;
    }

    /** Sets the listener told of loads and loads the contacts afresh (a running load is dropped). */
    public void register(LoadListener loadListener) {
        listener = loadListener;
        if (loadTask != null) {
            // cancel(false) does not interrupt work already running. loaded is reset and a new
            // task replaces the old one.
            loadTask.cancel(false);
        }
        loaded = false;
        if (listener != null) {
            listener.onLoadStart();
        }
        loadTask = new ListLoadTask(this);
        loadTask.execute();
    }

    /** Drops the listener if it is still the one registered, as its screen goes. */
    public void unregister(LoadListener loadListener) {
        // Compared by identity, so an older screen's unregister does not clear a listener
        // registered after it.
        if (listener == loadListener) {
            listener = null;
        }
    }

    /** Reads every contact phone number, ordered by name, as a new list of SearchItem. */
    List buildList(Context context) {
        List<SearchItem> list = new ArrayList<SearchItem>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                // Rows without a number are skipped. A null cursor gives an empty list.
                if (number != null) {
                    list.add(new SearchItem(cursor.getString(0), number));
                }
            }
            cursor.close();
        }
        return list;
    }

    /** Takes a copy of a loaded list and searches it again for the last typed key. */
    void applyResults(List list) {
        // The list is copied into items, so later changes to the list passed in do not reach the
        // search.
        items.clear();
        for (Object item : list) {
            items.add((SearchItem) item);
        }
        for (int i = 0; i < items.size(); i++) {
            // Each item records its index in the loaded list, which is what the sort of results at
            // the end of search goes by.
            items.get(i).setPosition(i);
        }
        // Repeats the last search on the new items, so matches shown before the load are
        // refreshed.
        search(lastKey);
    }

    void setLoaded(boolean isLoaded) {
        loaded = isLoaded;
        // Only a finished load notifies the listener. Setting false just records the state.
        if (isLoaded && listener != null) {
            listener.onLoadFinish();
        }
    }

    /**
     * Finds the contacts whose number contains key (both without separators) or whose name's
     * keypad letters spell it, in name order; a null or empty key matches none.
     */
    public void search(String key) {
        lastKey = key;
        // The same list object is cleared and refilled, so a list taken from getResults changes
        // with every search.
        results.clear();
        if (key == null || key.length() == 0) {
            return;
        }
        // For example, "(555) 12" becomes "55512". A key with no dial characters leaves digits
        // empty, so only name matches are tried.
        String digits = normalize(key);
        for (SearchItem item : items) {
            item.clearSearchText();
            String match;
            // The number is tried first, so a contact matching both ways is marked as a number
            // match. For example, key "23" matches "+1 (234) 555" because "+1234555" contains
            // "23".
            if (digits.length() > 0 && normalize(item.getPhoneNumber()).contains(digits)) {
                item.setSearchType(SearchType.SearchByPhoneNumber);
                item.setSearchText(key);
                results.add(item);
            } else if ((match = item.getPinyinUnit().matchT9(key)) != null) {
                item.setSearchType(SearchType.SearchByName);
                item.setSearchText(match);
                results.add(item);
            } else {
                // Non-matching items are marked SearchByNull, so no mark from an earlier search is
                // left on them.
                item.setSearchType(SearchType.SearchByNull);
            }
        }
        Collections.sort(results, SearchItem.positionComparator);
    }

    // Keeps the characters a dial key can type: digits, +, * and #.
    private static String normalize(String number) {
        // Strips spaces, brackets, dashes and letters, so "+1 (555) 123-4567" becomes
        // "+15551234567".
        return number.replaceAll("[^0-9+*#]", "");
    }

    /** The matches of the last search. */
    public List<SearchItem> getResults() {
        return results;
    }

    /** The matches of the last search, as the tap on the name steps through them. */
    public List getEntries() {
        // The same list object as getResults.
        return results;
    }

    /** Drops the loaded contacts and the matches; the next register loads them again. */
    public void clear() {
        // The listener and the context are kept. Only the data and the last key are reset.
        items.clear();
        results.clear();
        lastKey = null;
        loaded = false;
    }
}
