/*
 * Runs CallLogDeleteHandler.deleteCallLog on the activity's content resolver, starts the closing
 * animation on the popup layout, then posts a RefreshLogRunnable. That runnable dismisses the
 * dialog and reloads the list.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ClearAndDismissClickListener implements View.OnClickListener {
    final CallLogFragment fragment;
    final Dialog dialog;

    ClearAndDismissClickListener(CallLogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CallLogDeleteHandler cleaner = new CallLogDeleteHandler();
        // The second argument is passed as null; the call runs before the refresh is posted, so
        // the later query sees whatever it changed.
        cleaner.deleteCallLog(fragment.getActivity().getBaseContext().getContentResolver(), null);

        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity().getApplicationContext(), R.anim.down);
        fragment.popupLayout.startAnimation(animation);

        // The refresh waits 10 milliseconds and then runs on the UI thread, where setListAdapter
        // may safely be called.
        new Handler().postDelayed(new RefreshLogRunnable(this), 10);
    }
}
