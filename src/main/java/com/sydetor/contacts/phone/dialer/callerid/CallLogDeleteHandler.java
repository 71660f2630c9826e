package com.sydetor.contacts.phone.dialer.callerid;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.provider.CallLog;

/**
 * CallLogDeleteHandler - Handles deletion of call log entries
 */
public class CallLogDeleteHandler extends AsyncQueryHandler {

    private String lastNumber = null;

    public CallLogDeleteHandler() {
        // No resolver is given to the superclass. Being a Handler, this must be constructed on a
        // thread that has a Looper.
        super(null);
    }

    /**
     * Delete call log entries
     *
     * @param resolver ContentResolver to use for deletion
     * @param number Phone number whose entries go; null deletes every entry
     */
    public void deleteCallLog(ContentResolver resolver, String number) {
        resolver.delete(CallLog.Calls.CONTENT_URI, number == null ? null : CallLog.Calls.NUMBER + " = ?",
                number == null ? null : new String[]{number});
    }
}
