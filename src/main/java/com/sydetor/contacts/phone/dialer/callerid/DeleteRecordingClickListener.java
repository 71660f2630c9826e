/*
 * Click handler for a recording row's about view that asks whether to delete that recording. It
 * moves the shared adapter cursor to the position stored in the clicked view's tag and reads the
 * row id and file path. It then shows a confirmation dialog with a Remove with Data checkbox, and
 * RemoveRecordingListener does the deletion when Remove is pressed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

class DeleteRecordingClickListener implements View.OnClickListener {
    final CallRecordingAdapter adapter;
    final Cursor cursor;
    DeleteRecordingClickListener(CallRecordingAdapter adapter, Cursor cursor) {
        this.adapter = adapter;
        this.cursor = cursor;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer cursor position set in CallRecordingAdapter.bindView, and the
        // clicked view must be a LinearLayout for this cast.
        int position = (Integer) ((LinearLayout) v).getTag();
        cursor.moveToPosition(position);
        String id = cursor.getString(cursor.getColumnIndex(adapter.activity.database.idColumn));
        String filePath = cursor.getString(cursor.getColumnIndex(adapter.activity.database.pathColumn));
        // The flag is reset to false before the dialog opens; RemoveRecordingListener later sets
        // it from the checkbox.
        adapter.activity.removeWithData = false;
        LinearLayout checkBox = new LinearLayout(adapter.activity);
        checkBox.setOrientation(LinearLayout.VERTICAL);
        // Indents the checkbox by 25 dp, converted to pixels, on the left.
        final int paddingRight = adapter.activity.dpToPx(25);
        checkBox.setPadding(paddingRight, 0, 0, 0);
        checkBox.setLayoutParams(adapter.activity.layoutParams);
        final CheckBox optional = new CheckBox(adapter.activity);
        optional.setText("Remove with Data");
        optional.setLayoutParams(adapter.activity.layoutParams);
        checkBox.addView(optional);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Do you want to delete Recording ?")
                .setPositiveButton("Remove", new RemoveRecordingListener(this, optional, id, filePath))
                .setNegativeButton("Cancel", null).setView(checkBox).create();
        builder.show();
    }
}
