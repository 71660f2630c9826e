/*
 * Closes a dialog after starting the R.anim.down animation on the fragment's popup layout. The
 * click posts a DismissDialogRunnable on a Handler, so the dismissal comes 10 milliseconds after
 * the animation starts rather than at once.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimatedDismissClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    final Dialog dialog;

    AnimatedDismissClickListener(CallLogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation= AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.popupLayout.startAnimation(animation);

        // A Handler built with no arguments uses the current thread's Looper, so the posted
        // runnable runs on the UI thread that handled the click.
        new Handler().postDelayed(new DismissDialogRunnable(this), 10);
    }
}
