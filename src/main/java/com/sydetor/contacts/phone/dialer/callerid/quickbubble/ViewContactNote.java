/*
 * Shows the notes stored under a contact's joined numbers through a NoteListAdapter over a
 * NoteDatabase cursor. The list is read in onCreate, and again in onResume only when takingNote
 * was set, by swapping in a fresh cursor. Every control's listener holds this activity.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sydetor.contacts.phone.dialer.callerid.NoteDatabase;
import com.sydetor.contacts.phone.dialer.callerid.R;

import java.util.ArrayList;

/**
 * The notes of a contact's numbers (the "numbers" bundle's "all_number" list), newest first; the
 * add button takes a new one, a tap opens one, a row's remove icon deletes it.
 */
public class ViewContactNote extends Activity
{
    ArrayList<String> numbers;
    String label;
    NoteDatabase database;
    NoteListAdapter adapter;
    ListView noteList;
    View noteButton;
    // Set when the note dialog is opened, so the list is read again on return.
    boolean takingNote;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_contact_note);
        // The intent must carry the bundle and its list; neither is checked here.
        numbers = getIntent().getBundleExtra("numbers").getStringArrayList("all_number");
        // The label is the database key: 555 1234 and 555 9999 give "555 1234,555 9999", so the
        // same numbers in another order form another key.
        label = String.join(",", numbers);
        database = new NoteDatabase(this);
        adapter = new NoteListAdapter(this, database.getNotes(label), label);
        noteList = (ListView) findViewById(R.id.note_list);
        noteList.setEmptyView(findViewById(R.id.no_note_text));
        noteList.setAdapter(adapter);
        noteButton = findViewById(R.id.add_note);
        noteButton.setOnClickListener(new ContactNumberPickerListener(this));
        findViewById(R.id.no_note_text).setOnClickListener(new ContactNoteClickListener(this));
        findViewById(R.id.note_back).setOnClickListener(new ContactNoteBackListener(this));
        findViewById(R.id.note_close).setOnClickListener(new ContactNoteCloseListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (takingNote)
        {
            // Cleared first so that later resumes without a new note skip the query.
            takingNote = false;
            adapter.swapCursor(database.getNotes(label));
        }
    }
}
