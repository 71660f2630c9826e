/*
 * Previews an installed theme package before it is applied. onCreate takes the package name and
 * title from the intent extras and styles its own views from the current theme. It greys out the
 * apply button when that package is already the saved theme, then loads up to five screenshot
 * drawables by name from the package's resources. Slots with no image are hidden, and if none
 * loads, the scroll view is replaced by a no-screenshot message. Apply, rate and close actions go
 * to listener objects built with this activity, and for apply and rate also with the package name.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Theme_Screenshot extends Activity
{
    Intent intent;
    TextView titleText,cancelButton,applyButton,noScreenshotText, rateButton;
    ImageView screenshot1, screenshot2, screenshot3, screenshot4, screenshot5;
    ThemeResourceLoader themeHelper;
    /**
     * Preferences file named by prefsName; themeKey holds the applied theme's package and defaults
     * to ownPackage.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    Resources resources, packageResources;
    String currentTheme;
    LinearLayout mainContainer;
    int backgroundColor;
    Drawable backgroundDrawable;
    /**
     * Set when any of the five slots gets an image; if it is still false after all five, the
     * no-screenshot message is shown.
     */
    Boolean hasScreenshot = false;
    public String prefsName = "theme";
    public String themeKey = "theme_package";
    String ownPackage = "com.sydetor.contacts.phone.dialer.callerid";
    View dividerTop,dividerBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_screenshot);

        intent = getIntent();
        // A missing Packagename extra gives null, which never equals currentTheme, so the apply
        // button keeps its normal styling.
        String themePackage = intent.getStringExtra("Packagename");
        String themeTitle = intent.getStringExtra("app_name");
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();
        titleText = (TextView) findViewById(R.id.title_text);
        cancelButton = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
        applyButton = (TextView) findViewById(R.id.apply_button);
        rateButton = (TextView) findViewById(R.id.rate_theme);

        titleText.setTextColor(themeHelper.getColorValue("common_text_title",resources));
        cancelButton.setTextColor(themeHelper.getColorValue("common_text_title",resources));
        rateButton.setTextColor(themeHelper.getColorValue("common_text_title",resources));
        rateButton.setOnClickListener(new RateThemeClickListener(this,themePackage));
        cancelButton.setText(themeHelper.getStringValue("back_text",resources));
        applyButton.setBackground(themeHelper.getDrawableValue("backgroung_for_popup",resources));
        applyButton.setTextColor(themeHelper.getColorValue("common_text_title", resources));

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences(prefsName,0);
        currentTheme = prefs.getString(themeKey, ownPackage);
        // Marks the already active theme with a gray button and black text, overriding the popup
        // background and title color set above.
        if(currentTheme.equals(themePackage)){
            applyButton.setBackgroundColor(getResources().getColor(R.color.gray99));
            applyButton.setTextColor(getResources().getColor(R.color.Black));
        }

        dividerTop = findViewById(R.id.view1);
        dividerBottom = findViewById(R.id.view2);
        dividerTop.setBackgroundColor(themeHelper.getColorValue("divider_color",resources));
        dividerBottom.setBackgroundColor(themeHelper.getColorValue("divider_color",resources));

        // theme resources
        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
        // A null result sets the -999 marker, which selects the bundled appbackground color; true
        // loads a theme drawable and false a theme color, and a drawable takes precedence.
        Boolean isDrawable = themeHelper.isDrawableResource("appbackground",resources);
        if(isDrawable != null){
            if(isDrawable){
                backgroundDrawable = themeHelper.getDrawableValue("appbackground",resources);
            } else {
                backgroundColor = themeHelper.getColorValue("appbackground",resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        if(backgroundDrawable != null){
            mainContainer.setBackground(backgroundDrawable);
        } else {
            if(backgroundColor != -999) mainContainer.setBackgroundColor(backgroundColor);
            else mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }

        cancelButton.setOnClickListener(new ScreenshotCloseListener(this));

        // If themePackage is not installed, getPackageResources falls back to this app's
        // resources, so the screenshot lookups run against those.
        packageResources = getPackageResources(themePackage);
        titleText.setText(themeTitle);
        screenshot1 = (ImageView)findViewById(R.id.screenshot1);
        screenshot2 = (ImageView)findViewById(R.id.screenshot2);
        screenshot3 = (ImageView)findViewById(R.id.screenshot3);
        screenshot4 = (ImageView)findViewById(R.id.screenshot4);
        screenshot5 = (ImageView)findViewById(R.id.screenshot5);

        // A slot is filled only when its named drawable loads; otherwise it is set to GONE so the
        // remaining screenshots close up in the scroll row.
        if(loadScreenshot(themePackage, "screenshot1", packageResources) != null){
            screenshot1.setImageDrawable(loadScreenshot(themePackage, "screenshot1", packageResources));
            hasScreenshot = true;
        } else {
            screenshot1.setVisibility(View.GONE);
        }

        if(loadScreenshot(themePackage, "screenshot2", packageResources) != null){
            screenshot2.setImageDrawable(loadScreenshot(themePackage, "screenshot2", packageResources));
            hasScreenshot = true;
        } else {
            screenshot2.setVisibility(View.GONE);
        }

        if(loadScreenshot(themePackage, "screenshot3", packageResources) != null){
            screenshot3.setImageDrawable(loadScreenshot(themePackage, "screenshot3", packageResources));
            hasScreenshot = true;
        } else {
            screenshot3.setVisibility(View.GONE);
        }

        if(loadScreenshot(themePackage, "screenshot4", packageResources) != null){
            screenshot4.setImageDrawable(loadScreenshot(themePackage, "screenshot4", packageResources));
            hasScreenshot = true;
        } else {
            screenshot4.setVisibility(View.GONE);
        }

        if(loadScreenshot(themePackage, "screenshot5", packageResources) != null){
            screenshot5.setImageDrawable(loadScreenshot(themePackage, "screenshot5", packageResources));
            hasScreenshot = true;
        } else {
            screenshot5.setVisibility(View.GONE);
        }

        // Reached only when all five loads returned null.
        if(!hasScreenshot){
            HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview_theme);
            scrollView.setVisibility(View.GONE);

            noScreenshotText = (TextView) findViewById(R.id.no_sc);
            noScreenshotText.setVisibility(View.VISIBLE);
        }

        applyButton.setOnClickListener(new ThemeApplyListener(this,themePackage));
    }

    /**
     * Returns the named package's Resources, or this app's own when the package manager throws
     * NameNotFoundException, so callers always get a Resources object back.
     */
    public Resources getPackageResources(String packageName){
        Resources resources;
        try {
            resources = getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            resources=getResources();
        }
        return resources;
    }

    /**
     * getIdentifier returns 0 for a name it cannot resolve, and getDrawable(0) then throws
     * Resources.NotFoundException. The catch turns that, or any other exception, into a null
     * result instead of an error.
     */
    public Drawable loadScreenshot(String packageName, String image, Resources res){
        try {
            Drawable draw = res.getDrawable(res.getIdentifier(image, "drawable", packageName));
            return draw;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * The exit animation is set right after the default handler finishes the activity, so the
     * override applies to this transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold,R.anim.myslideoutright);
    }

    /**
     * After platform teardown, releases the screenshot drawables and the container background and
     * resets the theme cache; an exception stops the remaining clearing but does not escape.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            screenshot1.setImageDrawable(null);
            screenshot2.setImageDrawable(null);
            screenshot3.setImageDrawable(null);
            screenshot4.setImageDrawable(null);
            mainContainer.setBackground(null);
            screenshot5.setImageDrawable(null);
            themeHelper.resetCache();
            themeHelper = null;
            resources = null;
        } catch (Exception e) {
        }
    }
}
