/*
 * Handles a tap on a favorite row's delete control. It finds the row's contact through two
 * cursors, using positions stored as view tags, and plays a slide-out animation on the row. The
 * unstarring itself is handed to a StarRemovalTask, which is posted to run after the animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FavoriteDeleteClickListener implements View.OnClickListener {

    final FavoritesAdapter adapter;
    final Cursor nameCursor;
    final Cursor idCursor;
    final FavoriteViewHolder viewHolder;
    final Context context;

    FavoriteDeleteClickListener(FavoritesAdapter adapter, Cursor nameCursor, Cursor idCursor, FavoriteViewHolder viewHolder, Context context) {
        this.adapter = adapter;
        this.nameCursor = nameCursor;
        this.idCursor = idCursor;
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Clears the adapter's clickEnabled flag as soon as the removal starts.
        adapter.clickEnabled = false;

        // The name view's tag must hold an Integer cursor position; nameCursor is moved to it
        // before reading.
        int namePos = (Integer) viewHolder.nameView.getTag();
        nameCursor.moveToPosition(namePos);

        // The id cursor is positioned from a separate tag on positionTagView, so the two cursors
        // can point at different rows.
        int idPos = (Integer) viewHolder.positionTagView.getTag();
        idCursor.moveToPosition(idPos);

        // The name column follows the adapter's setting: DISPLAY_NAME when displayByLastName is
        // set, otherwise DISPLAY_NAME_ALTERNATIVE.
        final String displayName = nameCursor.getString(
                nameCursor.getColumnIndex(adapter.displayByLastName ? ContactsContract.Contacts.DISPLAY_NAME : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE));
        // idCursor must contain a contact_id column; its value keys the later provider update and
        // the preference entry.
        final String contactId = idCursor.getString(
                idCursor.getColumnIndex("contact_id"));

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_out_to_right);
        animation.setRepeatCount(0);
        viewHolder.rowLayout.startAnimation(animation);

        // The 600 ms delay gives the push-out animation time to play before the task hides the
        // row.
        viewHolder.rowLayout.postDelayed(new StarRemovalTask(this, displayName, contactId, nameCursor), 600);
    }
}
