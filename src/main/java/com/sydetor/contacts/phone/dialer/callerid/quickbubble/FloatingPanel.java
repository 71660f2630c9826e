/*
 * show posts a ShowPanelTask on the calling thread's Handler after delay milliseconds; the task
 * holds this panel and, through controller, its OptionsActivity.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.os.Handler;

/**
 * The options panel of the bubble, shown a moment after the options screen opens.
 */
class FloatingPanel
{
    final OptionsActivity controller;
    boolean shown;

    FloatingPanel(OptionsActivity controller)
    {
        this.controller = controller;
    }

    void show(long delay)
    {
        new Handler().postDelayed(new ShowPanelTask(this), delay);
    }
}
