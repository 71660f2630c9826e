/*
 * Click handler that clears the device call log through CallLogDeleteHandler with a null second
 * argument. It then slides the options panel down, and 10 ms later lets ReloadLogRunnable dismiss
 * the dialog and re-query the list.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ClearLogCloseListener implements View.OnClickListener {
    final CallLogListFragment owner;
    final Dialog dialog;
    ClearLogCloseListener(CallLogListFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View btnView) {
        new CallLogDeleteHandler().deleteCallLog(owner.getActivity().getBaseContext().getContentResolver(), null);
        Animation aniSlide = AnimationUtils.loadAnimation(owner.getActivity().getApplicationContext(),
                R.anim.down);
        owner.popupOptionsLayout.startAnimation(aniSlide);
        // The delayed post runs the dismiss and reload on a later pass of the main looper, after
        // the slide animation has been started.
        new Handler().postDelayed(new ReloadLogRunnable(this), 10);
    }
}
