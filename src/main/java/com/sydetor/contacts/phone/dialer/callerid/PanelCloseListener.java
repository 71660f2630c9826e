/*
 * Click handler that slides the options panel down with the down animation and dismisses the
 * dialog through PanelCloseRunnable 10 ms later, without changing the call log.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PanelCloseListener implements View.OnClickListener {
    final CallLogListFragment owner;
    final Dialog dialog;
    PanelCloseListener(CallLogListFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View btnView) {
        Animation aniSlide = AnimationUtils.loadAnimation(owner.getActivity().getApplicationContext(), R.anim.down);
        owner.popupOptionsLayout.startAnimation(aniSlide);
        // Posting defers the dismiss to a later main-looper pass, after the animation has started.
        new Handler().postDelayed(new PanelCloseRunnable(this), 10);
    }
}
