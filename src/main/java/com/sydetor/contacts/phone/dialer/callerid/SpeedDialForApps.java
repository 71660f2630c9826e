/*
 * onCreate seeds the six slot keys once, then builds six rows in code and tags each ImageView with
 * its app name. That tag, not the prefs, is what findAppPosition and the chooser read, so any
 * change to a slot must update its tag as well. Icons come from ThemeResourceLoader under the
 * names in iconName, using the theme Resources fetched once in onCreate. The fields dialog and
 * labelInput belong to the most recent slot tap, which replaces them. SpeedDialAppClickListener is
 * handed this activity so it can reach them.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Apps speed dial, opened by long-pressing * on the dialer or from settings. It orders the six
 * apps into slots "app_pos0".."app_pos5" of "settings" ("app_pos" marks that an order is saved);
 * the dialer shows slot N on key N+4 once a number is loaded. Tapping a slot asks for the app to
 * put there, and SpeedDialAppClickListener swaps it with the slot that held that app.
 */
public class SpeedDialForApps extends Activity {
    /**
     * Serves both as the seed order and as the chooser's list; index i is the default app for slot
     * i.
     */
    static final String[] DEFAULT_ORDER = {"Whatsapp", "Hike", "Viber", "Skype", "Whatsapp Call", "SMS"};

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ThemeResourceLoader themeHelper;
    Resources resources;
    ImageView[] appImages = new ImageView[6];
    TextView[] appLabels = new TextView[6];
    ImageView selectedView;
    TextView labelInput;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial_apps);
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The swap listener saves only the two slots it changes, so the whole order is stored
        // once before the first change.
        if (prefs.getString("app_pos", "null").equals("null")) {
            for (int i = 0; i < 6; i++) {
                prefsEditor.putString("app_pos" + i, DEFAULT_ORDER[i]);
            }
            prefsEditor.putString("app_pos", "saved");
            prefsEditor.commit();
        }

        LinearLayout list = (LinearLayout) findViewById(R.id.appsdial_list);
        for (int i = 0; i < 6; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(32, 16, 32, 16);
            appImages[i] = new ImageView(this);
            appLabels[i] = new TextView(this);
            appLabels[i].setTextSize(18);
            appLabels[i].setPadding(32, 0, 0, 0);
            // Icons are 96 by 96 pixels, a fixed size that is not scaled by density.
            row.addView(appImages[i], new LinearLayout.LayoutParams(96, 96));
            row.addView(appLabels[i]);
            // Falls back to the default for a slot whose key is missing even though the marker is
            // set.
            String app = prefs.getString("app_pos" + i, DEFAULT_ORDER[i]);
            // The tag carries the app name that findAppPosition compares and that the chooser
            // starts from.
            appImages[i].setTag(app);
            bindAppView(app, appImages[i]);
            row.setOnClickListener(new SlotClickListener(i));
            list.addView(row);
        }
        findViewById(R.id.appsdial_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
            }
        });
    }

    /** The slot image that holds the app, or null. */
    ImageView findAppView(String app) {
        // Example: with the default order, findAppView("Skype") returns appImages[3], and an
        // unknown name returns null.
        int position = findAppPosition(app);
        return position < 0 ? null : appImages[position];
    }

    /** The slot (0 to 5) that holds the app, or -1. */
    int findAppPosition(String app) {
        for (int i = 0; i < 6; i++) {
            // The first match wins; if two slots hold the same name, only the lower position is
            // found.
            if (appImages[i].getTag().toString().equals(app)) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the app's icon on a slot image, and its name on that slot's label. */
    void bindAppView(String app, ImageView image) {
        // Names that iconName does not list, including "Skype", take its default branch.
        image.setImageDrawable(themeHelper.getDrawableValue(iconName(app), resources));
        // Finds the label paired with this image by identity; an image outside appImages gets its
        // icon but no label.
        for (int i = 0; i < 6; i++) {
            if (appImages[i] == image) {
                bindAppView(app, appLabels[i]);
            }
        }
    }

    void bindAppView(String app, TextView label) {
        label.setText(app);
    }

    // The icon names the dialer uses for the same apps (DialpadFragment.setAppIcon).
    static String iconName(String app) {
        // A String switch compares with equals, so the match is case-sensitive: "sms" would get
        // the Skype icon.
        switch (app) {
            case "Whatsapp":
                return "whatsapp_speeddial";
            case "Hike":
                return "hike_speeddial";
            case "SMS":
                return "msg_speeddial";
            case "Whatsapp Call":
                return "whatsapp_call_icon";
            case "Viber":
                return "viber_icon_png";
            default:
                return "skype_icon_png";
        }
    }

    /** Opens the app chooser for a slot; the chosen name shows in labelInput until Done. */
    class SlotClickListener implements View.OnClickListener {
        final int position;

        SlotClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            dialog = new Dialog(SpeedDialForApps.this);
            dialog.setTitle("App for slot " + (position + 1));
            LinearLayout content = new LinearLayout(SpeedDialForApps.this);
            content.setOrientation(LinearLayout.VERTICAL);
            labelInput = new TextView(SpeedDialForApps.this);
            labelInput.setTextSize(20);
            // Starts with the slot's current app, read from its tag.
            labelInput.setText(appImages[position].getTag().toString());
            content.addView(labelInput);
            // All six names are offered whatever the current order, so any app can be picked for
            // any slot.
            for (final String app : DEFAULT_ORDER) {
                TextView choice = new TextView(SpeedDialForApps.this);
                choice.setText(app);
                choice.setPadding(16, 16, 16, 16);
                choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A pick only changes the label text; nothing here writes the prefs or the
                        // slot.
                        labelInput.setText(app);
                    }
                });
                content.addView(choice);
            }
            Button done = new Button(SpeedDialForApps.this);
            done.setText("Done");
            // Gets this slot's image, label and index, fixed when the dialog is built.
            done.setOnClickListener(new SpeedDialAppClickListener(SpeedDialForApps.this, appImages[position], appLabels[position], position));
            content.addView(done);
            dialog.setContentView(content);
            dialog.show();
        }
    }
}
