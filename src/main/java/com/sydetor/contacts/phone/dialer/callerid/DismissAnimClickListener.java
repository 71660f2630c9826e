/*
 * Closes a dialog after starting the R.anim.down animation on the fragment's popup layout. The
 * click posts a DismissAfterDelayRunnable on a Handler, which dismisses the dialog 10 milliseconds
 * later on the UI thread.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DismissAnimClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    final Dialog dialog;

    DismissAnimClickListener(CallLogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation animation= AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.popupLayout.startAnimation(animation);

        new Handler().postDelayed(new DismissAfterDelayRunnable(this), 10);
    }
}
