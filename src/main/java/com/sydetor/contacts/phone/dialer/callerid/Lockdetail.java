/*
 * Builds the child lock settings screen. onCreate wires the vibrate switch, the set and change
 * passcode rows and the back button once. onResume rereads the "settings" preferences on every
 * return, redraws both switches through ThemeResourceLoader, and chooses which passcode row to
 * show and which listener the lock switch gets. The lock switch listener is chosen in onResume
 * rather than onCreate because storing a passcode in Childlock changes which one applies.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Child lock settings, opened from the settings row. The lock and vibrate switches keep
 * "childlock" and "vibrate" in "settings"; set passcode opens Childlock for a new code while none
 * is stored, change asks Childlock for the current code first. While no passcode is stored, the
 * lock switch opens the set screen instead.
 */
public class Lockdetail extends Activity {
    boolean childLockOn, vibrateOn;
    ImageView childLockSwitch, vibrateSwitch;
    SharedPreferences prefs;
    ThemeResourceLoader themeHelper;
    Resources themePackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockdetail);
        // Opened once here so that onResume, which always runs after onCreate, can read it.
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        themeHelper = new ThemeResourceLoader(this);
        // themePackage is the resource set passed back into every getDrawableValue call in
        // onResume.
        themePackage = themeHelper.getThemeResources();
        childLockSwitch = (ImageView) findViewById(R.id.childlock_switch);
        vibrateSwitch = (ImageView) findViewById(R.id.vibrate_switch);
        vibrateSwitch.setOnClickListener(new VibrateToggleListener(this));
        findViewById(R.id.set_passcode).setOnClickListener(new ChildLockPasswordClickListener(this));
        findViewById(R.id.change_passcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Lockdetail.this, Childlock.class);
                // Unlike the set passcode path, this intent always carries a "changepass" extra,
                // and its value is the literal text "null".
                intent.putExtra("changepass", "null");
                startActivity(intent);
                // Childlock enters with the hold animation while this screen fades out.
                overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
            }
        });
        findViewById(R.id.lockdetail_back).setOnClickListener(new LockdetailBackClickListener(this));
    }

    /**
     * Shows the stored states again on every return, since Childlock switches the lock on when a
     * passcode is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        childLockOn = prefs.getBoolean("childlock", false);
        vibrateOn = prefs.getBoolean("vibrate", false);
        childLockSwitch.setImageDrawable(themeHelper.getDrawableValue(childLockOn ? "button_on" : "button_off", themePackage));
        vibrateSwitch.setImageDrawable(themeHelper.getDrawableValue(vibrateOn ? "button_on" : "button_off", themePackage));
        // A passcode counts as stored whenever the value differs from the default "empty", so a
        // missing key and a stored literal "empty" both mean there is none.
        boolean hasPasscode = !prefs.getString("ChildLock_password", "empty").equals("empty");
        // Swapping the listener on each resume stops the lock switch from toggling childlock
        // before any passcode exists.
        childLockSwitch.setOnClickListener(hasPasscode ? new ChildLockToggleListener(this) : new ChildLockSetupClickListener(this));
        // Exactly one of the set and change rows is visible at a time, and both follow
        // hasPasscode.
        findViewById(R.id.set_passcode).setVisibility(hasPasscode ? View.GONE : View.VISIBLE);
        findViewById(R.id.change_passcode).setVisibility(hasPasscode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so it replaces the finish transition with a slide out to the right.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
