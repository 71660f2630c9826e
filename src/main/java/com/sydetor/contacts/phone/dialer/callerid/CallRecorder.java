/*
 * Records a phone call from the microphone into a timestamped file and keeps the owning service in
 * the foreground while recording. startRecording switches audio to in-call mode with the speaker
 * on, builds the file path from the service's caller name, and writes that path back to the
 * service. It then prepares and starts a MediaRecorder and posts a chronometer notification.
 * stopRecording reads the audioManager that startRecording set. It turns the speaker off, releases
 * the recorder, passes a finished file to CallRecordingSaver with the service's phone number, and
 * leaves the foreground. Both methods catch their own exceptions.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;

/**
 * Core class for recording audio from phone calls
 */
class CallRecorder {

    public Context context;
    AudioManager audioManager;
    final CallRecordService service;

    // Recording configuration
    public final String extension3gp = ".3gp";
    public final String extensionMp4 = ".mp4";
    public final String folderName = "CSDCallRecording";
    /**
     * Set by startRecording and cleared at the end of stopRecording; while it is null,
     * stopRecording only turns the speaker off.
     */
    public MediaRecorder recorder;

    // Output formats and matching file extensions
    public int formatIndex = 0;
    /**
     * formatIndex picks the same slot in outputFormats and extensions: 0 gives MPEG_4 with ".mp4",
     * and 1 gives THREE_GPP with ".3gp". The two arrays must keep matching order.
     */
    public int[] outputFormats = {MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.THREE_GPP};
    public String[] extensions = {extensionMp4, extension3gp};

    // Error and info listeners
    public MediaRecorder.OnErrorListener errorListener;
    public MediaRecorder.OnInfoListener infoListener;

    public CallRecorder(CallRecordService service, Context context) {
        this.service = service;
        this.recorder = null;
        this.errorListener = new RecorderErrorListener(this);
        this.infoListener = new RecorderInfoListener(this);
        this.context = context;
    }

    /**
     * Start recording the call
     */
    public void startRecording() {
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The speaker turned on here is turned off again in stopRecording.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);

            // Set output path
            service.outputPath = getOutputFilePath(service.phoneNumber);

            // MediaRecorder must be configured in this order: source, then output format, then
            // encoder and output file, then prepare and start. Out of order it throws
            // IllegalStateException, which the catch below absorbs.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormats[formatIndex]);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(service.outputPath);
            recorder.setOnErrorListener(errorListener);
            recorder.setOnInfoListener(infoListener);

            recorder.prepare();
            recorder.start();

            // Show notification
            NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(service.getBaseContext())
                    .setSmallIcon(R.drawable.recording_notification)
                    .setLargeIcon(((BitmapDrawable) service.getDrawable(R.drawable.record)).getBitmap())
                    .setContentTitle("Call Recording")
                    .setContentText(service.callerName.replace("_", " "))
                    .setUsesChronometer(true)
                    .setAutoCancel(false);

            // Notification id 100 keeps the service in the foreground until stopRecording calls
            // stopForeground(true). Underscores in the caller name are shown as spaces.
            service.startForeground(100, builder.build());

        } catch (Exception e) {
            // A failure after the MediaRecorder is created leaves recorder non-null, so a later
            // stopRecording still stops and releases it.
            e.printStackTrace();
        }
    }

    /**
     * Stop recording and save the call
     */
    public void stopRecording() {
        try {
            // Undoes the speakerphone that startRecording turned on.
            audioManager.setSpeakerphoneOn(false);
            if (recorder != null) {
                // Keep stop, reset, release in this order. If stop throws (for example, nothing
                // was recorded), the recorder is still released and the service leaves the
                // foreground, but nothing is saved.
                boolean recorded = true;
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    recorded = false;
                }
                recorder.reset();
                recorder.release();

                // Save the recording
                if (recorded) {
                    CallRecordingSaver saver = new CallRecordingSaver(context);
                    saver.saveRecording(service.phoneNumber, service.outputPath);
                }

                // Clearing the field means a second stopRecording does nothing beyond the speaker
                // call.
                recorder = null;
                service.stopForeground(true);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Get output file path for recording
     */
    public String getOutputFilePath(String number) {
        // The path is <external storage>/CSDCallRecording/<callerName>_<timestamp><extension>, and
        // the folder and its parents are created if missing.
        String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

        File directory = new File(externalStoragePath, folderName);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return directory.getAbsolutePath()
                + "/"
                + service.callerName
                + "_"
                + getTimestamp()
                + extensions[formatIndex];
    }

    /**
     * Generate timestamp for filename
     */
    public String getTimestamp() {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // hh is the 12-hour clock with no AM/PM field, so 21:05 ends the stamp with "09_05".
        return DateFormat.format("dd_MM_yyyy_hh_mm", cal).toString();
    }
}
