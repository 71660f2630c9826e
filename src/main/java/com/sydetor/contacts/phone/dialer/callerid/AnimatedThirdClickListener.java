/*
 * Click handler that plays the screen's shared click animation on the tapped view, then declines
 * the call through the screen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AnimatedThirdClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    v.startAnimation(screen.clickAnimation);
    screen.declineCall(); 
  }

  final IncomingCallerScreen screen;

  AnimatedThirdClickListener(IncomingCallerScreen screen) {
    this.screen = screen;
  }
}
