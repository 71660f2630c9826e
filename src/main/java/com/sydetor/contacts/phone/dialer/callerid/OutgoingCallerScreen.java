/*
 * Builds the outgoing-call screen. onCreate looks up the display name, loads each button icon by
 * name from the theme resources, and gives each button its own listener class. It registers
 * OutgoingCallStateListener last. The listeners reach back into this activity's fields (ringtone,
 * the button views, themeHelper, resources, telephonyManager, phoneListener), so all of those are
 * set before the registration.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The caller-ID screen of an outgoing call, opened by CallStateReceiver with the number in
 * "outgoing_phone_number": the contact's name and the number, the call's running time (ringtone,
 * started off-hook), mute and speaker, the system's call screen (keypad and call buttons), end
 * call, and back to the main screen. OutgoingCallStateListener closes it when the call goes idle.
 */
public class OutgoingCallerScreen extends AppCompatActivity {
    Animation clickAnimation;
    /**
     * A Chronometer that times the call. Its base is set near the end of onCreate, and
     * OutgoingCallStateListener starts it on off-hook and stops it when the call is idle.
     */
    Chronometer ringtone;
    ImageView muteButton, speakerButton, keypadButton, callButton, endButton, backButton;
    TextView nameText, numberText;
    TelephonyManager telephonyManager;
    OutgoingCallStateListener phoneListener;
    ThemeResourceLoader themeHelper;
    /**
     * Holds the resources of the theme loaded by ThemeResourceLoader. The mute and speaker
     * listeners use them with themeHelper to swap icons.
     */
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outgoing_caller_screen);
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.myfadein);
        String number = getIntent().getStringExtra("outgoing_phone_number");

        nameText = (TextView) findViewById(R.id.outgoing_name);
        numberText = (TextView) findViewById(R.id.outgoing_number);
        ringtone = (Chronometer) findViewById(R.id.outgoing_timer);
        muteButton = (ImageView) findViewById(R.id.outgoing_mute);
        speakerButton = (ImageView) findViewById(R.id.outgoing_speaker);
        keypadButton = (ImageView) findViewById(R.id.outgoing_keypad);
        callButton = (ImageView) findViewById(R.id.outgoing_call);
        endButton = (ImageView) findViewById(R.id.outgoing_end);
        backButton = (ImageView) findViewById(R.id.outgoing_back);

        // A number no contact has shows in the name's place.
        String contactName = ContactLookupHelper.findDisplayName(this, number);
        if (contactName.length() == 0) {
            // numberText keeps its layout content in this case, so the number is not shown twice.
            nameText.setText(number);
        } else {
            nameText.setText(contactName);
            numberText.setText(number);
        }

        // Every icon is read by its drawable name from the theme resources. The mute and speaker
        // listeners later swap in mutehover and speakerhover the same way.
        muteButton.setImageDrawable(themeHelper.getDrawableValue("mutebutton", resources));
        speakerButton.setImageDrawable(themeHelper.getDrawableValue("speaker", resources));
        keypadButton.setImageDrawable(themeHelper.getDrawableValue("keypad", resources));
        callButton.setImageDrawable(themeHelper.getDrawableValue("callicon", resources));
        endButton.setImageDrawable(themeHelper.getDrawableValue("callend", resources));
        backButton.setImageDrawable(themeHelper.getDrawableValue("arrowback", resources));
        muteButton.setOnClickListener(new OutgoingMuteClickListener(this));
        speakerButton.setOnClickListener(new OutgoingSpeakerClickListener(this));
        keypadButton.setOnClickListener(new DialpadLaunchClickListener(this));
        callButton.setOnClickListener(new OutgoingCallButtonClickListener(this));
        endButton.setOnClickListener(new AnimatedClickListener(this));
        backButton.setOnClickListener(new BackToTabsClickListener(this));

        // The base is the moment the screen is created, so once the timer starts on off-hook, the
        // time before off-hook is included in what it shows.
        ringtone.setBase(SystemClock.elapsedRealtime());
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new OutgoingCallStateListener(this, this);
        // Registering reports the current call state straight away. If the phone is already idle,
        // that first callback stops the timer and closes the screen.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /** The end-call button's animation has started: the call is ended, and idle closes the screen. */
    void onAnimationDone() {
        CallStateReceiver.endCall(this);
    }
}
