/*
 * Toggles a flag on the current number in the flag_numbers table of the activity's database, and
 * sets the button label to the next action.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

class FlagNumberClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    FlagNumberClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cursor cursor = activity.db.rawQuery("SELECT * FROM flag_numbers where numbers = ? ;",
                new String[]{String.valueOf(activity.numberExtra)});
        // No matching row means the number is unflagged, so a row is added with the name
        // "Unknown"; otherwise every row with this number is deleted, so duplicates clear in one
        // tap.
        if (cursor.getCount() == 0) {
            ContentValues cv = new ContentValues();
            cv.put("numbers", activity.numberExtra);
            cv.put("name", "Unknown");
            activity.db.insert("flag_numbers", null, cv);
            activity.setFlag.setText("Remove Flag");
        } else {
            activity.setFlag.setText("Set Flag");
            activity.db.delete("flag_numbers", "numbers=?", new String[]{String.valueOf(activity.numberExtra)});
        }
    }
}
