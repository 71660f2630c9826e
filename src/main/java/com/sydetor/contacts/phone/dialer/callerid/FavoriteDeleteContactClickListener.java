package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Delete action of a favourite's number popup, made for one number with the MenuRowHolder that
 * owns the popup. The holder's adapter does the deletion and then shows the favourites list again.
 */
class FavoriteDeleteContactClickListener implements View.OnClickListener {

    final MenuRowHolder holder;
    final String number;

    FavoriteDeleteContactClickListener(MenuRowHolder holder, String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, and then the adapter deletes the contact for the stored
        // number.
        holder.adapter.optionsPopup.dismiss();
        holder.adapter.deleteContact(number);
    }
}
