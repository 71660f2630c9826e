/*
 * Builds the overlay from the incoming_caller_screen layout, themes its buttons and fills in the
 * caller details. It then adds the overlay to the WindowManager as a full-screen window that shows
 * over the lock screen and turns the display on. Buttons and the unlock bar are served by listener
 * classes that receive this activity. SMS sent and delivered receivers are registered for the
 * reply path, and call-state listening starts last, after awaitingOffhook is set. Fields are
 * package-visible because IncomingCallStateListener reads and changes them.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.InputStream;

/**
 * The caller-ID screen of a ringing call, opened by CallStateReceiver with the number in
 * "incoming_phone_number". Its views are laid over every window (overlayView in windowManager),
 * so they stay above the system's own call screen. Answer: the call button or the unlock bar;
 * decline: the decline button (tap or long press) or its label; decline with an SMS: the reply
 * menu. The call state (IncomingCallStateListener) closes it when the call goes idle.
 */
public class IncomingCallerScreen extends AppCompatActivity {
    Animation clickAnimation;
    String contactName, incomingNumber, replyMessage;
    WindowManager windowManager;
    View overlayView;
    SharedPreferences settingsPrefs, hiddenCallerPrefs;
    TelephonyManager telephonyManager;
    IncomingCallStateListener callStateListener;
    // Set while the call rings: an answer made elsewhere (off-hook) is then followed like ours.
    boolean awaitingOffhook;
    ImageView callerPhoto, backgroundImage, acceptImage, rejectImage, smsImage;
    TextView nameText, numberText, declineText;
    UnlockBar unlockBar;
    ThemeResourceLoader themeHelper;
    Resources resources;
    BroadcastReceiver sentReceiver, deliveredReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        incomingNumber = getIntent().getStringExtra("incoming_phone_number");
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();
        settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        hiddenCallerPrefs = getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.myfadein);

        // Inflated with no parent, because the view is attached to windowManager below rather than
        // set as the activity's content.
        overlayView = LayoutInflater.from(this).inflate(R.layout.incoming_caller_screen, null);
        callerPhoto = (ImageView) overlayView.findViewById(R.id.caller_photo);
        backgroundImage = (ImageView) overlayView.findViewById(R.id.incoming_background);
        acceptImage = (ImageView) overlayView.findViewById(R.id.accept_call);
        rejectImage = (ImageView) overlayView.findViewById(R.id.reject_call);
        smsImage = (ImageView) overlayView.findViewById(R.id.sms_reply);
        nameText = (TextView) overlayView.findViewById(R.id.caller_name);
        numberText = (TextView) overlayView.findViewById(R.id.caller_number);
        declineText = (TextView) overlayView.findViewById(R.id.decline_text);
        unlockBar = (UnlockBar) overlayView.findViewById(R.id.unlock_bar);

        acceptImage.setImageDrawable(themeHelper.getDrawableValue("callicon", resources));
        rejectImage.setImageDrawable(themeHelper.getDrawableValue("callend", resources));
        smsImage.setImageDrawable(themeHelper.getDrawableValue("messege", resources));
        backgroundImage.setImageDrawable(themeHelper.getDrawableValue("bg", resources));
        // showCaller runs before the listeners are attached and sets contactName, which the
        // off-hook handler later passes to CallReceivedScreen.
        showCaller();

        acceptImage.setOnClickListener(new AnimatedFirstClickListener(this));
        rejectImage.setOnClickListener(new AnimatedSecondClickListener(this));
        rejectImage.setOnLongClickListener(new AnimatedLongClickListener(this));
        declineText.setOnClickListener(new AnimatedThirdClickListener(this));
        unlockBar.setOnUnlockListener(new IncomingCallerCloseCallback(this));
        unlockBar.setOnProgressListener(new ScreenAlphaListener(this, (LinearLayout) overlayView.findViewById(R.id.incoming_info)));
        smsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyMenu(v);
            }
        });

        // Receivers are registered by the action strings "SMS_SENT" and "SMS_DELIVERED". onDestroy
        // unregisters both, so registration must stay in onCreate.
        sentReceiver = new SmsSentResultReceiver(this);
        deliveredReceiver = new SmsDeliveryReceiver(this);
        // API 33 added the register overload that takes an export flag. Older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"), Context.RECEIVER_EXPORTED);
            registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
            registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // From API 26, apps must use TYPE_APPLICATION_OVERLAY because TYPE_PHONE is no longer
        // allowed for them. Both types need the draw-over-other-apps permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
        // Once added, the overlay is not removed when the activity finishes. It must be taken off
        // through windowManager, as IncomingCallStateListener does on idle and off-hook.
        windowManager.addView(overlayView, params);

        // Set before listen, because registering a PhoneStateListener reports the current state at
        // once, and an off-hook state must find the flag already set.
        awaitingOffhook = true;
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new IncomingCallStateListener(this, this);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Name, number and photo of the caller. A saved contact shows its name over the number, and
     * its photo, full screen too when "offonfullscreenid" is on; an unknown number shows the
     * number. A hidden caller ("hideallid", or "hideid" with the number in "hidecallerid") shows
     * as "Unknown", with no number and no photo.
     */
    void showCaller() {
        // hidden is decided before the lookup, but the lookup still runs, so contactName is set
        // for the off-hook handler even for a hidden caller.
        boolean hidden = isCallerHidden(this, incomingNumber);
        Bitmap photo = null;
        // Example: an unsaved number yields no row, so contactName stays null and the number
        // itself is shown as the name.
        Cursor cursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingNumber)),
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(1);
                // The two-argument form returns the contact's small photo, or null when there is
                // none.
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cursor.getString(0)));
                if (input != null) {
                    photo = BitmapFactory.decodeStream(input);
                }
            }
            cursor.close();
        }
        if (hidden) {
            nameText.setText("Unknown");
            numberText.setText("");
            callerPhoto.setImageDrawable(themeHelper.getDrawableValue("unknownnumber", resources));
        } else if (contactName == null) {
            nameText.setText(incomingNumber);
            numberText.setText("");
            callerPhoto.setImageDrawable(themeHelper.getDrawableValue("unknownnumber", resources));
        } else {
            nameText.setText(contactName);
            numberText.setText(incomingNumber);
            if (photo != null) {
                callerPhoto.setImageBitmap(photo);
                // The setting defaults to true, so with nothing saved, a contact's photo also
                // fills the background.
                if (settingsPrefs.getBoolean("offonfullscreenid", true)) {
                    backgroundImage.setImageBitmap(photo);
                }
            } else {
                callerPhoto.setImageDrawable(themeHelper.getDrawableValue("unknownnumber", resources));
            }
        }
    }

    /** "hideallid", or "hideid" with the number in "hidecallerid": the caller's ID is not shown. */
    static boolean isCallerHidden(Context context, String number) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With no settings saved, hideallid reads false and hideid reads true, so only numbers
        // stored as true in "hidecallerid" are hidden. Example: "555-1234" checks the key
        // "5551234".
        return settings.getBoolean("hideallid", false) || (settings.getBoolean("hideid", true)
                && context.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE).getBoolean(PhoneNumberUtils.stripSeparators(number), false));
    }

    /**
     * The reply menu offers the messages kept in "settings" under sms_reply_1 to sms_reply_4,
     * or reply_messages where one is not set.
     */
    void showReplyMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        String[] defaults = getResources().getStringArray(R.array.reply_messages);
        for (int i = 0; i < defaults.length; i++) {
            // Item ids and order follow the array index i, while the preference key is 1-based:
            // item 0 reads sms_reply_1.
            popup.getMenu().add(Menu.NONE, i, i, settingsPrefs.getString("sms_reply_" + (i + 1), defaults[i]));
        }
        popup.setOnMenuItemClickListener(new SmsReplyMenuListener(this));
        popup.show();
    }

    /** Answers through AutoAnswerRunnable, which then opens the next screen. */
    void answerCall() {
        // Cleared first, so the off-hook event caused by this answer is ignored by
        // IncomingCallStateListener.
        awaitingOffhook = false;
        // Posted rather than run inline, so the answer happens after the current click handling
        // returns.
        new Handler().post(new AutoAnswerRunnable(this));
    }

    void answerCallApi23() {
        // Acts only on API 26 and up, where acceptRingingCall exists and requires the
        // ANSWER_PHONE_CALLS permission. On older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            ((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
        }
    }

    /** Rejects the call; its going idle then closes this screen (IncomingCallStateListener). */
    void declineCall() {
        CallStateReceiver.endCall(this);
    }

    /** The unlock bar slid to its end: the call is answered and the screen gives way. */
    void closeCallerScreen() {
        answerCall();
    }

    /** Back takes the caller ID away and leaves the call to the system's screen. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not finish the activity directly.
        // IncomingCallerDismissCallback handles the dismissal.
        new IncomingCallerDismissCallback(this).refresh();
    }

    @Override
    protected void onDestroy() {
        // Matches the two registrations in onCreate one for one. Unregistering a receiver that was
        // never registered would throw IllegalArgumentException.
        unregisterReceiver(sentReceiver);
        unregisterReceiver(deliveredReceiver);
        super.onDestroy();
    }
}
