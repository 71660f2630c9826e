/*
 * Supplies a fixed three-column projection of contact id, display name and phone-number flag,
 * built once through initProjection.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.annotation.SuppressLint;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

public interface ContactsProjection {
    @SuppressLint("InlinedApi")
    public static final String[] PROJECTION = initProjection();

    static String[] initProjection() {
        String[] strArr = new String[3];
        strArr[0] = "_id";
        // The result is always _id, display_name, has_phone_number, whatever useSortKey
        // returns.
        if (ContactLookupHelper.useSortKey()) {
        }
        strArr[1] = "display_name";
        if (ContactLookupHelper.useSortKey()) {
        }
        strArr[2] = "has_phone_number";
        return strArr;
    }
}
