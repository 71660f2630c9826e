/*
 * Paces the group call run after a call ends. It ticks every second on the cleanup handler and
 * counts only unpaused seconds. At 11000 it moves the service cursor on and posts the start
 * runnable, and at the last member it stops the service instead.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

class NextCallRunnable implements Runnable {
    final BusinessCallService service;

    NextCallRunnable(BusinessCallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.cursor.getPosition() + 1 == service.cursor.getCount()) {
            service.stopSelf();
        } else {
            if (!MembersActivity.paused) {
                // From 0, eleven unpaused ticks reach 11000. Paused ticks still reschedule but do
                // not count.
                service.retryCount += 1000;
            }

            if (service.retryCount == 11000) {
                if (service.cursor.moveToNext()) {
                    service.delayHandler.postDelayed(service.startRunnable, 0);
                    service.retryCount = 0;
                }
            } else {
                service.cleanupHandler.postDelayed(this, 1000);
            }
        }
    }
}
