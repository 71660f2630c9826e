/*
 * Registered on each MediaRecorder by CallRecorder to receive recording errors; onError returns
 * without acting on the error code or the recorder.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.media.MediaRecorder;

/**
 * Error listener for recording
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final CallRecorder recorder;

    RecorderErrorListener(CallRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
    }
}
