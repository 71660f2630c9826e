/*
 * Click handler for OutgoingCallerScreen that plays the screen's clickAnimation on the tapped view
 * and then calls onAnimationDone.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AnimatedClickListener implements View.OnClickListener{
    final OutgoingCallerScreen screen;
	AnimatedClickListener(OutgoingCallerScreen outgoingCallerScreen) {
		this.screen=outgoingCallerScreen;
	}

	@Override
	public void onClick(View view) {
		
	        view.startAnimation(screen.clickAnimation);
	        // Runs right after the animation starts, not when it ends.
	        screen.onAnimationDone();
		
	}

}
