package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class CreateContactClickListener implements View.OnClickListener {
    final AddContactPopupClickListener collB;
    final Dialog dia;

    CreateContactClickListener(AddContactPopupClickListener listener, Dialog dia) {
        this.collB = listener;
        this.dia = dia;
    }

    @Override
    public void onClick(View v) {
        // Same slide-down first, then the contact screen opens after 10 ms.
        Animation anim = AnimationUtils.loadAnimation(collB.activity.getApplicationContext(), R.anim.down);
        collB.activity.animatedLayout.startAnimation(anim);
        Handler handler = new Handler();
        // The action is deferred through the Handler, so it runs after this click returns.
        handler.postDelayed(new CreateContactRunnable(this), 10);
    }
}
