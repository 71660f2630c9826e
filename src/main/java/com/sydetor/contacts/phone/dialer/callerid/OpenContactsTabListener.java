/*
 * Moves Starting_Activity's static view pager to page index 2 and sets the static
 * DialpadState.pickingFavorite flag; the stored fragment is not read.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class OpenContactsTabListener implements View.OnClickListener {

    final FavoritesListFragment fragment;

    OpenContactsTabListener(FavoritesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Starting_Activity.viewPager.setCurrentItem(2);
        DialpadState.pickingFavorite = true;
    }
}
