/*
 * Wraps startRecording on the service's recorder in a Runnable so it can be handed to a handler or
 * thread.
 */
package com.sydetor.contacts.phone.dialer.callerid;

/**
 * Starts call recording
 */
class CallRecordStartRunnable implements Runnable {

    final CallRecordService service;

    CallRecordStartRunnable(CallRecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.recorder.startRecording();
    }
}
