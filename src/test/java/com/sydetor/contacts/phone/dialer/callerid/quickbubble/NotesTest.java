/*
 * Checks the contact-notes screens against the real NoteDatabase under Robolectric.
 * ViewContactNote is opened with a bundle of the contact's numbers and lists the matching notes.
 * Its buttons open a single note in FloatingWindow or start TakeNoteDialogActivity for one chosen
 * number. The dialog's save, close and share paths are then checked through lifecycle calls and by
 * reading the database afterwards. Notes are matched by their digits, so numbers stored or passed
 * with spaces or dashes still meet.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.NoteDatabase;
import com.sydetor.contacts.phone.dialer.callerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * One day in milliseconds, used to date notes yesterday and 40 days back.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /**
     * ViewContactNote expects the numbers as a string list under all_number inside a bundle stored
     * in the numbers extra.
     */
    Intent notesIntent(String... numbers) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("all_number", new ArrayList<>(Arrays.asList(numbers)));
        return new Intent(app, ViewContactNote.class).putExtra("numbers", bundle);
    }

    /**
     * Forces the list to create its row views, so getChildAt works without a real layout pass.
     */
    ViewContactNote openNotes(String... numbers) {
        ViewContactNote activity = Robolectric.buildActivity(ViewContactNote.class, notesIntent(numbers)).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.note_list)).populateItems();
        return activity;
    }

    String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void contactNotesAreListedOpenedAndDeleted() {
        // The numbers are stored in mixed formats and one belongs to another contact. This shows
        // matching ignores formatting, and 5559999 must stay out of the list.
        long now = System.currentTimeMillis();
        NoteDatabase db = new NoteDatabase(app);
        db.addNote("555-1111", "call back", now);
        db.addNote("5552222", "owes money", now - DAY);
        db.addNote("5551111", "met at fair", now - 40 * DAY);
        db.addNote("5559999", "someone else", now);

        ViewContactNote activity = openNotes("555 1111", "555 2222");
        ListView list = (ListView) activity.findViewById(R.id.note_list);
        // Three notes match, listed newest first: today, yesterday, then 40 days ago.
        assertEquals(3, list.getCount());
        assertEquals("call back", rowText(list, 0, R.id.viewNote));
        // The note was stored as 555-1111 but is shown as the bare digits 5551111.
        assertEquals("5551111", rowText(list, 0, R.id.contactNumber));
        // The date label depends on age: today's note shows its time, yesterday's shows Yesterday,
        // and older ones show the full date.
        assertEquals(DateFormat.format("h:mm a", now).toString(), rowText(list, 0, R.id.noteDate));
        assertEquals("Yesterday", rowText(list, 1, R.id.noteDate));
        assertEquals(DateFormat.format("MMMM d, yyyy", now - 40 * DAY).toString(), rowText(list, 2, R.id.noteDate));

        // Tapping a card opens that note's text in a floating window, and its back button closes
        // that window.
        list.getChildAt(1).findViewById(R.id.cardviewNote).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloatingWindow.class.getName(), open.getComponent().getClassName());
        FloatingWindow window = Robolectric.buildActivity(FloatingWindow.class, open).setup().get();
        assertEquals("owes money", ((TextView) window.findViewById(R.id.floating_note_text)).getText().toString());
        window.findViewById(R.id.floating_back).performClick();
        assertTrue(window.isFinishing());

        // Removing the top row deletes that note from the database and refreshes the list. Of the
        // four stored notes, three remain, including the other contact's, and a comma-separated
        // digit list finds them.
        list.getChildAt(0).findViewById(R.id.removeNote).performClick();
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertEquals("owes money", rowText(list, 0, R.id.viewNote));
        assertEquals(3, db.getNotes("5551111,5552222,5559999").getCount());
    }

    @Test
    public void addingANoteAsksForTheNumberOnlyWhenThereAreSeveral() {
        // With a single number, the empty-list text goes straight to the note dialog and passes
        // the number unchanged, spaces included.
        ViewContactNote single = openNotes("555 1111");
        single.findViewById(R.id.no_note_text).performClick();
        Intent take = shadowOf(single).getNextStartedActivity();
        assertEquals(TakeNoteDialogActivity.class.getName(), take.getComponent().getClassName());
        assertEquals("555 1111", take.getStringExtra("number"));

        // With two numbers, a chooser asks first, and item 1 hands the second number to the
        // dialog.
        ViewContactNote several = openNotes("555 1111", "555 2222");
        several.findViewById(R.id.add_note).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Select Number", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("555 2222", shadowOf(several).getNextStartedActivity().getStringExtra("number"));
    }

    @Test
    public void aTypedNoteIsSavedWithItsNumberWhenTheDialogIsLeftAndTheListShowsIt() {
        ActivityController<ViewContactNote> notesController = Robolectric.buildActivity(ViewContactNote.class, notesIntent("555 1111")).setup();
        notesController.get().findViewById(R.id.add_note).performClick();
        Intent take = shadowOf(notesController.get()).getNextStartedActivity();
        // The list activity is stopped as if the dialog covered it, so it can be restarted later.
        notesController.pause().stop();

        ActivityController<TakeNoteDialogActivity> controller = Robolectric.buildActivity(TakeNoteDialogActivity.class, take).setup();
        TakeNoteDialogActivity dialog = controller.get();
        assertEquals("555 1111", ((TextView) dialog.findViewById(R.id.note_number)).getText().toString());
        ((EditText) dialog.findViewById(R.id.note_input)).setText("asked about the invoice");
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.save_note).performClick();
        assertTrue(dialog.isFinishing());
        // The note is written when the dialog is left, so pausing it triggers the save.
        controller.pause();

        // Although saved for 555 1111, the note is found under its bare digits, stamped no earlier
        // than the save click.
        Cursor c = new NoteDatabase(app).getNotes("5551111");
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getCount());
        assertEquals("asked about the invoice", c.getString(c.getColumnIndex("note_text")));
        assertTrue(c.getLong(c.getColumnIndex("date")) >= before);

        // Restarting and resuming the list reloads it, so the new note appears.
        notesController.restart().resume();
        ListView list = (ListView) notesController.get().findViewById(R.id.note_list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
    }

    @Test
    public void closingTheDialogEmptySavesNothing() {
        ActivityController<TakeNoteDialogActivity> controller = Robolectric.buildActivity(TakeNoteDialogActivity.class,
                new Intent(app, TakeNoteDialogActivity.class).putExtra("number", "5551111")).setup();
        controller.get().findViewById(R.id.close_note).performClick();
        assertTrue(controller.get().isFinishing());
        // Closing with an empty input and pausing must leave no note behind.
        controller.pause();
        assertEquals(0, new NoteDatabase(app).getNotes("5551111").getCount());
    }

    @Test
    public void shareSendsTheNoteFromButtonAndMenuWithoutSavingIt() {
        ActivityController<TakeNoteDialogActivity> controller = Robolectric.buildActivity(TakeNoteDialogActivity.class,
                new Intent(app, TakeNoteDialogActivity.class).putExtra("number", "5551111")).setup();
        TakeNoteDialogActivity dialog = controller.get();
        // With nothing typed, sharing only shows a toast and starts nothing.
        dialog.findViewById(R.id.share_button).performClick();
        assertEquals("Please enter some note!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dialog).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.note_input)).setText("gate code 4411");
        // The share button and the menu item must build the same chooser around a plain-text send
        // of the typed note.
        for (int id : new int[]{R.id.share_button, R.id.share_menu}) {
            dialog.findViewById(id).performClick();
            Intent chooser = shadowOf(dialog).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("gate code 4411", send.getStringExtra(Intent.EXTRA_TEXT));
            // Pausing after a share neither finishes the dialog nor saves anything. Resuming it
            // readies the dialog for the next share path.
            controller.pause();
            assertFalse(dialog.isFinishing());
            controller.resume();
        }
        // Sharing twice must still leave the database without a note for this number.
        assertEquals(0, new NoteDatabase(app).getNotes("5551111").getCount());
    }
}
