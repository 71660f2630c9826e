/*
 * Closes the add-contact dialog opened from the dialpad. It starts the slide-down animation on the
 * dialer's animated layout, then posts a DialpadCancelDismissRunnable that does the dismissal 10
 * ms later.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CancelClickListener implements View.OnClickListener {
    final DialpadAddContactClickListener parent;
    final Dialog dialog;

    CancelClickListener(DialpadAddContactClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        Animation animation = AnimationUtils.loadAnimation(parent.dialer.getActivity().getApplicationContext(), R.anim.down);
        parent.dialer.animatedLayout.startAnimation(animation);
        // The Handler and runnable are stored on the dialer and overwrite any earlier pair. Built
        // on the click's thread, the Handler posts back to the UI looper.
        parent.dialer.handler = new Handler();
        parent.dialer.delayedRunnable = new DialpadCancelDismissRunnable(this);
        parent.dialer.handler.postDelayed(parent.dialer.delayedRunnable, 10);
    }
}
