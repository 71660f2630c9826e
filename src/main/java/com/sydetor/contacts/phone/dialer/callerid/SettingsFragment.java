/*
 * Lets the user view and change call-screen, caller-ID, sound and export options, and opens other
 * setup screens from its rows. onCreateView first builds themeHelper and resources, loads the
 * toggle values from the "settings" preferences and writes most of them back. bindViews then fills
 * and colors the labels, and only after that do the rows get their listeners. Inline toggle
 * listeners flip a field, swap its icon and commit the new value, while the other rows hand this
 * fragment to separate listener classes. onResume recolors the missed-call labels from
 * notification-listener access, and onDestroy calls releaseViews, after which themeHelper and most
 * view fields are null.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Set;

/**
 * Settings screen. Each on/off row keeps a boolean field mirrored in the "settings" preferences,
 * and every label, color and icon is taken from ThemeResourceLoader instead of fixed resources.
 */
public class SettingsFragment extends Fragment
{
	/**
	 * Icon for the "offonfullscreenid" toggle, set in onCreateView to the theme drawable
	 * "button_on" or "button_off" according to fullScreenIdOn.
	 */
	ImageView fullScreenIdButton;
	/**
	 * Created at the start of onCreateView, before anything reads it. The themed strings, colors
	 * and drawables here all go through it, so a lookup before onCreateView, or after releaseViews
	 * sets it to null, throws NullPointerException.
	 */
	ThemeResourceLoader themeHelper;
	/**
	 * Resources returned by themeHelper.getThemeResources() and passed back into every themeHelper
	 * lookup; it is set and cleared together with themeHelper.
	 */
	Resources resources;
	/**
	 * The initial true only holds until onCreateView, which replaces it with the stored
	 * "offonfullscreenid" value.
	 */
	boolean fullScreenIdOn = true;
	SharedPreferences preferences;
	/**
	 * These initial values, and those on the next two lines, are overwritten in onCreateView by
	 * the stored preferences. The read defaults used there are the same: true, except false for
	 * callRecordOn.
	 */
	boolean outgoingOn = true, incomingOn = true, callReceivedOn = true, keypadSoundOn = true;
	boolean hideAllIdOn = true, hideIdOn = true, blockIdOn = true,quickToolOn=true,callRecordOn=false;
	boolean displayByLastName = true;
	/**
	 * Toggle icons looked up in onCreateView, each showing "button_on" or "button_off" to mirror
	 * its boolean field.
	 */
	ImageView incomingButton, callReceivedButton,displayByLastNameButton,recordButton, outgoingButton, keypadSoundButton, hideAllIdButton, hideIdButton, blockIdButton,quickBubbleButton;
	/**
	 * Clickable rows found in onCreateView and bindViews; releaseViews clears their backgrounds
	 * and then drops the references.
	 */
	LinearLayout spareLayout, speedDialLayout, screenDelayLayout, simManagementLayout, childLockLayout, effectLayout, appDialLayout, shortcutIconLayout, shortcutIconGroupLayout, unusedLayout, themeLayout, aboutOptionLayout, facebookSyncLayout, sendSmsLayout, readmeLayout, rateUsLayout,extraLayout, moreAppLayout,buyProLayout, notificationLayout,csvLogExportLayout,exportVcfLayout,businessDialerLayout;
	/**
	 * Divider strips, each paired with a layout id in bindViews, where setDividerColor paints the
	 * view with that id in the theme's "divider_color".
	 */
	View divider1, divider2, divider3, divider4, divider5, divider6, divider7, divider8, divider9, divider10, divider11, divider12, divider13, divider14, divider15, divider16, divider17, divider18, divider19, divider20, divider21
	, divider22, divider23, divider24, divider25, divider26, divider27, divider28, divider29, divider30, divider31, divider32, divider33, divider34, divider35,divider36,divider37,divider38,divider39,divider40,divider41;

	/**
	 * Labels and subtexts filled with theme strings and colors in bindViews, then blanked and
	 * released by clearTexts. Only missedCallManageText and missedCallSubText are recolored later,
	 * by onResume.
	 */
	TextView buyProAdText,missedCallManageText,missedCallSubText, dualSimText, speedDialSetupText, speedDialAppsText, homeShortcutText, groupShortcutText, effectText, privacyText, keypadSoundText, blockIdText, blockIdSubtext, hideCallerIdServiceText, hideCallerIdServiceSubtext, hideCallerIdText, hideCallerIdSubtext, childLockText, childLockSubtext, betaFeatureText, betaFeatureOptionalText, outScreenBetaText, outScreenBetaSubtext, generalText,
	incomingBetaText, incomingBetaSubtext, callReceiveText, callReceiveSubtext, screenDelayText, screenDelaySubtext, fullScreenIdText, fullScreenIdSubtext, autoReplyText, autoReplySubtext;
	TextView readmeText, aboutText, settingText, displayContactText, realCallerIdText, realCallerIdSubtext, rateUsText, moreAppText, themeText,othersText, facebookSyncText, quickBubbleText, quickBubbleSubtext,csvLogExportText,exportVcfText,businessDialerText,businessDialerSubtext,
	callRecordingText,callRecordingSubtext;
	String pendingText = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}



	/**
	 * Hook run at the end of applyTabIcons, and reached only when all five tab backgrounds were
	 * set without an exception; its body is empty.
	 */
	void onIconsReady() {

	}

	/**
	 * Marks settings as the open page and repaints the host's five tab buttons from theme
	 * drawables. It needs the host to be a Starting_Activity and needs onCreateView to have run,
	 * because themeHelper is null before that. Any exception, such as a failed cast or a null
	 * activity, is swallowed and skips all the remaining steps.
	 */
	void applyTabIcons() {
		try {
			Starting_Activity activity = (Starting_Activity )getActivity();
			activity.swipeTutorialImage.setAnimation(null);
			activity.swipeTutorialImage.setVisibility(View.GONE);
			// The DialpadState flags are set before any drawable is loaded, so they hold even when
			// a later lookup throws.
			DialpadState.settingsOpen = true;
			DialpadState.dialpadOpened = false;
			// Only the settings tab gets "voicemail_s"; the other four tabs use their own plain
			// drawable keys.
			activity.dialButton.setBackground(themeHelper.getDrawableValue("keypad", resources));
			activity.recentButton.setBackground(themeHelper.getDrawableValue("recentcalls", resources));
			activity.favButton.setBackground(themeHelper.getDrawableValue("favorites", resources));
			activity.contactsButton.setBackground(themeHelper.getDrawableValue("contacts", resources));
			activity.settingButton.setBackground(themeHelper.getDrawableValue("voicemail_s", resources));
			onIconsReady();
		} catch (Exception e) {
		}
	}



	/**
	 * Runs the setup in a fixed order: themeHelper and resources first, then the preference load
	 * and write-back, then bindViews, then the row lookups and listeners. If bindViews or an icon
	 * branch ran before themeHelper existed, it would throw NullPointerException.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// resolved against container.
		View view = inflater.inflate(R.layout.voicemail, null);
		themeHelper = new ThemeResourceLoader(getActivity());
		resources = themeHelper.getThemeResources();
		// This private "settings" file is the same one the toggle listeners below commit their
		// changes to, under the same keys.
		preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Each read falls back to true when its key is missing, except "callRecord", which falls
		// back to false.
		fullScreenIdOn = preferences.getBoolean("offonfullscreenid", true);
		outgoingOn = preferences.getBoolean("offonoutgoing", true);
		incomingOn = preferences.getBoolean("offonincoming", true);
		callReceivedOn = preferences.getBoolean("offoncallreceived", true);
		hideAllIdOn = preferences.getBoolean("hideallid", true);
		hideIdOn = preferences.getBoolean("hideid", true);
		blockIdOn = preferences.getBoolean("blockid", true);
		quickToolOn=preferences.getBoolean("quickTool", true);
		keypadSoundOn = preferences.getBoolean("keypadsound", true);
		displayByLastName = preferences.getBoolean("display_by_lastname", true);
		callRecordOn=preferences.getBoolean("callRecord",false);

		// Writes the values just read back out, so on a first launch the keys exist in the file
		// holding their defaults. "hideid" and "blockid" are read above but not written here; they
		// only appear in the file once their toggle is clicked.
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("offonfullscreenid", fullScreenIdOn);
		edit.putBoolean("offonoutgoing", outgoingOn);
		edit.putBoolean("offonincoming", incomingOn);
		edit.putBoolean("offoncallreceived", callReceivedOn);
		edit.putBoolean("hideallid", hideAllIdOn);
		edit.putBoolean("keypadsound", keypadSoundOn);
		edit.putBoolean("display_by_lastname",displayByLastName);
		edit.putBoolean("quickTool",quickToolOn);
		edit.putBoolean("callRecord",callRecordOn);
		// This key is not read above: "real_id_service" is stored as false every time this view is
		// created, whatever it held before.
		edit.putBoolean("real_id_service", false);
		// commit writes synchronously on the calling thread, and its boolean result is ignored; if
		// the write fails, the fields still keep the values that were read.
		edit.commit();

		// Needs themeHelper and resources assigned above, because it reads every label string and
		// color from them.
		bindViews(view);

		if(Build.VERSION.SDK_INT>=24)
		{
		}

		rateUsLayout = view.findViewById(R.id.rateus);
		// Casts the host to Starting_Activity and shows its rateDialog; with any other host, the
		// click throws ClassCastException.
		rateUsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Starting_Activity) getActivity()).rateDialog.show();
			}
		});

		moreAppLayout = view.findViewById(R.id.moreapp);
		// This listener and the other listener classes below receive the fragment itself and do
		// their work outside this file.
		moreAppLayout.setOnClickListener(new MoreAppsClickListener(this));

		buyProLayout=view.findViewById(R.id.buypro);
		buyProLayout.setOnClickListener(new StoreLinkClickListener(this));

		notificationLayout =view.findViewById(R.id.notification);
		// The notification-access row is active from API 18 on; below that it is hidden and gets
		// no listener.
		if(Build.VERSION.SDK_INT>=18)
		{
			notificationLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try {
						// API 23 and up use the Settings constant, while 18 to 22 pass the action
						// as a literal string. If no activity handles the intent,
						// ActivityNotFoundException is caught and the click does nothing.
						if(Build.VERSION.SDK_INT>=23)
						{
							startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
						}
						else
						{
							startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
						}
					} catch (ActivityNotFoundException e) {

					}
				}
			});
		}
		else
		{
			notificationLayout.setVisibility(View.GONE);
		}

		// The SMS and readme rows are wired the same way as the other launcher rows, each handing
		// this fragment to its listener class.
		sendSmsLayout = view.findViewById(R.id.SetSMS_btn_sendSMS);
		sendSmsLayout.setOnClickListener(new SmsActivityClickListener(this));
		readmeLayout = view.findViewById(R.id.readme);
		readmeLayout.setOnClickListener(new ReadmeClickListener(this));
		// Toggles are tied to their rows by these ids alone: outgoingButton is the view with id
		// cb_incoming_call, and incomingButton is the one with id offonbtn.
		fullScreenIdButton = (ImageView) view.findViewById(R.id.fullscreenidbtn);
		outgoingButton = (ImageView) view.findViewById(R.id.cb_incoming_call);
		incomingButton = (ImageView) view.findViewById(R.id.offonbtn);
		callReceivedButton = (ImageView) view.findViewById(R.id.callreceivedbtn);
		hideAllIdButton = (ImageView) view.findViewById(R.id.hideallidbtn);
		keypadSoundButton = (ImageView) view.findViewById(R.id.touchsoundbtn);
		displayByLastNameButton = (ImageView) view.findViewById(R.id.display_contacts_by_btn);

		// Every toggle below except display-by follows this pattern: true shows "button_on", false
		// shows "button_off", and the field is then set again to the value it already had.
		if (fullScreenIdOn == true) {
			fullScreenIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			fullScreenIdOn = true;
		} else {
			fullScreenIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			fullScreenIdOn = false;
		}
		// Clicks go to FullScreenToggleListener, which is given this fragment.
		fullScreenIdButton.setOnClickListener(new FullScreenToggleListener(this));

		// The "display by" toggle shows "off" while sorting by last name.
		if (displayByLastName == true) {
			displayByLastNameButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			displayByLastName = true;
		} else {
			displayByLastNameButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			displayByLastName = false;
		}
		// The icon is inverted relative to the field: true shows the "off" drawable, and a click
		// swaps both together and stores the field.
		displayByLastNameButton.setOnClickListener(new DisplayByLastNameToggleListener(this));

		if (outgoingOn == true) {
			outgoingButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			outgoingOn = true;
		} else {
			outgoingButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			outgoingOn = false;
		}
		outgoingButton.setOnClickListener(new OutgoingToggleListener(this));

		if (incomingOn == true) {
			incomingButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			incomingOn = true;
		} else {
			incomingButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			incomingOn = false;
		}
		// Flips incomingOn, swaps the icon to match and commits "offonincoming". Example: a stored
		// false shows "button_off"; one click shows "button_on" and writes true, and a second
		// click writes false again.
		incomingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (incomingOn == true) {
					incomingButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
					incomingOn = false;
				} else {
					incomingButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
					incomingOn = true;
				}
				// commit blocks the UI thread until the write finishes, so the new value is on
				// disk before the click handler returns.
				preferences.edit().putBoolean("offonincoming", incomingOn).commit();
			}
		});

		if (callReceivedOn == true) {
			callReceivedButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			callReceivedOn = true;
		} else {
			callReceivedButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			callReceivedOn = false;
		}
		// Uses the same flip as the incoming toggle, stored under "offoncallreceived".
		callReceivedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callReceivedOn == true) {
					callReceivedButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
					callReceivedOn = false;
				} else {
					callReceivedButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
					callReceivedOn = true;
				}
				preferences.edit().putBoolean("offoncallreceived", callReceivedOn).commit();
			}
		});

		// "hideid" was not written back in the load step, so until the first click its key can be
		// absent and the read default of true is what shows.
		hideIdButton = (ImageView) view.findViewById(R.id.hideidbutton);
		if (hideIdOn == true) {
			// setImageResource first sets a fixed drawable, and setImageDrawable then replaces it
			// with the theme one, so the theme icon is what gets displayed.
			hideIdButton.setImageResource(R.drawable.button_on);
			hideIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			hideIdOn = true;
		} else {
			hideIdButton.setImageResource(R.drawable.button_off);
			hideIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			hideIdOn = false;
		}

		// Flips hideIdOn and commits "hideid"; from the first click on, the key exists in the
		// file.
		hideIdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hideIdOn == true) {
					hideIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
					hideIdOn = false;
				} else {
					hideIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
					hideIdOn = true;
				}
				preferences.edit().putBoolean("hideid", hideIdOn).commit();
			}
		});

		// The quick bubble row stores its value under the key "quickTool".
		quickBubbleButton = (ImageView) view.findViewById(R.id.quick_bubble_btn);
		if (quickToolOn) {
			quickBubbleButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			quickToolOn = true;
		} else {
			quickBubbleButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			quickToolOn = false;
		}

		// Flips quickToolOn, swaps the icon and commits "quickTool".
		quickBubbleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (quickToolOn) {
					quickBubbleButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
					quickToolOn = false;
				} else {
					quickBubbleButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
					quickToolOn = true;
				}
				preferences.edit().putBoolean("quickTool", quickToolOn).commit();
			}
		});

		// Call recording starts off: a missing "callRecord" key reads as false and shows
		// "button_off".
		recordButton = (ImageView)view.findViewById(R.id.record_btn);
		if(callRecordOn)
		{
			recordButton.setImageDrawable(themeHelper.getDrawableValue("button_on",resources));
			callRecordOn = true;
		}
		else{
			recordButton.setImageDrawable(themeHelper.getDrawableValue("button_off",resources));
			callRecordOn = false;
		}

		// Flips callRecordOn, swaps the icon and commits "callRecord".
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callRecordOn) {
					recordButton.setImageDrawable(themeHelper.getDrawableValue("button_off",resources));
					callRecordOn = false;
				} else {
					recordButton.setImageDrawable(themeHelper.getDrawableValue("button_on",resources));
					callRecordOn = true;
				}
				preferences.edit().putBoolean("callRecord", callRecordOn).commit();
			}
		});

		// Like "hideid", "blockid" is only written by its click listener, so the first display
		// uses the read default of true.
		blockIdButton = (ImageView) view.findViewById(R.id.blockidbutoon);
		if (blockIdOn == true) {
			blockIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			blockIdOn = true;
		} else {
			blockIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			blockIdOn = false;
		}

		// Flips blockIdOn, swaps the icon and commits "blockid".
		blockIdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (blockIdOn == true) {
					blockIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
					blockIdOn = false;
				} else {
					blockIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
					blockIdOn = true;
				}
				preferences.edit().putBoolean("blockid", blockIdOn).commit();
			}
		});

		if (hideAllIdOn == true) {
			hideAllIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			hideAllIdOn = true;
		} else {
			hideAllIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			hideAllIdOn = false;
		}

		// Flips hideAllIdOn, swaps the icon and commits "hideallid".
		hideAllIdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hideAllIdOn == true) {
					hideAllIdButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
					hideAllIdOn = false;
				} else {
					hideAllIdButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
					hideAllIdOn = true;
				}
				preferences.edit().putBoolean("hideallid", hideAllIdOn).commit();
			}
		});

		if (keypadSoundOn == true) {
			keypadSoundButton.setImageDrawable(themeHelper.getDrawableValue("button_on", resources));
			keypadSoundOn = true;
		} else {
			keypadSoundButton.setImageDrawable(themeHelper.getDrawableValue("button_off", resources));
			keypadSoundOn = false;
		}
		// Clicks go to KeypadSoundToggleListener; the icon set just above reflects "keypadsound"
		// as it was read.
		keypadSoundButton.setOnClickListener(new KeypadSoundToggleListener(this));


		// Opens SpeedDialActivity from the host activity's context. This fails if the fragment is
		// detached, because getActivity() would be null.
		speedDialLayout = (LinearLayout) view.findViewById(R.id.speedial);
		speedDialLayout.setOnClickListener(new SpeedDialClickListener(this));
		// The screen delay, child lock and later launcher rows each pass this fragment to their
		// own listener class.
		screenDelayLayout = (LinearLayout) view.findViewById(R.id.screendelay);
		screenDelayLayout.setOnClickListener(new ScreenDelayClickListener(this));
		childLockLayout = (LinearLayout) view.findViewById(R.id.childlock);
		childLockLayout.setOnClickListener(new LockDetailClickListener(this));

		themeLayout = (LinearLayout) view.findViewById(R.id.theme);
		// The theme row gets an empty listener. setOnClickListener makes the view clickable, so
		// taps are taken but nothing happens.
		themeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});




		simManagementLayout = (LinearLayout) view.findViewById(R.id.simmanagement);
		simManagementLayout.setOnClickListener(new DualSimSetupClickListener(this));
		effectLayout = (LinearLayout) view.findViewById(R.id.effect);
		effectLayout.setOnClickListener(new TransitionEffectClickListener(this));
		appDialLayout = (LinearLayout) view.findViewById(R.id.appdial);
		appDialLayout.setOnClickListener(new SpeedDialForAppsClickListener(this));
		shortcutIconLayout = (LinearLayout) view.findViewById(R.id.shortcut_icon);
		shortcutIconLayout.setOnClickListener(new IconCreateClickListener(this));
		shortcutIconGroupLayout = (LinearLayout) view.findViewById(R.id.shortcut_icon_group);
		shortcutIconGroupLayout.setOnClickListener(new IconCreateGroupClickListener(this));

		aboutOptionLayout = (LinearLayout) view.findViewById(R.id.about_option);
		aboutOptionLayout.setOnClickListener(new AboutClickListener(this));

		facebookSyncLayout = (LinearLayout) view.findViewById(R.id.facebook_sync);
		// As with the theme row, taps on the sync row are consumed with no action.
		facebookSyncLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		csvLogExportLayout = (LinearLayout) view.findViewById(R.id.csv_log_export);
		csvLogExportLayout.setOnClickListener(new CallHistoryCsvClickListener(this));

		exportVcfLayout = (LinearLayout) view.findViewById(R.id.export_vcf);
		exportVcfLayout.setOnClickListener(new ContactVcfClickListener(this));

		businessDialerLayout =(LinearLayout) view.findViewById(R.id.businessDialer_layout);
		businessDialerLayout.setOnClickListener(new BusinessDialerClickListener(this));

		// Returned with every toggle drawn and every row wired; the fragment framework then
		// attaches it to container.
		return view;
	}

	final void onPrepare() {
	}

	final void onFinish() {

	}

	/**
	 * Returns true only when an active network exists and reports connected-or-connecting,
	 * available and connected. Example: with no active network, netInfo is null and the result is
	 * false with no further calls. Needs an attached activity, since getActivity() is otherwise
	 * null and the first line throws.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is queried again for the last two checks, so those read the state
		// at that moment rather than netInfo.
		if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * On API 23 and up, the missed-call labels turn theme-colored when this app is an enabled
	 * notification listener and red when it is not. Because this runs on every resume, coming back
	 * from the notification-access screen updates the color.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Any exception, such as a null activity or themeHelper already nulled by releaseViews, is
		// swallowed and leaves the colors as they were.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Set<String> listenerSet = NotificationManagerCompat.getEnabledListenerPackages(getActivity().getApplicationContext());
				if (listenerSet.contains(getActivity().getApplication().getPackageName())) {
					missedCallManageText.setTextColor(themeHelper.getColorValue("field_text_color", resources));
					missedCallSubText.setTextColor(themeHelper.getColorValue("field_text_color", resources));
				} else {
					missedCallManageText.setTextColor(Color.RED);
					missedCallSubText.setTextColor(Color.RED);
				}
			}
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void onPause() {

		super.onPause();

	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
		// Only while the fragment is being removed, it commits one more removal of itself.
		// commitAllowingStateLoss does not throw when the state is already saved, and any other
		// error is logged under the tag "_!onDestroyView dialpad".
		if (isRemoving()) {
			try {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(this).commitAllowingStateLoss();
			} catch (Exception e) {
				Log.d("_!onDestroyView dialpad", " = " + e.getMessage());
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Views are released here rather than in onDestroyView, so the fields and theme references
	 * live until the fragment itself is destroyed; releaseViews runs before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		releaseViews();
		super.onDestroy();


	}

	/**
	 * Clears images and backgrounds first, then nulls the references, so nothing in the view tree
	 * holds theme drawables after this. All work sits in one try. The first null field or other
	 * exception skips every later step, including themeHelper.resetCache(), and is only logged.
	 */
	public void releaseViews() {
		try {
			// setImageBitmap(null) leaves an image view with no drawable; displayByLastNameButton
			// and recordButton get the same result through setImageDrawable(null).
			outgoingButton.setImageBitmap(null);
			incomingButton.setImageBitmap(null);
			callReceivedButton.setImageBitmap(null);
			displayByLastNameButton.setImageDrawable(null);
            recordButton.setImageDrawable(null);
			keypadSoundButton.setImageBitmap(null);
			hideAllIdButton.setImageBitmap(null);
			hideIdButton.setImageBitmap(null);
			blockIdButton.setImageBitmap(null);
			quickBubbleButton.setImageBitmap(null);
			fullScreenIdButton.setImageBitmap(null);

			speedDialLayout.setBackground(null);
			screenDelayLayout.setBackground(null);
			simManagementLayout.setBackground(null);
			childLockLayout.setBackground(null);
			effectLayout.setBackground(null);
			appDialLayout.setBackground(null);
			shortcutIconLayout.setBackground(null);
			shortcutIconGroupLayout.setBackground(null);
			notificationLayout.setBackground(null);

			themeLayout.setBackground(null);

			aboutOptionLayout.setBackground(null);
			facebookSyncLayout.setBackground(null);
			sendSmsLayout.setBackground(null);
			readmeLayout.setBackground(null);
			rateUsLayout.setBackground(null);
			moreAppLayout.setBackground(null);
			csvLogExportLayout.setBackground(null);
			exportVcfLayout.setBackground(null);
			extraLayout.setBackground(null);
			businessDialerLayout.setBackground(null);
			buyProLayout.setBackground(null);

			// clearTexts has its own try, so a failure inside it stays silent and releaseViews
			// goes on to drop the layouts and themeHelper.
			clearTexts();


			spareLayout = null;
			speedDialLayout = null;
			notificationLayout = null;
			screenDelayLayout = null;
			simManagementLayout = null;
			childLockLayout = null;
			effectLayout = null;
			appDialLayout = null;
			shortcutIconLayout = null;
			shortcutIconGroupLayout = null;
			unusedLayout = null;

			themeLayout = null;

			aboutOptionLayout = null;
			facebookSyncLayout = null;
			sendSmsLayout = null;
			readmeLayout = null;
			rateUsLayout = null;
			extraLayout=null;
			csvLogExportLayout = null;
			exportVcfLayout = null;
			moreAppLayout = null;
			buyProLayout=null;
			businessDialerLayout =null;


			// resetCache is called while themeHelper is still set. Once the next line runs, any
			// themed lookup in this fragment, including one from a toggle listener, throws
			// NullPointerException.
			themeHelper.resetCache();
			themeHelper = null;
			resources = null;

			// Only these five toggle fields are nulled; the other six toggle views keep their
			// references, with their images cleared above.
			quickBubbleButton = null;
			blockIdButton = null;
			hideIdButton = null;
			hideAllIdButton = null;
			keypadSoundButton = null;
		}
		catch(Exception e)
		{
			Log.d("_!Error setting"," = "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Blanks each label, then clears and drops the dividers, then drops the labels. One try covers
	 * it all, so the first null reference ends the method silently and leaves every field after it
	 * as it was. missedCallManageText and missedCallSubText are not touched here.
	 */
	void clearTexts()
	{
		try {
		// setText(null) shows an empty string, so the labels lose their theme strings before their
		// references are released.
		dualSimText.setText(null);
		speedDialSetupText.setText(null);
		effectText.setText(null);

		keypadSoundText.setText(null);
		blockIdText.setText(null);
		blockIdSubtext.setText(null);
		hideCallerIdServiceText.setText(null);
		hideCallerIdServiceSubtext.setText(null);
		hideCallerIdText.setText(null);
		hideCallerIdSubtext.setText(null);
		childLockText.setText(null);
		childLockSubtext.setText(null);

		outScreenBetaText.setText(null);
		outScreenBetaSubtext.setText(null);
		incomingBetaText.setText(null);
		incomingBetaSubtext.setText(null);
		callReceiveText.setText(null);
		callReceiveSubtext.setText(null);
		screenDelayText.setText(null);
		screenDelaySubtext.setText(null);
		fullScreenIdText.setText(null);
		fullScreenIdSubtext.setText(null);
		autoReplySubtext.setText(null);
		readmeText.setText(null);
		settingText.setText(null);
		generalText.setText(null);
			displayContactText.setText(null);

		speedDialAppsText.setText(null);
		homeShortcutText.setText(null);
		groupShortcutText.setText(null);

		privacyText.setText(null);
		betaFeatureText.setText(null);
		betaFeatureOptionalText.setText(null);
		autoReplyText.setText(null);
		othersText.setText(null);
		rateUsText.setText(null);
		moreAppText.setText(null);
		realCallerIdText.setText(null);
		realCallerIdSubtext.setText(null);
		themeText.setText(null);
		aboutText.setText(null);
		facebookSyncText.setText(null);
			quickBubbleText.setText(null);

			quickBubbleSubtext.setText(null);

			csvLogExportText.setText(null);
			exportVcfText.setText(null);
			callRecordingSubtext.setText(null);
			callRecordingText.setText(null);

			businessDialerText.setText(null);
			businessDialerSubtext.setText(null);

		// Each divider has its background cleared before its field is set to null, since the field
		// is needed to do the clear.
		divider1.setBackground(null);
		divider1 = null;
		divider2.setBackground(null);
		divider2 = null;
		divider3.setBackground(null);
		divider3 = null;
		divider4.setBackground(null);
		divider4 = null;
		divider5.setBackground(null);
		divider5 = null;
		divider6.setBackground(null);
		divider6 = null;
		divider7.setBackground(null);
		divider7 = null;
		divider8.setBackground(null);
		divider8 = null;
		divider9.setBackground(null);
		divider9 = null;
		divider10.setBackground(null);
		divider10 = null;
		divider11.setBackground(null);
		divider11 = null;
		divider12.setBackground(null);
		divider12 = null;

		divider13.setBackground(null);
		divider13 = null;
		divider14.setBackground(null);
		divider14 = null;
		divider15.setBackground(null);
		divider15 = null;
		divider16.setBackground(null);
		divider16 = null;
		divider17.setBackground(null);
		divider17 = null;
		divider18.setBackground(null);
		divider18 = null;
		divider19.setBackground(null);
		divider19 = null;
		divider20.setBackground(null);
		divider20 = null;
		divider21.setBackground(null);
		divider21 = null;
		divider22.setBackground(null);
		divider22 = null;
		divider23.setBackground(null);
		divider23 = null;
		divider24.setBackground(null);
		divider24 = null;
		divider25.setBackground(null);
		divider25 = null;
		divider26.setBackground(null);
		divider26 = null;
		divider27.setBackground(null);
		divider27 = null;
		divider28.setBackground(null);
		divider28 = null;
		divider29.setBackground(null);
		divider29 = null;
		divider30.setBackground(null);
		divider30 = null;
		divider31.setBackground(null);
		divider31 = null;
		divider32.setBackground(null);
		divider32 = null;
		divider33.setBackground(null);
		divider33 = null;
		divider34.setBackground(null);
		divider34 = null;
		divider35.setBackground(null);
		divider35 = null;
			divider36.setBackground(null);
			divider36 = null;
			divider37.setBackground(null);
			divider37 = null;
			divider38.setBackground(null);
			divider38 = null;
			divider39.setBackground(null);
			divider39 = null;
			divider40.setBackground(null);
			divider40 = null;
			divider41.setBackground(null);
			divider41 = null;

			// Label references are dropped only after all the setText and divider steps above have
			// run.
			dualSimText = null;
			speedDialSetupText = null;
			effectText = null;

			keypadSoundText = null;
			blockIdText = null;
			blockIdSubtext = null;
			hideCallerIdServiceText = null;
			hideCallerIdServiceSubtext = null;
			hideCallerIdText = null;
			hideCallerIdSubtext = null;
			childLockText = null;
			childLockSubtext = null;

			outScreenBetaText = null;
			outScreenBetaSubtext = null;
			incomingBetaText = null;
			incomingBetaSubtext = null;
			callReceiveText = null;
			callReceiveSubtext = null;
			screenDelayText = null;
			screenDelaySubtext = null;
			fullScreenIdText = null;
			fullScreenIdSubtext = null;
			autoReplySubtext = null;
			readmeText = null;
			settingText = null;
			generalText = null;
			displayContactText = null;

			speedDialAppsText = null;
			homeShortcutText = null;
			groupShortcutText = null;


			privacyText = null;
			betaFeatureText = null;
			betaFeatureOptionalText = null;
			autoReplyText = null;
			othersText = null;
			rateUsText = null;
			moreAppText = null;
			realCallerIdText = null;
			realCallerIdSubtext = null;
			themeText = null;
			aboutText = null;
			facebookSyncText = null;
			quickBubbleText = null;
			quickBubbleSubtext = null;
			csvLogExportText = null;
			exportVcfText = null;
			callRecordingSubtext = null;
			callRecordingText = null;
			businessDialerText = null;
			businessDialerSubtext = null;

			// buyProAdText is released here without its text being cleared first.
			buyProAdText=null;


		} catch (Exception e) {
		}
	}

	/**
	 * Delegates to Fragment.getContext unchanged, which returns null while the fragment is not
	 * attached.
	 */
	@Override
	public Context getContext() {
		return super.getContext();
	}

	/**
	 * Finds the labels, section headings and extraLayout in the inflated view and fills them from
	 * the theme: heading backgrounds first, then strings, then text colors by role, then divider
	 * colors. Requires themeHelper and resources. A missing view id gives null, and the next call
	 * on it throws out of onCreateView.
	 */
	private void bindViews(View view) {
		buyProAdText=(TextView) view.findViewById(R.id.buy_pro_ad);

		missedCallManageText=(TextView) view.findViewById(R.id.missed_call_manage_text);
		missedCallSubText=(TextView) view.findViewById(R.id.missed_call_sub_text);

		// Assignments without a cast rely on the generic findViewById, which infers TextView from
		// the field type.
		dualSimText =  view.findViewById(R.id.dual_sim_text);
		displayContactText =  view.findViewById(R.id.display_contact_text);
		speedDialSetupText =  view.findViewById(R.id.speed_dial_setup_text);
		speedDialAppsText =  view.findViewById(R.id.speen_dial_apps_text);
		homeShortcutText =  view.findViewById(R.id.home_shortcut_text);
		groupShortcutText =  view.findViewById(R.id.group_shortcut_text);
		effectText =  view.findViewById(R.id.effect_text);

		keypadSoundText =  view.findViewById(R.id.keypad_sound_text);
		blockIdText =  view.findViewById(R.id.block_id_text);

		hideCallerIdServiceText =  view.findViewById(R.id.hide_caller_id_service_text);

		hideCallerIdText =  view.findViewById(R.id.hide_caller_id_text);
		childLockText =  view.findViewById(R.id.child_lock_text);

		outScreenBetaText =  view.findViewById(R.id.out_screen_beta_text);
		incomingBetaText =  view.findViewById(R.id.incoming_beta_text);
		callReceiveText =  view.findViewById(R.id.call_receive_text);
		screenDelayText =  view.findViewById(R.id.screen_delay_text);
		fullScreenIdText =  view.findViewById(R.id.full_screen_id_text);
		autoReplyText =  view.findViewById(R.id.auto_reply_text);
		readmeText =  view.findViewById(R.id.readme_text);
		rateUsText =  view.findViewById(R.id.rateus_text);
		moreAppText =  view.findViewById(R.id.more_app_text);
		realCallerIdText =  view.findViewById(R.id.real_caller_id_text);
		aboutText =  view.findViewById(R.id.about_textview);
		facebookSyncText =  view.findViewById(R.id.facebook_sync_text);
		quickBubbleText=(TextView)view.findViewById(R.id.quick_bubble_text);
		callRecordingText=(TextView)view.findViewById(R.id.call_recording_text);

		blockIdSubtext =  view.findViewById(R.id.block_id_subtext);
		hideCallerIdServiceSubtext =  view.findViewById(R.id.hide_caller_id_service_subtext);
		hideCallerIdSubtext =  view.findViewById(R.id.hide_caller_id_subtext);
		childLockSubtext =  view.findViewById(R.id.child_lock_subtext);
		outScreenBetaSubtext =  view.findViewById(R.id.out_screen_beta_subtext);
		incomingBetaSubtext =  view.findViewById(R.id.incoming_beta_subtext);
		callReceiveSubtext =  view.findViewById(R.id.call_receive_subtext);
		screenDelaySubtext =  view.findViewById(R.id.screen_delay_subtext);
		fullScreenIdSubtext =  view.findViewById(R.id.full_screen_id_subtext);
		autoReplySubtext =  view.findViewById(R.id.auto_reply_subtext);
		realCallerIdSubtext =  view.findViewById(R.id.real_caller_id_subtext);
		themeText =  view.findViewById(R.id.theme_text);
		quickBubbleSubtext=(TextView)view.findViewById(R.id.quick_bubble_subtext);
		callRecordingSubtext=(TextView)view.findViewById(R.id.call_recording_subtext);
		csvLogExportText =  view.findViewById(R.id.csv_log_export_text);
		exportVcfText =  view.findViewById(R.id.export_vcf_text);

		businessDialerText =  view.findViewById(R.id.businessDialerText);
		businessDialerSubtext =  view.findViewById(R.id.businessDialerSubtext);


		othersText =  view.findViewById(R.id.others_text);
		betaFeatureText = (TextView) view.findViewById(R.id.beta_feature_text);
		betaFeatureOptionalText =  view.findViewById(R.id.beta_feature_optional_text);
		privacyText =  view.findViewById(R.id.privacy_text);
		generalText =  view.findViewById(R.id.general_text);
		extraLayout=(LinearLayout) view.findViewById(R.id.extra_layout);
		settingText =  view.findViewById(R.id.setting_text);

		// Five heading texts and extraLayout share the "option_heading" background.
		othersText.setBackgroundColor(themeHelper.getColorValue("option_heading", resources));
		betaFeatureText.setBackgroundColor(themeHelper.getColorValue("option_heading", resources));
		betaFeatureOptionalText.setBackgroundColor(themeHelper.getColorValue("option_heading", resources));
		privacyText.setBackgroundColor(themeHelper.getColorValue("option_heading", resources));
		generalText.setBackgroundColor(themeHelper.getColorValue("option_heading", resources));
		extraLayout.setBackgroundColor(themeHelper.getColorValue("option_heading", resources));


		buyProAdText.setText(themeHelper.getStringValue("buypro", resources));

		// From API 23, the missed-call row uses the "_m" strings and starts red, and onResume then
		// switches it to the theme color if notification access is on. Below 23, the plain strings
		// and the theme color are used, and onResume leaves them alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			missedCallManageText.setText(themeHelper.getStringValue("notionoff_m", resources));
			missedCallSubText.setText(themeHelper.getStringValue("noti_subtext_m", resources));
			missedCallManageText.setTextColor(Color.RED);
			missedCallSubText.setTextColor(Color.RED);
		}
		else
		{
			missedCallManageText.setText(themeHelper.getStringValue("notionoff", resources));
			missedCallSubText.setText(themeHelper.getStringValue("noti_subtext", resources));
			missedCallManageText.setTextColor(themeHelper.getColorValue("field_text_color", resources));
			missedCallSubText.setTextColor(themeHelper.getColorValue("field_text_color", resources));
		}
		dualSimText.setText(themeHelper.getStringValue("simmanagement", resources));
		speedDialSetupText.setText(themeHelper.getStringValue("speeddial", resources));
		effectText.setText(themeHelper.getStringValue("effect_string", resources));
		keypadSoundText.setText(themeHelper.getStringValue("touchsound", resources));
		blockIdText.setText(themeHelper.getStringValue("onoffblockid", resources));
		blockIdSubtext.setText(themeHelper.getStringValue("block_subtext", resources));
		hideCallerIdServiceText.setText(themeHelper.getStringValue("onoffhideid", resources));
		hideCallerIdServiceSubtext.setText(themeHelper.getStringValue("hide_service_subtext", resources));
		hideCallerIdText.setText(themeHelper.getStringValue("onoffhideallid", resources));
		hideCallerIdSubtext.setText(themeHelper.getStringValue("hide_all_subtext", resources));
		childLockText.setText(themeHelper.getStringValue("childlockonoff", resources));
		childLockSubtext.setText(themeHelper.getStringValue("outgoinglock", resources));
		outScreenBetaText.setText(themeHelper.getStringValue("onoffoutgoing", resources));
		// The outgoing, incoming and call-received subtexts all show the same "outgoing_subtext_"
		// string.
		outScreenBetaSubtext.setText(themeHelper.getStringValue("outgoing_subtext_", resources));
		incomingBetaText.setText(themeHelper.getStringValue("onoffincoming", resources));
		incomingBetaSubtext.setText(themeHelper.getStringValue("outgoing_subtext_", resources));
		callReceiveText.setText(themeHelper.getStringValue("onoffcallreceived", resources));
		callReceiveSubtext.setText(themeHelper.getStringValue("outgoing_subtext_", resources));
		screenDelayText.setText(themeHelper.getStringValue("screendelay", resources));
		screenDelaySubtext.setText(themeHelper.getStringValue("delay_subtext", resources));
		fullScreenIdText.setText(themeHelper.getStringValue("onofffullscreenid", resources));
		fullScreenIdSubtext.setText(themeHelper.getStringValue("full_screen_photo_id_subtext", resources));
		autoReplySubtext.setText(themeHelper.getStringValue("auto_reply_subtext", resources));
		readmeText.setText(themeHelper.getStringValue("readme", resources));
		settingText.setText(themeHelper.getStringValue("setting_text", resources));
		generalText.setText(themeHelper.getStringValue("general_option_setting", resources));
		displayContactText.setText(themeHelper.getStringValue("display_contact_by_text", resources));

		speedDialAppsText.setText(themeHelper.getStringValue("speed_dial_app_text", resources));
		homeShortcutText.setText(themeHelper.getStringValue("homescreen_shortcut_text", resources));
		groupShortcutText.setText(themeHelper.getStringValue("group_shortcut_text", resources));

		privacyText.setText(themeHelper.getStringValue("privacy_option_setting", resources));
		betaFeatureText.setText(themeHelper.getStringValue("beta_feature_text", resources));
		betaFeatureOptionalText.setText(themeHelper.getStringValue("beta_feature_option_text", resources));
		autoReplyText.setText(themeHelper.getStringValue("auto_reply_text", resources));
		othersText.setText(themeHelper.getStringValue("others_option_text", resources));
		rateUsText.setText(themeHelper.getStringValue("rate_us_text", resources));
		moreAppText.setText(themeHelper.getStringValue("more_app_text", resources));
		realCallerIdText.setText(themeHelper.getStringValue("real_caller_id_text", resources));
		realCallerIdSubtext.setText(themeHelper.getStringValue("real_caller_id_subtext", resources));
		themeText.setText(themeHelper.getStringValue("theme_text", resources));
		aboutText.setText(themeHelper.getStringValue("about_us", resources));
		facebookSyncText.setText(themeHelper.getStringValue("fb_sync_login", resources));
		quickBubbleText.setText(themeHelper.getStringValue("quick_tool_text", resources));
		quickBubbleSubtext.setText(themeHelper.getStringValue("quick_tool_subtext", resources));
		callRecordingSubtext.setText(themeHelper.getStringValue("call_record_subtext", resources));
		callRecordingText.setText(themeHelper.getStringValue("call_record_text", resources));
		csvLogExportText.setText(themeHelper.getStringValue("export_csv", resources));
		exportVcfText.setText(themeHelper.getStringValue("export_vcf", resources));

		businessDialerText.setText(themeHelper.getStringValue("business_dialer_text", resources));
		businessDialerSubtext.setText(themeHelper.getStringValue("business_dialer_subtext", resources));



		// Main labels use "field_text_color", subtexts use "hint_color_setting", the four section
		// headings use "option_color" and the title uses "title_color".
		buyProAdText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		dualSimText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		displayContactText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		speedDialSetupText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		speedDialAppsText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		homeShortcutText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		groupShortcutText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		effectText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		keypadSoundText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		blockIdText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		hideCallerIdServiceText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		hideCallerIdText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		childLockText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		betaFeatureOptionalText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		outScreenBetaText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		incomingBetaText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		callReceiveText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		screenDelayText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		fullScreenIdText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		autoReplyText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		readmeText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		rateUsText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		moreAppText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		realCallerIdText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		themeText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		aboutText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		facebookSyncText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		quickBubbleText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		callRecordingText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		csvLogExportText.setTextColor(themeHelper.getColorValue("field_text_color",resources));
		exportVcfText.setTextColor(themeHelper.getColorValue("field_text_color",resources));

		businessDialerText.setTextColor(themeHelper.getColorValue("field_text_color",resources));



		blockIdSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting", resources));
		hideCallerIdServiceSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		hideCallerIdSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		childLockSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		outScreenBetaSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		incomingBetaSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		callReceiveSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		screenDelaySubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		fullScreenIdSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		autoReplySubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		realCallerIdSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		quickBubbleSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		callRecordingSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));
		businessDialerSubtext.setTextColor(themeHelper.getColorValue("hint_color_setting",resources));


		othersText.setTextColor(themeHelper.getColorValue("option_color",resources));
		betaFeatureText.setTextColor(themeHelper.getColorValue("option_color",resources));
		privacyText.setTextColor(themeHelper.getColorValue("option_color",resources));
		generalText.setTextColor(themeHelper.getColorValue("option_color",resources));


		settingText.setTextColor(themeHelper.getColorValue("title_color",resources));
		// Each call colors the view with the given id; divider36 to divider41 pair with suffixed
		// ids such as view16_1 and view30_3.
		setDividerColor(view,divider1, R.id.view1);
		setDividerColor(view,divider2, R.id.view2);
		setDividerColor(view,divider3, R.id.view3);
		setDividerColor(view,divider4, R.id.view4);
		setDividerColor(view,divider5, R.id.view5);
		setDividerColor(view,divider6, R.id.view6);
		setDividerColor(view,divider7, R.id.view7);
		setDividerColor(view,divider8, R.id.view8);
		setDividerColor(view,divider9, R.id.view9);
		setDividerColor(view,divider10, R.id.view10);
		setDividerColor(view,divider11, R.id.view11);
		setDividerColor(view,divider12, R.id.view12);
		setDividerColor(view,divider13, R.id.view13);
		setDividerColor(view,divider14, R.id.view14);
		setDividerColor(view,divider15, R.id.view15);
		setDividerColor(view,divider16, R.id.view16);
		setDividerColor(view,divider17, R.id.view17);
		setDividerColor(view,divider18, R.id.view18);
		setDividerColor(view,divider19, R.id.view19);
		setDividerColor(view,divider20, R.id.view20);
		setDividerColor(view,divider21, R.id.view21);
		setDividerColor(view,divider22, R.id.view22);
		setDividerColor(view,divider23, R.id.view23);
		setDividerColor(view,divider24, R.id.view24);
		setDividerColor(view,divider25, R.id.view25);
		setDividerColor(view,divider26, R.id.view26);
		setDividerColor(view,divider27, R.id.view27);
		setDividerColor(view,divider28, R.id.view28);
		setDividerColor(view,divider29, R.id.view29);
		setDividerColor(view,divider30, R.id.view30);
		setDividerColor(view,divider31, R.id.view31);
		setDividerColor(view,divider32, R.id.view32);
		setDividerColor(view,divider33, R.id.view33);
		setDividerColor(view,divider34, R.id.view34);
		setDividerColor(view,divider35, R.id.view35);
		setDividerColor(view,divider36, R.id.view16_1);
		setDividerColor(view,divider37, R.id.view30_1);
		setDividerColor(view,divider38, R.id.view30_2);
		setDividerColor(view,divider39, R.id.view17_1);
		setDividerColor(view,divider40, R.id.view17_2);
		setDividerColor(view,divider41, R.id.view30_3);


	}

	/**
	 * Finds the view with id under v and paints its background in the theme's "divider_color". The
	 * id must exist in v, or the lookup returns null and the next call throws.
	 */
	public void setDividerColor(View v,View divider,int id) {
		divider =  v.findViewById(id);
		divider.setBackgroundColor(themeHelper.getColorValue("divider_color",resources));
	}




}
