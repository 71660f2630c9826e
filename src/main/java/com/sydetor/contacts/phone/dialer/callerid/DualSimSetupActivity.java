/*
 * Shows and edits the dual-SIM preferences. onCreate reads four flags from the "settings" file and
 * paints each switch or radio image from its flag. It then wires the toggle listeners, which get
 * this activity and use its fields. FavoritesAdapter.dialNumber reads the same file when it places
 * a call.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Dual-SIM setup, opened from settings. The service switch and the SIM choice (SIM 1 or always
 * ask, each clearing the others) are stored in "settings", where DialButtonListener reads them.
 */
public class DualSimSetupActivity extends Activity {
    /**
     * The "settings" preferences file; the keys read below are the ones dialNumber checks.
     */
    SharedPreferences prefs;
    ThemeResourceLoader themeHelper;
    Resources resources;
    ImageView dualSimButton;
    ImageView sim1Button;
    ImageView sim2Button;
    ImageView alwaysAskButton;
    /**
     * Copies of the stored flags, read once in onCreate. They default to false, so on first run
     * the service is off and no SIM choice is marked.
     */
    boolean dualSimEnabled;
    boolean sim1Enabled;
    boolean sim2Enabled;
    boolean alwaysAskEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dual_sim_setup);
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();

        dualSimEnabled = prefs.getBoolean("offondualsimservice", false);
        // With the service on and always ask off, a true offonsim1 makes calls use slot 0, and
        // false sends them to slot 1.
        sim1Enabled = prefs.getBoolean("offonsim1", false);
        sim2Enabled = prefs.getBoolean("offonsim2", false);
        alwaysAskEnabled = prefs.getBoolean("offonalwaysask", false);

        dualSimButton = (ImageView) findViewById(R.id.dualsim_service);
        sim1Button = (ImageView) findViewById(R.id.dualsim_sim1);
        sim2Button = (ImageView) findViewById(R.id.dualsim_sim2);
        alwaysAskButton = (ImageView) findViewById(R.id.dualsim_alwaysask);

        // Each image follows only its own flag, so the screen shows exactly what is stored, even
        // when two radio buttons are marked.
        dualSimButton.setImageDrawable(themeHelper.getDrawableValue(dualSimEnabled ? "button_on" : "button_off", resources));
        sim1Button.setImageDrawable(themeHelper.getDrawableValue(sim1Enabled ? "radiobtnon" : "radiobtnoff", resources));
        sim2Button.setImageDrawable(themeHelper.getDrawableValue(sim2Enabled ? "radiobtnon" : "radiobtnoff", resources));
        alwaysAskButton.setImageDrawable(themeHelper.getDrawableValue(alwaysAskEnabled ? "radiobtnon" : "radiobtnoff", resources));

        dualSimButton.setOnClickListener(new DualSimServiceToggleListener(this));
        sim1Button.setOnClickListener(new Sim1ToggleListener(this));
        alwaysAskButton.setOnClickListener(new AlwaysAskToggleListener(this));
        findViewById(R.id.dualsim_back).setOnClickListener(new SetupCloseListener(this));
    }
}
