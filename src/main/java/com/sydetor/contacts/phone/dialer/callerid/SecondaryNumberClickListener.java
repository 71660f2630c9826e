/*
 * Dismisses the adapter's options popup, then calls handleNumberOption with the secondary number
 * view's tag as a string and the number this listener holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class SecondaryNumberClickListener implements View.OnClickListener {

    final MenuRowHolder holder;
    final String number;

    SecondaryNumberClickListener(MenuRowHolder holder, String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.optionsPopup.dismiss();
        holder.adapter.handleNumberOption(holder.adapter.secondaryNumberView.getTag().toString(), number);
    }
}
