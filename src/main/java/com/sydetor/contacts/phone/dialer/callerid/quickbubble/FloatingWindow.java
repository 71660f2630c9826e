/*
 * Fills the floating_window layout with the note_text extra. The back control gets a
 * FloatingWindowBackListener that holds this activity, and nothing else is read or kept.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.R;

/**
 * Shows a note's text (the "note_text" extra) in a small window.
 */
public class FloatingWindow extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floating_window);
        ((TextView) findViewById(R.id.floating_note_text)).setText(getIntent().getStringExtra("note_text"));
        findViewById(R.id.floating_back).setOnClickListener(new FloatingWindowBackListener(this));
    }
}
