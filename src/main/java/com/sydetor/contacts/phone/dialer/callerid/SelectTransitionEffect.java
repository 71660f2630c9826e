/*
 * onCreate checks the saved index's button before attaching EffectCheckedListener, so showing the
 * current choice is not taken as a new pick.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * Lists the five page transition effects. The one picked is stored as its index in "settings" /
 * "transition_effect" (the index Starting_Activity's pager transformer switches on), then the
 * screen closes.
 */
public class SelectTransitionEffect extends Activity {
    /**
     * The array position is the stored value; reordering it would change which button an already
     * saved index selects.
     */
    static final int[] EFFECT_IDS = {R.id.effect0, R.id.effect1, R.id.effect2, R.id.effect3, R.id.effect4};
    SharedPreferences prefs;
    RadioGroup effectGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_transition_effect);
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        effectGroup = (RadioGroup) findViewById(R.id.effect_group);
        // With nothing saved, the default 0 checks the first button.
        effectGroup.check(EFFECT_IDS[prefs.getInt("transition_effect", 0)]);
        effectGroup.setOnCheckedChangeListener(new EffectCheckedListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
