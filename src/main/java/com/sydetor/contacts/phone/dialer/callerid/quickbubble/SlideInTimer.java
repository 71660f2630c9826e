/*
 * Animates the chat head's x position through the service's window manager, using the layout
 * params read when the timer is built. Each tick turns the remaining time into a step and gets an
 * offset over the given distance. The finish sets x to screen width minus head width plus the edge
 * offset.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.os.CountDownTimer;
import android.view.WindowManager;

// Moves the chat head step by step past the right edge of the screen.
class SlideInTimer extends CountDownTimer
{
    WindowManager.LayoutParams layoutParams;
    final int distance;
    final ChatHeadService service;

    SlideInTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int distance)
    {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.distance = distance;
        layoutParams = (WindowManager.LayoutParams) service.chatHead.getLayoutParams();
    }

    @Override
    public void onFinish()
    {
        layoutParams.x = service.screenSize.x - service.chatHead.getWidth() + service.edgeOffset;
        service.windowManager.updateViewLayout(service.chatHead, layoutParams);
    }

    @Override
    public void onTick(long progress)
    {
        // With 100 ms left l is 0, and with 50 ms left it is 10; integer division maps 97 ms to 0,
        // and more than 100 ms gives a negative step.
        long l = (100L - progress) / 5L;
        layoutParams.x = service.screenSize.x + (int) service.computeOffset(l, distance) - service.chatHead.getWidth();
        service.windowManager.updateViewLayout(service.chatHead, layoutParams);
    }
}
