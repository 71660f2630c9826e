/*
 * Copies the compound button's checked state into the shared callerIdEnabled field of a
 * FavoritesAdapter on every toggle.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.widget.CompoundButton;

class CallerIdToggleListener implements CompoundButton.OnCheckedChangeListener {

    final FavoritesAdapter adapter;

    CallerIdToggleListener(FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.callerIdEnabled = isChecked;
    }
}
