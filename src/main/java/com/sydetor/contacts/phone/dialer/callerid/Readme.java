/*
 * Shows the readme layout with its body text colored from the current theme's "field_text_color".
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The read-me page opened from the settings row: how the caller screens, the dialer and the
 * settings work. The back arrow and the back key close it with the slide-out.
 */
public class Readme extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readme);
        ThemeResourceLoader themeHelper = new ThemeResourceLoader(this);
        TextView body = (TextView) findViewById(R.id.readme_body);
        body.setTextColor(themeHelper.getColorValue("field_text_color", themeHelper.getThemeResources()));
        // The on-screen back arrow goes through onBackPressed, so it gets the same slide-out as
        // the back key.
        findViewById(R.id.readme_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the hold/slide-out pair
        // applies to that exit.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
