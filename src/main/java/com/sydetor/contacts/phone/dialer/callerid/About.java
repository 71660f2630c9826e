package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The about page opened from the settings row: the app's name and version, and the privacy policy
 * row that opens Privacy_policy. The back arrow and the back key close it with the slide-out.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ThemeResourceLoader themeHelper = new ThemeResourceLoader(this);
        TextView versionText = (TextView) findViewById(R.id.about_version);
        try {
            versionText.setText(getString(R.string.app_name) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText(getString(R.string.app_name));
        }
        versionText.setTextColor(themeHelper.getColorValue("field_text_color", themeHelper.getThemeResources()));
        findViewById(R.id.about_back).setOnClickListener(new AboutBackClickListener(this));
        findViewById(R.id.about_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(About.this, Privacy_policy.class));
                overridePendingTransition(R.anim.myslideleft, R.anim.hold);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
