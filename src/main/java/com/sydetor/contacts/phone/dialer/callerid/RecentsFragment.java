/*
 * Builds the recents tab. onCreateView inflates the container, puts the full call list into it,
 * asks the notification listener to read and then clear its notifications, and then themes each
 * view and attaches listener objects that take this fragment. Those listeners and
 * applyActivityTheme read themeHelper and resources, which are valid from onCreateView until
 * onDestroy nulls them. onResume shows the notification-access banner whenever this app's listener
 * is not enabled. onStop removes the list fragments, and then this fragment, but only when the
 * fragment is being removed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Recents screen. Fills R.id.viewfragmiss with either the full call list or the missed-call list,
 * switched by the two header buttons. All colors, drawables and texts are looked up by key through
 * ThemeResourceLoader.
 */
public class RecentsFragment extends Fragment {
    FrameLayout introFrame;
    ImageView introImage;
    SharedPreferences introPrefs;
    Button allCallsButton;
    TextView introText, askPermissionText, editButton, cancelButton, tagNumberView;
    LinearLayout allMissBorderLayout, accessLayout;
    Button missedCallButton;
    View dividerView;
    RelativeLayout introLayout;
    /**
     * The activity's support manager, not a child manager; onStop needs this same manager to
     * remove the list fragments that were added through it.
     */
    FragmentManager fragmentManager;
    /**
     * Only a holder for the transaction in use; every use begins a fresh one.
     */
    FragmentTransaction transaction;
    /**
     * Nothing in this class assigns it, so it stays null unless set from outside; onStop checks
     * for null before removing it.
     */
    CallLogFragment missedCallsFragment;
    CallLogListFragment allCallsFragment;
    ThemeResourceLoader themeHelper;
    Resources resources;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(R.layout.misscall_container, null);
        // getActivity() is attached by the time onCreateView runs, so this lookup does not return
        // null here.
        fragmentManager = getActivity().getSupportFragmentManager();
        allCallsFragment = new CallLogListFragment();
        transaction = fragmentManager.beginTransaction();
        // Starts on the full list, which matches the "all" styling given to the buttons below.
        // commitAllowingStateLoss avoids an exception if the activity state is already saved.
        transaction.replace(R.id.viewfragmiss, allCallsFragment);
        transaction.commitAllowingStateLoss();
        // Ask the notification listener to read and then clear its own notifications
        Intent intent = new Intent("com.sydetor.contacts.phone.dialer.callerid.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        intent.putExtra("command", "read_notification");
        getActivity().sendBroadcast(intent);
        // Same action as the broadcast above, told apart only by the "command" extra. It is sent
        // second so the read request goes out before the remove request.
        Intent cancelIntent = new Intent("com.sydetor.contacts.phone.dialer.callerid.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        cancelIntent.putExtra("command", "remove_own_notification");
        getActivity().sendBroadcast(cancelIntent);

        // Must be set before any getXxxValue call. The click listeners read themeHelper and
        // resources straight from these package-private fields.
        themeHelper = new ThemeResourceLoader(getActivity());
        resources = themeHelper.getThemeResources();

        // Stays hidden until showRecentIntro makes it visible.
        introLayout = (RelativeLayout) view.findViewById(R.id.intro_for_recent);
        introFrame = (FrameLayout) view.findViewById(R.id.frame_for_intro);
        introImage = (ImageView) view.findViewById(R.id.introimg);
        introImage.setImageDrawable(themeHelper.getDrawableValue("finger_to_swipe", resources));
        introText = (TextView) view.findViewById(R.id.introimg_txt);
        introText.setTextColor(themeHelper.getColorValue("intro_color", resources));
        dividerView = view.findViewById(R.id.view1);
        dividerView.setBackgroundColor(themeHelper.getColorValue("divider_color", resources));
        tagNumberView = (TextView) view.findViewById(R.id.tag_number_view);
        tagNumberView.setTextColor(themeHelper.getColorValue("call_log_edit_btn_clr", resources));
        allMissBorderLayout = (LinearLayout) view.findViewById(R.id.border_for_all_miss);
        allMissBorderLayout.setBackground(themeHelper.getDrawableValue("button_all_misscall_border", resources));
        // Its visibility is decided in onResume, not here.
        accessLayout = (LinearLayout) view.findViewById(R.id.checkaccess);
        askPermissionText = (TextView) view.findViewById(R.id.ask_permission);
        cancelButton = (TextView) view.findViewById(R.id.calllog_btn_Cancel);
        editButton = (TextView) view.findViewById(R.id.btn_edit);
        editButton.setText(themeHelper.getStringValue("edit_text", resources));
        editButton.setTextColor(themeHelper.getColorValue("call_log_edit_btn_clr", resources));
        // Cancel starts hidden, and every tab switch hides it again.
        cancelButton.setVisibility(View.GONE);
        allCallsButton = (Button) view.findViewById(R.id.allapps);
        allCallsButton.setTextColor(themeHelper.getColorValue("all_color", resources));
        allCallsButton.setBackground(themeHelper.getDrawableValue("button_all", resources));
        allCallsButton.setText(themeHelper.getStringValue("all_text", resources));
        // The button listeners receive this fragment and work through its package-private fields.
        allCallsButton.setOnClickListener(new AllCallsClickListener(this));
        missedCallButton = (Button) view.findViewById(R.id.misscall);
        missedCallButton.setBackground(themeHelper.getDrawableValue("button_misscall", resources));
        missedCallButton.setTextColor(themeHelper.getColorValue("missed_call_color", resources));
        missedCallButton.setText(themeHelper.getStringValue("missed_call_text", resources));
        missedCallButton.setOnClickListener(new MissedCallClickListener(this));
        // A null transformation shows the button text exactly as set, instead of the all-caps form
        // from the default Button style.
        allCallsButton.setTransformationMethod(null);
        missedCallButton.setTransformationMethod(null);
        // The tag view also has its text color set from "call_log_edit_btn_clr", the same key as
        // the edit button.
        tagNumberView.setOnClickListener(new TagNumberClickListener(this));
        return view;
    }


    /**
     * Shows the intro overlay only while "recent_intro" is true, which is the default when the key
     * is absent. The flag is cleared as soon as the overlay is shown, and nothing here sets it
     * back.
     */
    private void showRecentIntro() {
        // Uses the application context, so the "loadintro" file is the same one whichever activity
        // hosts the fragment.
        introPrefs = getActivity().getApplicationContext().getSharedPreferences("loadintro", Context.MODE_PRIVATE);
        boolean rIntro = introPrefs.getBoolean("recent_intro", true);
        if (rIntro) {
            introLayout.setVisibility(View.VISIBLE);
            // apply() writes to disk in the background, but the in-memory value changes at once,
            // so a second call in the same process already reads false.
            SharedPreferences.Editor editor = introPrefs.edit();
            editor.putBoolean("recent_intro", false);
            editor.apply();
        }
    }


    /**
     * The view fields are not cleared here; they keep the old views until onCreateView runs again
     * or the fragment is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cleanup runs only when this fragment is being removed, not on every stop. The list fragments
     * were added through the activity's manager, not a child manager, so they are removed
     * explicitly.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isRemoving()) {
            try {
                transaction = fragmentManager.beginTransaction();
                if (allCallsFragment != null) {
                    transaction.remove(allCallsFragment);
                }
                if (missedCallsFragment != null) {
                    transaction.remove(missedCallsFragment);
                }
                transaction.commitAllowingStateLoss();
                // A transaction can be committed only once; each listener begins a new one.
                transaction = null;

                // The fragment removes itself through the activity's manager in a separate
                // transaction, after its list fragments are gone.
                getActivity().getSupportFragmentManager().
                        beginTransaction().
                        remove(this).
                        commitAllowingStateLoss();
            } catch (Exception e) {
                // Any failure while removing is only logged, so onStop still returns normally.
                Log.d("_!Error call_log", " = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * After this, themeHelper and resources are null, so no click listener may run later.
     * Exceptions are swallowed so that destruction always finishes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clearing the image drops the image view's reference to the intro drawable before the
            // theme cache is reset.
            introImage.setImageBitmap(null);
            themeHelper.resetCache();
            themeHelper = null;
            resources = null;
        } catch (Exception e) {
        }
    }

    /**
     * Re-checked on every resume, so the banner hides once access is granted in settings and the
     * user comes back. If the setting is null, no app has access and the banner shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Hidden first, so after access is granted it stays hidden and is not left showing from an
        // earlier resume.
        accessLayout.setVisibility(View.GONE);
        // The setting lists the enabled listener components separated by colons, and the check is
        // a plain substring match on this app's package name. For example, any entry that begins
        // with this package's name counts as enabled.
        if (Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners") == null
                || !Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners")
                .contains(getActivity().getApplication().getPackageName())) {
            accessLayout.setVisibility(View.VISIBLE);
            // Set on every resume that shows the banner, replacing any earlier listener.
            accessLayout.setOnClickListener(new NotificationSettingsClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks recents as the selected tab in the host activity. Any exception, including a failed
     * cast of the activity, skips the remaining steps without a trace.
     */
    void applyActivityTheme() {
        try {
            showRecentIntro();
            // The cast ties this method to Starting_Activity; under any other host the cast throws
            // and the catch skips all the steps below.
            Starting_Activity activity = (Starting_Activity) getActivity();
            // The swipe hint's animation is detached before the view is hidden.
            activity.swipeTutorialImage.setAnimation(null);
            activity.swipeTutorialImage.setVisibility(View.GONE);
            // The notification listener API needs API 18. The update runs only when this app's
            // listener is enabled, which is the reverse of the banner condition in onResume.
            if (Build.VERSION.SDK_INT >= 18) {
                if (Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners") != null
                        && Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners")
                        .contains(getActivity().getApplication().getPackageName())) {
                    ((Starting_Activity) getActivity()).callerIdNotifier.hide();
                }
            }
            // Static selection flags shared through DialpadState: recents on, keypad off.
            DialpadState.recentsSelected = true;
            DialpadState.keypadSelected = false;
            // The activity's divider is made visible while recents is selected.
            activity.divider.setVisibility(View.VISIBLE);
            activity.dialButton.setBackground(themeHelper.getDrawableValue("keypad", resources));
            // Only recents gets the hover drawable, which marks it as selected; the other tabs get
            // their normal drawables.
            activity.recentButton.setBackground(themeHelper.getDrawableValue("recentscallshover", resources));
            activity.favButton.setBackground(themeHelper.getDrawableValue("favorites", resources));
            activity.contactsButton.setBackground(themeHelper.getDrawableValue("contacts", resources));
            activity.settingButton.setBackground(themeHelper.getDrawableValue("voicemailsettings", resources));
        } catch (Exception e) {
        }
    }
}
