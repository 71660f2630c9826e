/*
 * Dismisses the options popup, then passes the home number view's tag, as a string, and the
 * captured number to the adapter's handleNumberOption.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class HomeNumberClickListener implements View.OnClickListener {

    final MenuRowHolder holder;
    final String number;

    HomeNumberClickListener(MenuRowHolder holder, String number) {
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.optionsPopup.dismiss();
        holder.adapter.handleNumberOption(holder.adapter.homeNumberView.getTag().toString(), number);
    }
}
