/*
 * Turns a long press on a favorites list item into a long click on that row's inner layout, which
 * has the id test. Empty lists and rows whose name text is empty are skipped.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FavoritesListFragment fragment;

    ItemLongClickListener(FavoritesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            int itemCount = fragment.getListView().getCount();
            if (itemCount != 0) {
                TextView nameView = (TextView) view.findViewById(R.id.name);
                String name = nameView.getText().toString();
                if (!name.equals("")) {
                    LinearLayout rowLayout = (LinearLayout) view.findViewById(R.id.test);
                    rowLayout.performLongClick();
                }
            }
        } catch (Exception e) {
        }
        // Returns true even when nothing was forwarded or an exception was caught, so the list
        // treats every long press as consumed.
        return true;
    }
}
