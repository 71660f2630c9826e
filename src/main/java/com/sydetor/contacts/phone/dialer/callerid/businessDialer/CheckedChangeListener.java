/*
 * Keeps ContactsAdapter's selected ids in step with a row's check box. It shows the done button of
 * MultiSelectContactActivity while anything is selected and hides it when the list empties, so
 * context must be that activity.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ContactsAdapter adapter;
    final Cursor cursor;
    final Context context;

    CheckedChangeListener(ContactsAdapter adapter, Cursor cursor, Context context) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the cursor position set in bindView; the shared cursor is moved there so
        // column 0 gives this row's contact id.
        int position = (Integer) buttonView.getTag();
        cursor.moveToPosition(position);

        String idString = cursor.getString(0);
        if (isChecked) {
            adapter.selectedIds.add(idString);
            ((MultiSelectContactActivity) context).doneFab.show();
        } else {
            // selectedIds is a plain list, so remove drops one matching copy.
            adapter.selectedIds.remove(idString);
            if (adapter.selectedIds.size() <= 0) {
                ((MultiSelectContactActivity) context).doneFab.hide();
            }
        }
    }
}
