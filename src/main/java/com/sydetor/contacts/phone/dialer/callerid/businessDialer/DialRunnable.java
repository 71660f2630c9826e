/*
 * One step of the business call run. It reads the phone number from the service's current cursor
 * row and hands it to the service to call, or stops the service once the cursor has run past its
 * rows.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

/**
 * Dials the member the service's cursor stands on: the start position first, then each row
 * NextCallRunnable moves to. A cursor on no row (an empty filter) ends the run.
 */
class DialRunnable implements Runnable {
    final BusinessCallService service;

    DialRunnable(BusinessCallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // An empty cursor is both before-first and after-last, so a filter that matches nobody
        // stops the service without a call.
        if (service.cursor.isBeforeFirst() || service.cursor.isAfterLast()) {
            service.stopSelf();
            return;
        }
        // The number is read from the current row of the shared cursor, so the cursor must already
        // be moved to the member to dial.
        String number = service.cursor.getString(service.cursor.getColumnIndex(service.dialerDatabase.membersNumberColumn));
        service.placeCall(number, service);
    }
}
