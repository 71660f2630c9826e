/*
 * Cancel-style listener for the favourites number popup. It reaches the popup through the holder's
 * adapter, so it closes whichever popup the adapter holds at tap time.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Only closes the adapter's options popup and takes no other action.
 */
class FavoritePopupDismissClickListener implements View.OnClickListener {

    final MenuRowHolder host;

    FavoritePopupDismissClickListener(MenuRowHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.adapter.optionsPopup.dismiss();
    }
}
