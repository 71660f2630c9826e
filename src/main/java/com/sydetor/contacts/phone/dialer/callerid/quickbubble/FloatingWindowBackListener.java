/*
 * Click handler that passes a tap to the floating window's back action, the same one the back key
 * runs.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class FloatingWindowBackListener implements View.OnClickListener
{
    final FloatingWindow window;

    FloatingWindowBackListener(FloatingWindow window)
    {
        this.window = window;
    }

    @Override
    public void onClick(View view)
    {
        window.onBackPressed();
    }
}
