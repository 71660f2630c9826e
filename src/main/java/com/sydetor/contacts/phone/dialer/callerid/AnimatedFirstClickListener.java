/*
 * Click handler that plays the screen's shared click animation on the tapped view, then answers
 * the call through the screen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AnimatedFirstClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    v.startAnimation(screen.clickAnimation);
    screen.answerCall(); 
  }

  final IncomingCallerScreen screen;

  AnimatedFirstClickListener(IncomingCallerScreen screen) {
    this.screen = screen;
  }
}
