/*
 * Builds the in-call screen once in onCreate. It reads the two extras, fills the caller texts,
 * loads themed icons, wires the five buttons to their listeners, sets the timer's base and
 * registers a call-state listener. The listeners receive the activity and work through its fields.
 * The timer is static, so other classes can reach the running timer. Registration with
 * TelephonyManager comes last, after every field has been assigned.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The in-call screen after an answer from the incoming screen ("incoming_phone_number",
 * "contactName"): the caller, the call's running time (ringtone, started off-hook), mute and
 * speaker, the system's call screen (keypad and call buttons) and the main screen's contacts
 * page. CallStateListener closes it when the call goes idle.
 */
public class CallReceivedScreen extends AppCompatActivity {
    /**
     * Static, and reassigned by each onCreate, so it always points at the timer view of the most
     * recently created screen.
     */
    static Chronometer ringtone;
    ImageView muteButton, speakerButton, keypadButton, callButton, contactsButton;
    TextView nameText, numberText;
    TelephonyManager telephonyManager;
    CallStateListener phoneListener;
    ThemeResourceLoader themeHelper;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_received_screen);
        themeHelper = new ThemeResourceLoader(this);
        // Resources of the chosen theme. Every getDrawableValue call below looks its name up in
        // these.
        resources = themeHelper.getThemeResources();
        String number = getIntent().getStringExtra("incoming_phone_number");
        String contactName = getIntent().getStringExtra("contactName");

        nameText = (TextView) findViewById(R.id.received_name);
        numberText = (TextView) findViewById(R.id.received_number);
        ringtone = (Chronometer) findViewById(R.id.received_timer);
        muteButton = (ImageView) findViewById(R.id.received_mute);
        speakerButton = (ImageView) findViewById(R.id.received_speaker);
        keypadButton = (ImageView) findViewById(R.id.received_keypad);
        callButton = (ImageView) findViewById(R.id.received_call);
        contactsButton = (ImageView) findViewById(R.id.received_contacts);

        // A hidden caller shows as on the incoming screen.
        if (IncomingCallerScreen.isCallerHidden(this, number)) {
            nameText.setText("Unknown");
        } else if (contactName == null) {
            // With no saved name, the number goes on the name line and the number line is left as
            // the layout set it.
            nameText.setText(number);
        } else {
            // With a name, both lines are filled: the name on top and the number below.
            nameText.setText(contactName);
            numberText.setText(number);
        }

        muteButton.setImageDrawable(themeHelper.getDrawableValue("mutebutton", resources));
        speakerButton.setImageDrawable(themeHelper.getDrawableValue("speaker", resources));
        keypadButton.setImageDrawable(themeHelper.getDrawableValue("keypad", resources));
        callButton.setImageDrawable(themeHelper.getDrawableValue("callicon", resources));
        contactsButton.setImageDrawable(themeHelper.getDrawableValue("contacts", resources));
        muteButton.setOnClickListener(new MuteClickListener(this));
        speakerButton.setOnClickListener(new SpeakerClickListener(this));
        keypadButton.setOnClickListener(new CallButtonClickListener(this));
        callButton.setOnClickListener(new CallButtonSecondClickListener(this));
        contactsButton.setOnClickListener(new OpenContactsTabClickListener(this));

        // With the base set to the current elapsed time, the display reads 00:00 whenever the
        // timer is started. It does not advance until start is called.
        ringtone.setBase(SystemClock.elapsedRealtime());
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new CallStateListener(this, this);
        // LISTEN_CALL_STATE limits the callbacks to call-state changes only.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
