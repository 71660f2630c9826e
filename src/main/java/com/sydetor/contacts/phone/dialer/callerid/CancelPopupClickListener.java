package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CancelPopupClickListener implements View.OnClickListener {
    final AddContactPopupClickListener collB;
    final Dialog dia;

    CancelPopupClickListener(AddContactPopupClickListener listener, Dialog dia) {
        this.collB = listener;
        this.dia = dia;
    }

    @Override
    public void onClick(View v) {
        // Same slide-down animation, then the dialog closes after 10 ms with no other action.
        Animation anim = AnimationUtils.loadAnimation(collB.activity.getApplicationContext(), R.anim.down);
        collB.activity.animatedLayout.startAnimation(anim);
        Handler handler = new Handler();
        // Deferred through the Handler like the other popup actions.
        handler.postDelayed(new CancelDismissRunnable(this), 10);
    }
}
