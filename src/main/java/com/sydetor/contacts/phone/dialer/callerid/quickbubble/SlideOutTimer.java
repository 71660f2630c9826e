/*
 * Animates the chat head's x position through the service's window manager on every tick, using
 * the layout params read at construction. Each tick sets x to the negated offset for that step.
 * The finish sets x to minus the service's edge offset.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.os.CountDownTimer;
import android.view.WindowManager;

// Moves the chat head step by step past the left edge of the screen.
class SlideOutTimer extends CountDownTimer
{
    WindowManager.LayoutParams layoutParams;
    final int distance;
    final ChatHeadService service;

    SlideOutTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int distance)
    {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.distance = distance;
        layoutParams = (WindowManager.LayoutParams) service.chatHead.getLayoutParams();
    }

    @Override
    public void onFinish()
    {
        layoutParams.x = -service.edgeOffset;
        service.windowManager.updateViewLayout(service.chatHead, layoutParams);
    }

    @Override
    public void onTick(long progress)
    {
        // The same step mapping as the slide-in timer: 100 ms left gives 0 and 50 ms left gives
        // 10.
        long l = (100L - progress) / 5L;
        layoutParams.x = 0 - (int) service.computeOffset(l, distance);
        service.windowManager.updateViewLayout(service.chatHead, layoutParams);
    }
}
