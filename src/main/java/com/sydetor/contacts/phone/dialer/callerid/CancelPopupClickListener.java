/*
 * Handles the popup's cancel button: plays the down animation on the activity's animatedLayout and
 * posts CancelDismissRunnable to close the dialog, leaving the activity open.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CancelPopupClickListener implements View.OnClickListener {
    final AddContactPopupClickListener parent;
    final Dialog dialog;

    CancelPopupClickListener(AddContactPopupClickListener listener, Dialog dialog) {
        this.parent = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.animatedLayout.startAnimation(anim);
        // The dismissal is posted 10 ms ahead on the click thread's looper instead of being run
        // inline.
        Handler handler = new Handler();
        handler.postDelayed(new CancelDismissRunnable(this), 10);
    }
}
