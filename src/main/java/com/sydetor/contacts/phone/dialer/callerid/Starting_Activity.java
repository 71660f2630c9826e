/*
 * Hosts the app's main screen: a pager of five fragment pages (favourites 0, recents 1, contacts
 * 2, dialpad 3, settings 4) under a row of themed tab buttons, plus the page-transform helpers and
 * startup checks around them. onCreate loads theme resources, builds the pages, and lets
 * handleIntent pick the start page and matching button images before the pager is moved there.
 * onNewIntent applies the same routing to an activity that is already running. onResume runs the
 * first-run and notification-access checks, the one-time swipe hint and the missed-call badge.
 * Back presses return to the dialpad page, and leaving from the dialpad clears the cache before
 * finishing.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.badge.widget.CountBadge;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sydetor.contacts.phone.dialer.callerid.loader.CallerIdNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Starting_Activity extends FragmentActivity {

    /**
     * Static, so it outlives this instance until onDestroy sets it to null.
     */
    static ViewPager viewPager;
    /**
     * Pager index to show. It defaults to 3 (dialpad) and is overridden by the launching or new
     * intent.
     */
    Integer startPage;
    public static FirebaseAnalytics mFirebaseAnalytics;
    String prefsName;
    /**
     * Stored "transition_effect" setting, default 0. onResume reloads it so a change made on the
     * settings page takes effect.
     */
    int transitionEffect;
    SharedPreferences prefs;
    boolean flag;
    private PagerAdapter pagerAdapter;
    public ImageButton dialButton;
    public ImageButton recentButton;
    public ImageButton favButton;
    public ImageButton settingButton;
    public ImageButton contactsButton;
    /**
     * Order of insertion fixes each fragment's pager position, and the back-press and intent
     * routing rely on those indices.
     */
    List fragments;
    DialpadFragment dialerFragment;
    FavouritesFragment favouritesFragment;
    SettingsFragment settingsFragment;
    FeedbackMailer feedbackMailer;
    ContactsFragment contactsFragment;
    RecentsFragment recentCallsFragment;
    View recentView;
    CountBadge callerIdNotifier;
    SharedPreferences introPrefs;
    SharedPreferences notificationPrefs;
    SharedPreferences missedCallPrefs;
    LinearLayout mainContainer;
    public ImageView swipeTutorialImage;
    View divider;
    Intent intent;
    ThemeResourceLoader resolver;
    Resources resources;
    int missedCallCount=0;
    SharedPreferences settingsPrefs;
    // The row of the five tab buttons; every page selection shows it again.
    View tabBar;
    boolean swiping;
    // Configured by the dialer page, shown by the settings page's rate-us row.
    RatingPopup rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        startPage = 3;
        transitionEffect = 0;
        prefsName = "preferences";
        flag = false;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        notificationPrefs = getSharedPreferences("Notification", MODE_PRIVATE);

        // A stored value other than the default "1" opens the notification interstitial over this
        // activity, and setup below continues regardless.
        String showFullAd = notificationPrefs.getString("noti_interstitial", "1");
        if (!showFullAd.equals("1")) {
            Intent intent2 = new Intent(this, Noti_interstitial.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent2);
        }

        // Subscribe to the app's notification topic; the stored state counts completed subscriptions
        if (prefs.getInt("topic_subscribe", 0) == 0) {
            // Without a network the stored state is left as it is, so the next launch retries. For
            // example, a first online launch moves it from 0 to 1, a second from 1 to 2, and after
            // that nothing runs.
            if (isNetworkAvailable(Starting_Activity.this)) {
                FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.notification_app_topic_name));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("topic_subscribe", 1);
                editor.commit();
            }
        } else if (prefs.getInt("topic_subscribe", 0) == 1) {
            if (isNetworkAvailable(Starting_Activity.this)) {
                FirebaseMessaging.getInstance().subscribeToTopic(getResources().getString(R.string.notification_app_topic_name));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("topic_subscribe", 2);
                editor.commit();
            }
        }
        // Every themed drawable and colour below comes from these resources through the resolver,
        // so both must be set before any button or background is styled.
        resolver = new ThemeResourceLoader(this);
        resources = resolver.getThemeResources();
        dialButton = findViewById(R.id.dial);
        recentButton = findViewById(R.id.recent);
        favButton = findViewById(R.id.fav);
        settingButton = findViewById(R.id.setting);
        contactsButton = findViewById(R.id.contects);
        swipeTutorialImage = findViewById(R.id.swipe_tutorial_img);
        tabBar = findViewById(R.id.tab_bar);
        rateDialog = new RatingPopup(this);
        rateDialog.ratingListener = new StoreRatingListener(this);

        // The dialpad button starts with its selected image because page 3 is the default;
        // handleIntent swaps it for the plain "keypad" image when another page is chosen.
        dialButton.setBackground(resolver.getDrawableValue("keypad_s", resources));
        recentButton.setBackground(resolver.getDrawableValue("recentcalls", resources));
        favButton.setBackground(resolver.getDrawableValue("favorites", resources));
        contactsButton.setBackground(resolver.getDrawableValue("contacts", resources));
        settingButton.setBackground(resolver.getDrawableValue("voicemailsettings", resources));
        swipeTutorialImage.setImageDrawable(resolver.getDrawableValue("finger_to_swipe", resources));

        settingsPrefs= getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);
        transitionEffect = settingsPrefs.getInt("transition_effect", 0);

        // This is the same view as recentButton, so the missed-call badge sits on the recent-calls
        // tab.
        recentView = findViewById(R.id.recent);
        callerIdNotifier = new CountBadge(getApplicationContext(), recentView);

        mainContainer = (LinearLayout) this.findViewById(R.id.maincontainer);
        // Dialer background is the default, and handleIntent may replace it with the app
        // background for other pages.
        applyDialerBackground();
        fragments = new ArrayList<Fragment>();

        // Fragments are created here with the base context and handed to the adapter through the
        // list below, not attached directly.
        favouritesFragment = (FavouritesFragment) Fragment.instantiate(getBaseContext(), FavouritesFragment.class.getName());
        recentCallsFragment = (RecentsFragment) Fragment.instantiate(getBaseContext(), RecentsFragment.class.getName());
        contactsFragment = (ContactsFragment) Fragment.instantiate(getBaseContext(), ContactsFragment.class.getName());
        settingsFragment = (SettingsFragment) Fragment.instantiate(getBaseContext(), SettingsFragment.class.getName());
        dialerFragment = (DialpadFragment) Fragment.instantiate(getBaseContext(), DialpadFragment.class.getName());

        fragments.add(favouritesFragment);
        fragments.add(recentCallsFragment);
        fragments.add(contactsFragment);
        fragments.add(dialerFragment);
        fragments.add(settingsFragment);

        viewPager = (ViewPager) this.findViewById(R.id.viewpage);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        divider = findViewById(R.id.dividerview);
        divider.setBackgroundColor(resolver.getColorValue("divider_color", resources));
        // Hidden for the default dialpad page; routing to any other page makes it visible again.
        divider.setVisibility(View.GONE);

        // Must run after the buttons, resolver, container, divider and badge exist, because it
        // styles them. It must also run before setCurrentItem so its chosen startPage is the one
        // shown.
        handleIntent();

        viewPager.setCurrentItem(startPage);
        DialpadState.active = false;
        /*
            viewPager transformations
        */
        viewPager.setPageTransformer(true, new StartingPageTransformer(Starting_Activity.this));
        viewPager.addOnPageChangeListener(new StartingPageChangeListener(Starting_Activity.this));
        feedbackMailer = new FeedbackMailer(this, "feedback@mailbox.example");

        // The digit in each listener's class name equals the button's pager position in the list
        // above: dial 3, recent 1, favourites 0, contacts 2, settings 4.
        dialButton.setOnClickListener(new StartingTab3ClickListener(this));
        recentButton.setOnClickListener(new StartingTab1ClickListener(this));
        favButton.setOnClickListener(new StartingTab0ClickListener(this));
        contactsButton.setOnClickListener(new StartingTab2ClickListener(this));
        settingButton.setOnClickListener(new StartingTab4ClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens the getting-started screen in two cases: the secure setting lists notification
     * listeners but not this package, or the stored "first_screen" flag is still true (its
     * default). When the setting is absent, only the flag is checked. Each time the screen is
     * opened, dual-SIM detection also runs.
     */
    void checkNotificationAccess() {
        // Reloaded on each call so a flag changed by another screen is seen on resume.
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        if (Settings.Secure.getString(getApplication().getContentResolver(), "enabled_notification_listeners") != null) {
            if (!Settings.Secure.getString(getApplication().getContentResolver(), "enabled_notification_listeners").contains(getApplication().getPackageName())) {
                Intent intent = new Intent(Starting_Activity.this, Getting_start.class);
                // The missing-access case starts it as a new task that clears the stack above it,
                // unlike the first-run cases.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                new NotificationAccessHelper().detectDualSim(getApplicationContext());
            } else if (prefs.getBoolean("first_screen", true)) {
                Intent getting_Start_Intent = new Intent(Starting_Activity.this, Getting_start.class);
                startActivity(getting_Start_Intent);
                new NotificationAccessHelper().detectDualSim(getApplicationContext());
            }
        } else {
            if (prefs.getBoolean("first_screen", true)) {
                Intent getting_Start_Intent = new Intent(Starting_Activity.this, Getting_start.class);
                startActivity(getting_Start_Intent);
                new NotificationAccessHelper().detectDualSim(getApplicationContext());
            }
        }

    }

    /**
     * The theme's "bg" entry may be a drawable or a colour, and the resolver's tri-state answer
     * selects which lookup runs. When it answers null, neither lookup runs and the bundled bg
     * drawable is used.
     */
    void applyDialerBackground() {
        Drawable bg = null;
        // -999 marks that no themed colour was found, so the fallback branch below can tell the
        // cases apart.
        int color = -999;
        Boolean isDrawable = resolver.isDrawableResource("bg", resources);
        if (isDrawable != null) {
            if (isDrawable) {
                bg = resolver.getDrawableValue("bg", resources);
            } else {
                color = resolver.getColorValue("bg", resources);
            }
        }
        if (bg != null) {
            mainContainer.setBackground(bg);
        } else if (color != -999) {
            mainContainer.setBackgroundColor(color);
        } else {
            mainContainer.setBackground(getResources().getDrawable(R.drawable.bg));
        }

    }

    /**
     * Same resolution as applyDialerBackground but for the "appbackground" entry, falling back to
     * the bundled colour instead of a drawable. It is used for every page except the dialpad.
     */
    void applyAppBackground() {
        Drawable bg = null;
        int color = -999;
        Boolean isDrawable = resolver.isDrawableResource("appbackground", resources);
        if (isDrawable != null) {
            if (isDrawable) {
                bg = resolver.getDrawableValue("appbackground", resources);
            } else {
                color = resolver.getColorValue("appbackground", resources);
            }
        }
        if (bg != null) {
            mainContainer.setBackground(bg);
        } else if (color != -999) {
            mainContainer.setBackgroundColor(color);
        } else {
            mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }

    }

    /**
     * Positions of -1 or beyond, or 1 or beyond, are hidden. Between them, translating by
     * -position times the width cancels the pager's own slide, so the page stays put and only
     * fades. For example, at position 0.25 and width 400, translationX is -100 and alpha is 0.75.
     */
    void applySlideTransform(View view, float position) {
        if (position <= -1.0F || position >= 1.0F) {
            view.setTranslationX(view.getWidth() * position);
            view.setAlpha(0.0F);
        } else if (position == 0.0F) {
            view.setTranslationX(position * view.getWidth());
            view.setAlpha(1.0F);
        } else {
            view.setTranslationX(-position * view.getWidth());
            view.setAlpha(1.0F - Math.abs(position));
        }

    }

    /**
     * Only pages entering from the right, positions 0 to 1, are faded and shrunk in place, while
     * the page on the left slides normally at full size. At position 0.5, alpha is 0.5,
     * translationX is minus half the width, and scale is 0.75 + 0.25 × 0.5 = 0.875.
     */
    void applyZoomTransform(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1.0F) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0.0F);
        } else if (position <= 0.0F) { // [-1,0]
            view.setAlpha(1.0F);
            view.setTranslationX(0.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
        } else if (position <= 1.0F) { // (0,1]
            // Fade the page out.
            view.setAlpha(1.0F - position);
            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);
            // Scale the page down (between 0.75 and 1)
            float scaleFactor = 0.75F + 0.25F * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0.0F);
        }
    }


    /**
     * Scale bottoms out at 0.85 once the page is 0.15 away from centre. Alpha maps that 0.85–1
     * scale range linearly onto 0.5–1.
     */
    void applyCardTransform(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1.0F) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0.0F);
        } else if (position <= 1.0F) { // [-1,1]
            // Modify the default slide transition to shrink the page as
            // well
            float scaleFactor = Math.max(0.85F, 1 - Math.abs(position));
            // Worked example: at position 0.1 with an 800×400 page, scale is 0.9, vertMargin is 40
            // and horzMargin is 20. The translation is -20 + 20 = 0, and alpha is 0.5 + (0.05 /
            // 0.15) × 0.5 ≈ 0.67.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0.0F) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between 0.85 and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha((0.5F + (scaleFactor - 0.85F) / (1 - 0.85F) * (1 - 0.5F)));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0.0F);
        }
    }

    /**
     * The position is ignored; every property a transform above may change is restored. This
     * covers views left altered when the effect is switched.
     */
    void resetTransform(View view, float position) {
        view.setAlpha(1F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        view.setScaleX(1F);
        view.setScaleY(1F);
    }

    /**
     * A linear Y-axis tilt: position 0.5 gives -15 degrees and -1 gives 30. No other property is
     * touched.
     */
    void applyRotation(View view, float position) {
        view.setRotationY(-30F * position);
    }

    /**
     * Runs only after the first-run screen has been passed. The hint then plays once per install,
     * because "firstStart" is cleared right after the animation starts.
     */
    private void showSwipeHint() {

        if (!prefs.getBoolean("first_screen", true)) {
            introPrefs = getApplicationContext().getSharedPreferences("loadintro", MODE_PRIVATE);
            boolean firstStart = introPrefs.getBoolean("firstStart", true);
            if (firstStart) {
                swipeTutorialImage.setVisibility(View.VISIBLE);
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                swipeTutorialImage.startAnimation(myFadeInAnimation);
                SharedPreferences.Editor editor = introPrefs.edit();
                editor.putBoolean("firstStart", false);
                // apply() writes asynchronously, which is enough here because the flag is only
                // read on later resumes.
                editor.apply();
            }
        }
    }


    /**
     * The checks run in order and each may overwrite startPage: the call-log MIME type, then the
     * "GoTo" extra, then the "OwnNotification" extra. The last match wins.
     */
    private void handleIntent() {
        intent = getIntent();
        // A call-log content type, as used by intents that open the call history, routes to the
        // recents page.
        if (intent.getType() != null && intent.getType().equals(CallLog.Calls.CONTENT_TYPE)) {
            startPage = 1;
            dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
            recentButton.setBackground(resolver.getDrawableValue("recentscallshover", resources));
            findViewById(R.id.dividerview).setVisibility(View.VISIBLE);
            applyAppBackground();
        }

        if (intent.getStringExtra("GoTo") != null) {
            String myValue = intent.getStringExtra("GoTo");
            View divider1 = findViewById(R.id.dividerview);
            divider1.setVisibility(View.VISIBLE);
            // Any GoTo value other than these four still shows the divider but keeps the earlier
            // start page.
            if (myValue.equals("GoToContacts")) {
                startPage = 2;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                contactsButton.setBackground(resolver.getDrawableValue("contacts_s", resources));
                applyAppBackground();
            } else if (myValue.equals("GoToRecent")) {
                startPage = 1;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                recentButton.setBackground(resolver.getDrawableValue("recentscallshover", resources));
                applyAppBackground();
            } else if (myValue.equals("GoToFavourite")) {
                startPage = 0;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                favButton.setBackground(resolver.getDrawableValue("favorites_s", resources));
                applyAppBackground();
            } else if (myValue.equals("GoToDialer")) {
                startPage = 3;
                applyDialerBackground();
                divider1.setVisibility(View.GONE);
            }
        }
        if (intent.getStringExtra("OwnNotification") != null) {
            if ((intent.getStringExtra("OwnNotification")).equals("GotoCallLog")) {
                View divider1 = findViewById(R.id.dividerview);
                divider1.setVisibility(View.VISIBLE);
                applyAppBackground();
                startPage = 1;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                recentButton.setBackground(resolver.getDrawableValue("recentscallshover", resources));
                // The secure listener setting is only consulted from API 18. The badge is hidden
                // only when this package holds listener access, since that is the case in which
                // onResume would show it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (Settings.Secure.getString(getApplication().getContentResolver(), "enabled_notification_listeners") != null) {
                        if (Settings.Secure.getString(getApplication().getContentResolver(), "enabled_notification_listeners").contains(getApplication().getPackageName())) {
                            callerIdNotifier.hide();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent2) {
        super.onNewIntent(intent2);
        if (intent2.getStringExtra("GoTo") != null) {
            String myValue = intent2.getStringExtra("GoTo");
            View divider1 = findViewById(R.id.dividerview);
            divider1.setVisibility(View.VISIBLE);
            if (myValue.equals("GoToContacts")) {
                startPage = 2;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                contactsButton.setBackground(resolver.getDrawableValue("contacts_s", resources));
                applyAppBackground();
            } else if (myValue.equals("GoToRecent")) {
                startPage = 1;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                recentButton.setBackground(resolver.getDrawableValue("recentscallshover", resources));
                applyAppBackground();
            } else if (myValue.equals("GoToFavourite")) {
                startPage = 0;
                dialButton.setBackground(resolver.getDrawableValue("keypad", resources));
                favButton.setBackground(resolver.getDrawableValue("favorites_s", resources));
                applyAppBackground();
            } else if (myValue.equals("GoToDialer")) {
                startPage = 3;
                applyDialerBackground();
                divider1.setVisibility(View.GONE);
            }
            viewPager.setCurrentItem(startPage);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The access check comes before the swipe hint. On a first run the hint therefore waits
        // for a later resume, after "first_screen" is cleared.
        checkNotificationAccess();
        showSwipeHint();
        transitionEffect = settingsPrefs.getInt("transition_effect", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // Show the missed call count on the recent calls button
                if (NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplication().getPackageName())) {
                    // The stored count is shown as text. It is made visible only when above zero,
                    // so a count of 0 hides it.
                    missedCallPrefs = getApplicationContext().getSharedPreferences("missedcall_counter", Context.MODE_APPEND);
                    missedCallCount = missedCallPrefs.getInt("number_missed_call", 0);
                    callerIdNotifier.setText(missedCallCount + "");
                    if (missedCallCount > 0) {
                        callerIdNotifier.show();
                    } else {
                        callerIdNotifier.hide();
                    }
                }
            } catch (Exception e) {
            }
            // On the recents page the badge is hidden even with missed calls pending.
            if (startPage == 1) {
                callerIdNotifier.hide();
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Page 3 is the dialpad. The fragment is found by the pager's position tag if the field
        // was cleared, and the button only restores the dial keys unless speedDialFirstRun is set.
        if (viewPager.getCurrentItem() == 3) {
            if (dialerFragment == null)
                dialerFragment = (DialpadFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":3");
            if (!dialerFragment.speedDialFirstRun) {
                dialerFragment.showDialKeys();
            } else {
                // Exiting from the dialpad wipes the cache directory and the caller-id notifier,
                // then starts DummyActivity before finishing.
                clearCache(getApplicationContext());
                CallerIdNotifier.getInstance(getApplicationContext()).clear();
                startActivity(new Intent(getApplicationContext(), DummyActivity.class));
                finish();
            }
        } else if (viewPager.getCurrentItem() == 2) {
            if (contactsFragment == null)
                contactsFragment = (ContactsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpage + ":2");
            // On contacts, an expanded layout is collapsed by clicking its back-to-search view.
            // Only an already collapsed one returns to the dialpad.
            if (!contactsFragment.collapsed) {
                contactsFragment.backToSearchLayout.performClick();
            } else {
                viewPager.setCurrentItem(3, true);
            }
        } else
            viewPager.setCurrentItem(3, true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Fragments are removed only when the activity is really finishing, not when it is
            // merely hidden.
            if (this.isFinishing()) {
                if (fragments != null) {
                    FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) != null)
                            fTrans.remove((Fragment) fragments.get(i));
                    }
                    // The commit allows state loss because onStop may follow state saving, where a
                    // normal commit would throw. Any exception is logged and swallowed.
                    fTrans.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            Log.d("_!Error stop", " = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Backgrounds, images and references are released so the views and themed drawables can be
        // collected. An exception stops the rest of the release but is logged, and super.onDestroy
        // still runs afterwards.
        try {
            dialButton.setBackground(null);
            recentButton.setBackground(null);
            favButton.setBackground(null);
            settingButton.setBackground(null);
            contactsButton.setBackground(null);

            dialButton.setImageBitmap(null);
            recentButton.setImageBitmap(null);
            favButton.setImageBitmap(null);
            settingButton.setImageBitmap(null);
            contactsButton.setImageBitmap(null);
            swipeTutorialImage.setImageBitmap(null);
            mainContainer.setBackground(null);
            recentView.setBackground(null);
            resolver.resetCache();
            divider.setBackground(null);
            viewPager.addOnPageChangeListener(null);
            viewPager.destroyDrawingCache();
            callerIdNotifier.destroyDrawingCache();
            viewPager.removeAllViewsInLayout();

            viewPager = null;
            recentView = null;
            callerIdNotifier = null;
            feedbackMailer.release();
            feedbackMailer = null;
            dialButton = null;
            recentButton = null;
            favButton = null;
            settingButton = null;
            contactsButton = null;
            favouritesFragment = null;
            recentCallsFragment = null;
            contactsFragment = null;
            dialerFragment = null;
            settingsFragment = null;
            divider = null;
            fragments.clear();
            pagerAdapter = null;
            resolver.resetCache();
            resolver = null;
            resources = null;
            mainContainer.removeAllViews();
            mainContainer = null;
            swipeTutorialImage = null;
            System.gc();
        } catch (Exception e) {
            Log.d("_!Error Main", " = " + e.getMessage());
            e.printStackTrace();
        }

        super.onDestroy();

    }

    /**
     * Deletes the whole cache directory, including the directory itself, and ignores any failure.
     */
    public void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Walks depth first because a directory can only be deleted once it is empty. It returns false
     * at the first child that fails and leaves later children in place. A null or nonexistent path
     * also returns false.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }



    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected. No active network gives false.
     */
    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
