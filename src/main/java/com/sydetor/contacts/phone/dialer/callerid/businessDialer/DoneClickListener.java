/*
 * Ends the contact picker and returns the selected contact ids under "all_numbers" with result
 * code 123.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {
    final MultiSelectContactActivity activity;

    DoneClickListener(MultiSelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();

        // A new ArrayList copy is sent, so a later release of the adapter, which clears
        // selectedIds, does not empty the result.
        data.putExtra("all_numbers", new ArrayList(activity.contactsAdapter.selectedIds));
        activity.setResult(123, data);
        activity.finish();
    }
}
