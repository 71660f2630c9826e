package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Handles delete icon click with animation
 */
class CallLogDeleteClickListener implements View.OnClickListener {

    final CallLogAdapter adapter;
    final Cursor cursor;
    final CallLogViewHolder holder;
    final Context context;

    CallLogDeleteClickListener(CallLogAdapter adapter, Cursor cursor,
                              CallLogViewHolder holder, Context context) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        adapter.isItemSwiped = false;

        // Get the call log entry to delete
        // The number is read at tap time and passed on as a string, so a cursor swap during the
        // delay can't change what gets deleted.
        cursor.moveToPosition((Integer) holder.rowLayout.getTag());
        String numberToDelete = cursor.getString(cursor.getColumnIndex("number"));

        // Create delete animation
        Animation deleteAnimation = AnimationUtils.loadAnimation(context, R.anim.push_out_to_right);
        deleteAnimation.setRepeatCount(0);
        // The 600 ms post below must be at least the length of push_out_to_right, or the row
        // disappears mid-slide.
        holder.swipeLayout.startAnimation(deleteAnimation);

        // Delay actual deletion until animation completes
        holder.swipeLayout.postDelayed(
                new CallLogDeleteRunnable(this, cursor, numberToDelete),
                600
        );
    }
}
