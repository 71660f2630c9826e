/*
 * Starts the contact export when clicked by calling the activity's exportContacts; an IOException
 * from it is printed and the click does nothing more.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import java.io.IOException;

class VcfCreateClickListener implements View.OnClickListener
{
    final CreateAllContactVcf activity;

    VcfCreateClickListener(CreateAllContactVcf activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try {
            if (0 != 0) {
                throw new IOException();
            }
            activity.exportContacts();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
