/*
 * Closes the add-contact dialog when its popup layout is tapped, just as CancelClickListener does.
 * It starts the down animation on the dialer's animated layout, then posts a PopupDismissRunnable
 * that dismisses the dialog 10 ms later.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PopupLayoutClickListener implements View.OnClickListener {
    final DialpadAddContactClickListener parent;
    final Dialog dialog;

    PopupLayoutClickListener(DialpadAddContactClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(parent.dialer.getActivity().getApplicationContext(), R.anim.down);
        parent.dialer.animatedLayout.startAnimation(animation);
        // The Handler and runnable are kept on the dialer, overwriting whatever an earlier close
        // left there.
        parent.dialer.handler = new Handler();
        parent.dialer.delayedRunnable = new PopupDismissRunnable(this);
        parent.dialer.handler.postDelayed(parent.dialer.delayedRunnable, 10);
    }
}
