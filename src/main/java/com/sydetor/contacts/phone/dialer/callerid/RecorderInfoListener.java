/*
 * Registered on each MediaRecorder by CallRecorder for info events, such as a limit being reached;
 * onInfo takes no action.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.media.MediaRecorder;

/**
 * Info listener for recording
 */
class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    final CallRecorder recorder;

    RecorderInfoListener(CallRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }
}
