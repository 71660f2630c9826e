/*
 * Saving happens in onPause, which runs on every way out of the foreground. So save, cancel,
 * close, an outside tap or another window on top all store non-empty text, unless a listener has
 * cleared saveOnLeave first. onResume sets it back each time, so clearing it lasts only until the
 * dialog returns.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.NoteDatabase;
import com.sydetor.contacts.phone.dialer.callerid.R;

/**
 * A dialog taking a note for the "number" extra; the note is saved with the number and the time
 * when the dialog is left, except for sharing it.
 */
public class TakeNoteDialogActivity extends Activity
{
    String number;
    EditText noteInput;
    boolean saveOnLeave;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_note_dialog);
        number = getIntent().getStringExtra("number") == null ? "" : getIntent().getStringExtra("number");
        ((TextView) findViewById(R.id.note_number)).setText(number);
        noteInput = (EditText) findViewById(R.id.note_input);
        findViewById(R.id.share_button).setOnClickListener(new ShareNoteButtonListener(this));
        findViewById(R.id.share_menu).setOnClickListener(new ShareNoteMenuListener(this));
        findViewById(R.id.cancel_note).setOnClickListener(new DialogCancelListener(this));
        findViewById(R.id.close_note).setOnClickListener(new DialogCloseListener(this));
        findViewById(R.id.note_outside).setOnClickListener(new DialogDismissListener(this));
        findViewById(R.id.save_note).setOnClickListener(new DialogExitListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        saveOnLeave = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Empty text stores nothing and does not finish, so leaving with an empty box leaves the
        // dialog in place.
        if (saveOnLeave && noteInput.getText().toString().length() > 0)
        {
            new NoteDatabase(this).addNote(number, noteInput.getText().toString(), System.currentTimeMillis());
            // Finishing after a save keeps a later pause from storing the same text a second time.
            finish();
        }
    }
}
