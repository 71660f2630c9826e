/*
 * Handles taps on the popup's full-screen backdrop: plays the down animation on the activity's
 * animatedLayout and posts DismissPopupRunnable to close the dialog.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DismissPopupClickListener implements View.OnClickListener {
    final AddContactPopupClickListener parent;
    final Dialog dialog;

    DismissPopupClickListener(AddContactPopupClickListener listener, Dialog dialog) {
        this.parent = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.animatedLayout.startAnimation(anim);
        // Uses the same 10 ms post as the cancel button, so the backdrop and cancel close the
        // popup the same way.
        Handler handler = new Handler();
        handler.postDelayed(new DismissPopupRunnable(this), 10);
    }
}
