/*
 * Posted by AutoAnswerRunnable one second after its key-up broadcast. It opens the call-button
 * activity, removes the overlay from the window manager and finishes the screen with a left-slide
 * transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;

class CallButtonLaunchRunnable implements Runnable {
  @Override
  public void run() {
    Intent i = new Intent(Intent.ACTION_CALL_BUTTON);
    task.screen.startActivity(i);
    task.screen.windowManager.removeView(task.screen.overlayView);
    task.screen.finish();
    task.screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
  }

  final AutoAnswerRunnable task;

  CallButtonLaunchRunnable(AutoAnswerRunnable task) {
    this.task = task;
  }
}
