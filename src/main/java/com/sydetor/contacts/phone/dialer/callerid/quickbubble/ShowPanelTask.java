/*
 * Runnable that marks the floating panel as shown, makes the controller's panel view visible, and
 * then notifies the controller, in that order.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class ShowPanelTask implements Runnable
{
    final FloatingPanel panel;

    ShowPanelTask(FloatingPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void run()
    {
        panel.shown = true;
        panel.controller.panelView.setVisibility(View.VISIBLE);
        panel.controller.onPanelShown();
    }
}
