/*
 * Radio-group listener for the transition-effect picker.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.widget.RadioGroup;

/**
 * Stores the index of the effect picked in SelectTransitionEffect and closes it.
 */
class EffectCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SelectTransitionEffect activity;

    EffectCheckedListener(SelectTransitionEffect activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked radio id is matched against EFFECT_IDS and its index is saved: an id equal
        // to EFFECT_IDS[2] stores 2. An id that matches nothing saves nothing, but the screen
        // still closes.
        for (int i = 0; i < SelectTransitionEffect.EFFECT_IDS.length; i++) {
            if (SelectTransitionEffect.EFFECT_IDS[i] == checkedId) {
                // commit writes synchronously, so the value is stored before finish runs.
                activity.prefs.edit().putInt("transition_effect", i).commit();
            }
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
