/*
 * Builds the keypad once in onCreate. The launch extras pick the command text, and each of the ten
 * keys gets a listener with its digit and the shared tone player. A text watcher on the passcode
 * field, holding the shake animation, reacts to each complete entry. The command text is the state
 * that watcher acts on, so the four command strings steer every branch. playDigit gives feedback
 * per key press, lockApp completes the outgoing-call case, and onDestroy frees the player.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * The passcode keypad. What a four-digit entry does is chosen by the command shown in commandView
 * (PasscodeTextWatcher):
 * - "setpass": a new code (confirmCommand), then typed again on a second screen ("confpass",
 *   setCommand) that stores "ChildLock_password" and switches "childlock" on when both match;
 * - "changepass": the current code (changeCommand), then a new one;
 * - otherwise the lock before an outgoing call (exitCommand, the number in "number"): the right
 *   code places that call (lockApp), a wrong one shakes and asks again.
 * Keys play their sound when "keypadsound" is on and buzz when "vibrate" is on.
 */
public class Childlock extends Activity {
    TextView passcodeView, commandView;
    View passcodeLayout;
    /**
     * These strings are compared with commandView's text to choose what an entry does, so each
     * must stay distinct.
     */
    String confirmCommand = "Enter New Passcode";
    String setCommand = "Confirm Passcode";
    String changeCommand = "Enter Old Passcode";
    String exitCommand = "Enter Passcode To Call";
    /**
     * pendingPasscode holds the first entry during confirmation, filled from "temppassword". Both
     * strings start empty.
     */
    String pendingPasscode = "", tempPasscode = "";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * One player is shared by all ten keys and released in onDestroy.
     */
    MediaPlayer tonePlayer = new MediaPlayer();

    /**
     * Order matters: a key's index is both the digit it enters and the name of its sound file.
     */
    static final int[] KEYS = {R.id.lock_key_0, R.id.lock_key_1, R.id.lock_key_2, R.id.lock_key_3, R.id.lock_key_4,
            R.id.lock_key_5, R.id.lock_key_6, R.id.lock_key_7, R.id.lock_key_8, R.id.lock_key_9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childlock);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        passcodeView = (TextView) findViewById(R.id.passcode_view);
        commandView = (TextView) findViewById(R.id.command_view);
        passcodeLayout = findViewById(R.id.passcode_layout);
        Intent intent = getIntent();
        // The extras are checked in this order, so an intent carrying both "confpass" and
        // "setpass" gets the confirm screen.
        if (intent.getStringExtra("confpass") != null) {
            // The first code typed on the previous screen, which the second entry must match.
            pendingPasscode = intent.getStringExtra("temppassword");
            commandView.setText(setCommand);
        } else if (intent.getStringExtra("setpass") != null) {
            commandView.setText(confirmCommand);
        } else if (intent.getStringExtra("changepass") != null) {
            commandView.setText(changeCommand);
        } else {
            commandView.setText(exitCommand);
        }
        // The field moves 20 px right over 50 ms and reverses, repeated 5 times: 6 runs of 50 ms,
        // about 300 ms of shaking.
        Animation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(50);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(5);
        passcodeView.addTextChangedListener(new PasscodeTextWatcher(this, shake));
        for (int i = 0; i < KEYS.length; i++) {
            // The loop index becomes the key's digit, e.g. KEYS[7] enters "7" and plays
            // sounds/7.wav.
            findViewById(KEYS[i]).setOnClickListener(new KeypadDigitListener(this, String.valueOf(i), tonePlayer));
        }
        findViewById(R.id.clear_passcode).setOnClickListener(new ClearPasscodeListener(this));
        findViewById(R.id.passcode_submit).setOnClickListener(new PasscodeSubmitListener(this));
    }

    void playDigit(String digit, MediaPlayer player) {
        // Vibration and sound are separate switches, and both are off by default.
        if (prefs.getBoolean("vibrate", false)) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
        }
        if (prefs.getBoolean("keypadsound", false)) {
            try {
                // reset lets the same player load a new file on every key press.
                player.reset();
                // openFd only works for assets stored uncompressed in the APK.
                AssetFileDescriptor fd = getAssets().openFd("sounds/" + digit + ".wav");
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                player.prepare();
                player.start();
            } catch (Exception e) {
                // No sound for this key: the digit is still entered.
            }
        }
    }

    /**
     * The right code was given for the call held by OutgoingLockReceiver: marks it let through
     * ("correct", which the receiver clears again, locking the next call) and places it.
     */
    void lockApp() {
        String number = getIntent().getStringExtra("number");
        // A launch without "number", as with setpass or changepass, places no call.
        if (number != null) {
            // commit is synchronous, so the flag is stored before the call is started.
            prefsEditor.putBoolean("correct", true).commit();
            // Encoding keeps characters such as # from being read as a URI fragment and cut from
            // the number.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the native player that all keys shared.
        tonePlayer.release();
        super.onDestroy();
    }
}
