/*
 * Handles the popup's add-to-existing-contact button: starts the down animation on the activity's
 * animatedLayout, then hands the rest of the work to AddToContactRunnable.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AddToContactClickListener implements View.OnClickListener {
    final AddContactPopupClickListener parent;
    final Dialog dialog;

    AddToContactClickListener(AddContactPopupClickListener listener, Dialog dialog) {
        this.parent = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.down);
        parent.activity.animatedLayout.startAnimation(anim);
        // The Handler binds to the click thread's looper, so the runnable runs there about 10 ms
        // later, after startAnimation has returned.
        Handler handler = new Handler();
        handler.postDelayed(new AddToContactRunnable(this), 10);
    }
}
