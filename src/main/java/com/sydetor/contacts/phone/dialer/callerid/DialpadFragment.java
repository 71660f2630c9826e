/*
 * Builds and runs a themed phone keypad. onCreateView writes first-run defaults, loads drawables
 * and colors through ThemeResourceLoader, binds the views, and attaches one listener object per
 * key, each holding this fragment and reading or writing its package-level fields. It then
 * registers with the shared CallerIdNotifier and fills the number from the launching intent.
 * Listeners such as DialpadClickListener share contactIndex, lastContactIndex and currentContact
 * to step through contact matches. Digit-key tags mark the mode: "empty" for plain dialing, or app
 * names once setupSpeedDial turns keys 4 to 9 into shortcuts; launchApp and showDialKeys undo
 * this. onDestroy unregisters and releases the views.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;
import com.sydetor.contacts.phone.dialer.callerid.loader.CallerIdNotifier;
import com.sydetor.contacts.phone.dialer.callerid.loader.LoadListener;
import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class DialpadFragment extends Fragment implements LoadListener {

    int counter = 0;
    SharedPreferences settingsPrefs;
    SharedPreferences introPrefs;
    LinearLayout animatedLayout;

    Handler handler;

    private ImageView callButton;
    private ImageView clearButton;
    private ImageView starButton;
    private ImageView hashButton;
    ImageView addButton;

    String pendingNumber;

    /**
     * Indexed by the digit each key dials, 0 to 9. A key's tag is "empty" in plain dial mode, or
     * an app name once setupSpeedDial has turned keys 4 to 9 into shortcuts.
     */
    ImageView[] digitButtons;
    Runnable delayedRunnable;
    Animation fadeOutAnimation;
    Animation fadeInAnimation;
    private Bitmap contactBitmap;
    ThemeResourceLoader themeHelper;
    Resources resources;
    TextView numberText;
    TextView nameText;
    SearchItem currentContact;
    private LinearLayout numberContainer;
    private LinearLayout singleSimLayout;

    /**
     * One instance serves both the number container and the name text, so a tap on either advances
     * the same match sequence.
     */
    private View.OnClickListener numberClickListener = new DialpadClickListener(this);
    /**
     * numberLongClickListener is attached to the same two views as numberClickListener in
     * setupListeners.
     */
    private View.OnLongClickListener secondLongClickListener = new CopyNumberLongClickListener(this), numberLongClickListener = new PrevMatchLongClickListener(this);

    /**
     * Reread from the "keypadsound" preference on every playKeySound call, so this initial value
     * is overwritten before it is used.
     */
    boolean keypadSoundEnabled = true;
    /**
     * Created once in setupListeners if still null, then reused by playKeySound through reset for
     * each key sound.
     */
    MediaPlayer keypadPlayer ;

    ImageView touchForT9Image;
    TextView touchForT9Text;
    /**
     * Index of the next match DialpadClickListener will show; it wraps to 0 after the last entry.
     */
    int contactIndex = 0;
    /**
     * Index of the match shown most recently. The value -1 makes the next tap skip one entry.
     */
    int lastContactIndex = 0;
    int pressCount = 0;
    SharedPreferences preferences;
    /**
     * Stops the rate dialog from being configured more than once during this fragment's life.
     */
    boolean rateDialogPending = true;
    boolean keypadVisible = true;
    boolean touchHintEnabled = true;
    boolean wasShown = false;
    Activity activity;
    boolean isRunning = false;
    PopupWindow appIconsPopup;
    int speedDialIndex = 0;

    Drawable defaultDrawable = null;
    /**
     * True after showDialKeys, so only the first setupSpeedDial that follows plays the fade-in on
     * keys 4 to 9.
     */
    boolean speedDialFirstRun = true;
    SharedPreferences dialerPrefs;
    /**
     * Shared instance from getInstance with the application context. It is registered in
     * initContactManager and unregistered in onDestroy.
     */
    CallerIdNotifier contactManager;
    String pendingTag = null;

    // Lets the separate key listener classes play a key sound.
    static void playSound(DialpadFragment fragment, String key, MediaPlayer mediaPlayer) {
        fragment.playKeySound(key, mediaPlayer);
    }

    /**
     * Both LoadListener callbacks are empty, so load events from the contact manager cause no work
     * in this class.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout is not attached here; the returned view is
        // handed to the fragment manager.
        View view = inflater.inflate(R.layout.dialpade, null);
        settingsPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Stays false until the defaults block below has run once; that block then stores it as
        // true.
        boolean testValue = settingsPrefs.getBoolean("test", false);
        handler = new Handler();

        touchForT9Image = (ImageView) view.findViewById(R.id.touch_for_t9);
        touchForT9Text = (TextView) view.findViewById(R.id.touch_for_t9_text);

        // Reads the intro flags "tapintro" and "popupintro", which track one-time hints.
        introPrefs = getActivity().getApplicationContext().getSharedPreferences("loadintro", Context.MODE_PRIVATE);
        pressCount = 0;

        // First launch: store the default settings
        if (!testValue) {
            SharedPreferences.Editor settingsEditor = settingsPrefs.edit();
            settingsEditor.putBoolean("offonfullscreenid", true);
            settingsEditor.putBoolean("offonoutgoing", false);
            settingsEditor.putBoolean("offonincoming", false);
            settingsEditor.putBoolean("offoncallreceived", false);
            // Storing "test" as true keeps this defaults block from running again while the
            // "settings" file persists.
            settingsEditor.putBoolean("test", true);
            settingsEditor.putBoolean("keypadsound", true);
            settingsEditor.putBoolean("hideallid", false);
            settingsEditor.putBoolean("hideid", true);
            settingsEditor.putBoolean("blockid", true);
            settingsEditor.putBoolean("quickTool", true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            }

            // Devices on API 23 and newer get a 200 ms incoming delay, older ones 500 ms. The
            // outgoing delay is 600 ms on every device.
            int incomingDelay = Build.VERSION.SDK_INT >= 23 ? 200 : 500;
            settingsEditor.putInt("outgoingdelay", 600);
            settingsEditor.putInt("incomingdelay", incomingDelay);

            // commit writes synchronously, so the defaults are stored before the rest of this
            // method reads settings.
            settingsEditor.commit();
        }

        // Must be created before bindViews, which fetches every key drawable and text color
        // through this helper and its resources.
        themeHelper = new ThemeResourceLoader(getActivity());
        resources = themeHelper.getThemeResources();

        // bindViews has to run first: setupListeners and hideActionButtons dereference the bound
        // views. handleIncomingIntent runs last because it needs numberText, callButton and
        // handler.
        bindViews(view);
        setupListeners();
        hideActionButtons();
        initContactManager();
        handleIncomingIntent();

        preferences = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The rate dialog is configured only after "first_screen" has been stored as false. When
        // the key is missing, the default true skips this.
        if (!preferences.getBoolean("first_screen", true)) {
            if (rateDialogPending) {
                rateDialogPending = false;
                ((Starting_Activity) getActivity()).rateDialog.setMessage(getResources().getString(R.string.rate_message))
                        .setTitle(getResources().getString(R.string.rate_title)).setCancelable(false).setThreshold(3).setStars(2);
            }
        }

        return view;
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so fadeInActionButtons can later show them
     * without shifting the other views.
     */
    protected void hideActionButtons() {
        addButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
    }

    public void attachContext(Context context) {
    }

    /**
     * register(this) must stay paired with the unregister in onDestroy, because the manager is a
     * shared instance obtained by getInstance.
     */
    protected void initContactManager() {
        attachContext(getActivity());
        contactManager = CallerIdNotifier.getInstance(getActivity().getApplicationContext());
        contactManager.register(this);
    }


    /**
     * Wires key images and listeners. The view fields, themeHelper and resources must already be
     * set by bindViews and onCreateView.
     */
    private void setupListeners() {
        setStatefulDrawable(clearButton, themeHelper.getDrawableValue("d_clear_s", resources), themeHelper.getDrawableValue("d_clear", resources));
        setStatefulDrawable(callButton, themeHelper.getDrawableValue("d_call_s", resources), themeHelper.getDrawableValue("d_call", resources));
        addButton.setImageDrawable(themeHelper.getDrawableValue("d_add", resources));

        numberText.addTextChangedListener(new DigitsTextWatcher(this));

        // One player is kept for all key sounds instead of creating one per press.
        if (keypadPlayer == null) keypadPlayer = new MediaPlayer();

        numberText.requestFocus();

        // Each digit key gets its own listener carrying both the numeric index and its string
        // form.
        for (int index = 0; index < 10; index++) {
            final String value = String.valueOf(index);
            digitButtons[index].setOnClickListener(new DigitButtonClickListener(this, index, value));
        }

        for (int index = 0; index < 10; index++) {
            final String value = String.valueOf(index);

            digitButtons[index].setOnLongClickListener(new SpeedDialLoadLongClickListener(this, value));
        }

        numberContainer.setOnClickListener(numberClickListener);
        nameText.setOnClickListener(numberClickListener);

        numberContainer.setOnLongClickListener(numberLongClickListener);
        nameText.setOnLongClickListener(numberLongClickListener);

        // A view holds a single long-click listener, so this replaces the
        // SpeedDialLoadLongClickListener set on key 0 in the loop above.
        digitButtons[0].setLongClickable(true);
        digitButtons[0].setOnLongClickListener(new PlusLongClickListener(this));
        clearButton.setOnClickListener(new BackspaceClickListener(this));
        clearButton.setOnLongClickListener(new ClearLongClickListener(this));
        callButton.setOnClickListener(new DialButtonListener(this));
        // The star and hash keys carry their symbols as tags, while digit keys carry "empty" or
        // app names.
        starButton.setTag("*");
        starButton.setOnClickListener(new StarKeyListener(this));
        hashButton.setTag("#");
        hashButton.setOnClickListener(new HashKeyListener(this));
        // Long-pressing hash and star opens the speed dial and apps handlers instead of entering
        // symbols.
        hashButton.setOnLongClickListener(new SpeedDialLongClickListener(this));
        starButton.setOnLongClickListener(new AppsLongClickListener(this));
        addButton.setOnClickListener(new DialpadAddContactClickListener(this));
    }

    /**
     * Shows the tap hint with its bounce animation only while "tapintro" is still true, then
     * stores false. The hint therefore appears once per intro preferences file.
     */
    final void showTapHint() {
        if (introPrefs.getBoolean("tapintro", true)) {
            touchForT9Image.setVisibility(View.VISIBLE);
            touchForT9Text.setVisibility(View.VISIBLE);
            Animation myAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.up_down_for_into);
            touchForT9Image.startAnimation(myAnimation);

            SharedPreferences.Editor introEditor = introPrefs.edit();
            introEditor.putBoolean("tapintro", false);
            introEditor.commit();
        }
    }

    /**
     * Always hides the tap hint. The app-icons popup is shown once, and only after the tap hint
     * has already been used up.
     */
    final void hideTapHint() {
        touchForT9Image.setVisibility(View.GONE);
        touchForT9Text.setVisibility(View.GONE);
        touchForT9Image.setAnimation(null);
        // With the default true for "popupintro" and the default true for "tapintro", a fresh
        // install skips the popup here until showTapHint has stored "tapintro" as false.
        if (introPrefs.getBoolean("popupintro", true)) {
            if (!introPrefs.getBoolean("tapintro", true)) {

                showAppIconsPopup();

                SharedPreferences.Editor introEditor = introPrefs.edit();
                introEditor.putBoolean("popupintro", false);
                introEditor.commit();
            }
        }
    }

    /**
     * Opens a full-screen, focusable popup explaining the app icons. A tap on its layout is handed
     * to ClearFingersClickListener with the popup view.
     */
    void showAppIconsPopup() {
        Context context = getActivity().getBaseContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.intro_layout_app_icons, null);

        // Both size arguments are MATCH_PARENT, and the final true makes the popup take focus.
        appIconsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        appIconsPopup.setTouchable(true);
        appIconsPopup.setFocusable(true);
        appIconsPopup.setOutsideTouchable(true);
        appIconsPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));

        // The popup view itself is the anchor; Gravity.CENTER with zero offsets places it in the
        // middle of the window.
        appIconsPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.window_popup);
        popupLayout.setOnClickListener(new ClearFingersClickListener(this, popupView));

    }

    /**
     * Restores the plain keypad first, then opens the app named by the key's tag with the current
     * number. An unrecognised tag, such as "empty", only restores the keypad.
     */
    final void launchApp(String tag) {
        showDialKeys();
        switch (tag) {
            case "Whatsapp":
                new AppLauncher(getActivity()).openWhatsappChat(numberText.getText().toString());
                break;
            case "Hike":
                new AppLauncher(getActivity()).openHike(numberText.getText().toString());
                break;
            case "SMS":
                new AppLauncher(getActivity()).openSms(numberText.getText().toString());
                break;
            case "Whatsapp Call":
                new AppLauncher(getActivity()).openWhatsappCall(numberText.getText().toString());
                break;
            case "Viber":
                new AppLauncher(getActivity()).openViber(numberText.getText().toString());
                break;
            case "Skype":
                new AppLauncher(getActivity()).openSkype(numberText.getText().toString());
                break;
        }
    }

    protected void animateUp() {
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.up);
        animatedLayout.startAnimation(slideUpAnimation);
    }

    /**
     * StateListDrawable picks the first entry whose states match. The empty state array matches
     * everything, so it must be added after the pressed entry, or the pressed image would never
     * show.
     */
    private void setStatefulDrawable(ImageView imageView, Drawable activeDrawable, Drawable inactiveDrawable) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
        stateDrawable.addState(new int[]{}, inactiveDrawable);
        imageView.setImageDrawable(stateDrawable);
    }

    /**
     * The fade-in animation is loaded once and cached. fadeInContactPhoto and setupSpeedDial may
     * replace the cached object with a fresh load.
     */
    final void fadeInActionButtons() {
        addButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);

        if (fadeInAnimation == null)
            fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);

        // setFillAfter keeps the end frame of the fade, so the buttons stay fully shown after the
        // animation ends.
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);

        addButton.startAnimation(fadeInAnimation);
        clearButton.startAnimation(fadeInAnimation);
    }

    /**
     * Loads a fresh fade-out animation on each call instead of caching it, unlike
     * fadeInActionButtons.
     */
    protected void fadeOutActionButtons() {
        addButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);

        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadeout);
        fadeOutAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeOutAnimation);
        clearButton.startAnimation(fadeOutAnimation);
    }

    /**
     * Restores the themed call icon with its pressed and normal states, replacing any contact
     * photo set by showContactPhoto.
     */
    final void resetCallButton() {
        setStatefulDrawable(callButton, themeHelper.getDrawableValue("d_call_s", resources), themeHelper.getDrawableValue("d_call", resources));
    }

    /**
     * Puts the matched contact's rounded photo on the call button. The id comes from
     * lookupContactId as a string, is parsed to a long, and is passed to loadContactPhoto.
     */
    final void showContactPhoto(String number) {
        try {
            contactBitmap = loadContactPhoto(Long.valueOf(Long.parseLong(lookupContactId(number))));
            callButton.setImageBitmap(contactBitmap);
            fadeInContactPhoto();
            // The bitmap now belongs to callButton, so the field reference is dropped.
            contactBitmap = null;
        } catch (FileNotFoundException e) {
            // FileNotFoundException comes before IOException because it is a subclass. It restores
            // the call icon, while other IOExceptions leave the current image as it is.
            resetCallButton();
        } catch (IOException e) {

        }
    }

    // Returns a random id when no contact matches the number
    String lookupContactId(String paramString) {
        String encodedNumber = Uri.encode(paramString);
        // Replaced only if the lookup returns at least one row.
        int contactId = new Random().nextInt();
        Cursor contactCursor = getActivity().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber), new String[]{"display_name", "_id"}, null, null, null);
        // With several matching rows, the id from the last row is kept.
        while (contactCursor.moveToNext()) {
            contactId = contactCursor.getInt(contactCursor.getColumnIndexOrThrow("_id"));
        }
        contactCursor.close();
        // Returned as text; showContactPhoto parses it back with Long.parseLong.
        return "" + contactId;
    }

    /**
     * Builds the contact's display-photo URI under Contacts.CONTENT_URI and decodes it through the
     * content resolver. The bitmap is then passed through RoundedBitmapConverter; a missing photo
     * surfaces as an IOException to showContactPhoto.
     */
    private Bitmap loadContactPhoto(Long paramLong) throws IOException {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, paramLong);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
        RoundedBitmapConverter converter = new RoundedBitmapConverter();
        return converter.getRoundedBitmap(bitmap);
    }

    /**
     * Loads a fresh animation and stores it in fadeInAnimation, replacing the instance
     * fadeInActionButtons may have cached.
     */
    final void fadeInContactPhoto() {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        callButton.startAnimation(fadeInAnimation);
    }

    /**
     * Plays "sounds/<key>.wav" on the given player. For example, key "5" plays "sounds/5.wav".
     * Nothing plays when the "keypadsound" preference is off.
     */
    void playKeySound(String key, MediaPlayer mediaPlayer) {
        // The default here is false, while the first-run defaults store true.
        keypadSoundEnabled = settingsPrefs.getBoolean("keypadsound", false);

        // A sound still playing is stopped first, so a fast second press cuts off the earlier one.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (keypadSoundEnabled) {
            try {
                // reset returns the player to its idle state, which setDataSource requires whether
                // or not a sound was loaded before.
                mediaPlayer.reset();
                AssetManager assetManager = themeHelper.getThemeAssets();
                AssetFileDescriptor fileDescriptor;

                // Theme sound first, the app's own sound as fallback
                try {
                    fileDescriptor = assetManager.openFd("sounds/" + key + ".wav");

                } catch (Exception e) {
                    fileDescriptor = getActivity().getAssets().openFd("sounds/" + key + ".wav");
                }

                // The offset and length are needed because an asset descriptor can point into a
                // larger packaged file, not a standalone file.
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the number field from the launching intent. The "callbackno" extra wins over the data
     * URI, and it also presses the call button at once.
     */
    private void handleIncomingIntent() {
        Intent incomingIntent = getActivity().getIntent();
        String number = "";

        // Nothing happens, and no refresh is scheduled, when the intent has neither data nor a
        // "callbackno" extra.
        if (incomingIntent.getData() != null || incomingIntent.getStringExtra("callbackno") != null) {

            if (incomingIntent.getData() != null) {
                // The part after the scheme prefix of a URI such as "tel:12345", leaving "12345";
                // decoded, so "tel:%2B4412345" gives "+4412345".
                number = incomingIntent.getData().getSchemeSpecificPart();
            }

            // Trimmed because the extra is dialed immediately by the performClick below.
            if (incomingIntent.getStringExtra("callbackno") != null) {
                number = incomingIntent.getStringExtra("callbackno").trim();
                numberText.setText(number);
                // performClick runs the call button's DialButtonListener synchronously, before the
                // delayed refresh below is posted.
                callButton.performClick();
            }

            // Sets the field even in the callback case, where it repeats the same value; for a
            // data URI this is the only place it is set.
            numberText.setText(number);

            // Kept in a field so onDestroy can remove it from the handler if the 500 ms delay has
            // not passed yet.
            delayedRunnable = new RefreshMatchRunnable(this);
            handler.postDelayed(delayedRunnable, 500L);
        }
    }

    /**
     * Finds every view and applies theme drawables and the common text color. Each digit key is
     * tagged "empty", which marks plain dial mode.
     */
    private void bindViews(View view) {
        numberText = (TextView) view.findViewById(R.id.numberTextView);
        callButton = (ImageView) view.findViewById(R.id.buttonCall);
        clearButton = (ImageView) view.findViewById(R.id.buttonC);
        starButton = (ImageView) view.findViewById(R.id.buttonStar);
        hashButton = (ImageView) view.findViewById(R.id.buttonHash);

        addButton = (ImageView) view.findViewById(R.id.buttonAdd);
        nameText = (TextView) view.findViewById(R.id.nameTextView);
        numberContainer = (LinearLayout) view.findViewById(R.id.numberTextContainer);

        singleSimLayout = (LinearLayout) view.findViewById(R.id.singleSimDial);

        digitButtons = new ImageView[10];
        digitButtons[0] = (ImageView) view.findViewById(R.id.button0);
        digitButtons[1] = (ImageView) view.findViewById(R.id.button1);
        digitButtons[2] = (ImageView) view.findViewById(R.id.button2);
        digitButtons[3] = (ImageView) view.findViewById(R.id.button3);
        digitButtons[4] = (ImageView) view.findViewById(R.id.button4);
        digitButtons[5] = (ImageView) view.findViewById(R.id.button5);
        digitButtons[6] = (ImageView) view.findViewById(R.id.button6);
        digitButtons[7] = (ImageView) view.findViewById(R.id.button7);
        digitButtons[8] = (ImageView) view.findViewById(R.id.button8);
        digitButtons[9] = (ImageView) view.findViewById(R.id.button9);

        for (int i = 0; i <= 9; i++)
            digitButtons[i].setTag("empty");

        digitButtons[0].setImageDrawable(themeHelper.getDrawableValue("btn0_selector", resources));
        digitButtons[1].setImageDrawable(themeHelper.getDrawableValue("btn1_selector", resources));
        digitButtons[2].setImageDrawable(themeHelper.getDrawableValue("btn2_selector", resources));
        digitButtons[3].setImageDrawable(themeHelper.getDrawableValue("btn3_selector", resources));
        digitButtons[4].setImageDrawable(themeHelper.getDrawableValue("btn4_selector", resources));
        digitButtons[5].setImageDrawable(themeHelper.getDrawableValue("btn5_selector", resources));
        digitButtons[6].setImageDrawable(themeHelper.getDrawableValue("btn6_selector", resources));
        digitButtons[7].setImageDrawable(themeHelper.getDrawableValue("btn7_selector", resources));
        digitButtons[8].setImageDrawable(themeHelper.getDrawableValue("btn8_selector", resources));
        digitButtons[9].setImageDrawable(themeHelper.getDrawableValue("btn9_selector", resources));

        starButton.setImageDrawable(themeHelper.getDrawableValue("btn_star_selector", resources));
        hashButton.setImageDrawable(themeHelper.getDrawableValue("btn_h_selector", resources));


        numberText.setTextColor(themeHelper.getColorValue("common_text_color", resources));
        nameText.setTextColor(themeHelper.getColorValue("common_text_color", resources));

    }

    /**
     * Caches the host activity once the fragment is attached; onDestroy clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Reverses setupSpeedDial. It shows keys 0 to 3 and the star and hash keys again, restores the
     * digit images on keys 4 to 9, tags them "empty", and re-arms the fade-in for the next switch.
     */
    void showDialKeys(){
        speedDialFirstRun = true;
        digitButtons[0].setVisibility(View.VISIBLE);
        digitButtons[1].setVisibility(View.VISIBLE);
        digitButtons[2].setVisibility(View.VISIBLE);
        digitButtons[3].setVisibility(View.VISIBLE);
        starButton.setVisibility(View.VISIBLE);
        hashButton.setVisibility(View.VISIBLE);
        digitButtons[4].setImageDrawable(themeHelper.getDrawableValue("btn4_selector", resources));
        digitButtons[5].setImageDrawable(themeHelper.getDrawableValue("btn5_selector", resources));
        digitButtons[6].setImageDrawable(themeHelper.getDrawableValue("btn6_selector", resources));
        digitButtons[7].setImageDrawable(themeHelper.getDrawableValue("btn7_selector", resources));
        digitButtons[8].setImageDrawable(themeHelper.getDrawableValue("btn8_selector", resources));
        digitButtons[9].setImageDrawable(themeHelper.getDrawableValue("btn9_selector", resources));

        for (int i = 4; i <= 9; i++)
            digitButtons[i].setTag("empty");
    }

    /**
     * Turns the keypad into an app launcher. It hides keys 0 to 3 and the star and hash keys, then
     * gives keys 4 to 9 app icons and app-name tags that launchApp reads.
     */
    void setupSpeedDial() {
        digitButtons[0].setVisibility(View.INVISIBLE);
        digitButtons[1].setVisibility(View.INVISIBLE);
        digitButtons[2].setVisibility(View.INVISIBLE);
        digitButtons[3].setVisibility(View.INVISIBLE);
        starButton.setVisibility(View.INVISIBLE);
        hashButton.setVisibility(View.INVISIBLE);

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);

        // The text "null" is the default meaning no saved app order, so the built-in order is
        // used: keys 4 to 9 get Whatsapp, Hike, Viber, Skype, Whatsapp Call and SMS.
        if (settingsPrefs.getString("app_pos", "null").equals("null")) {
            digitButtons[4].setImageDrawable(themeHelper.getDrawableValue("whatsapp_speeddial", resources));
            digitButtons[5].setImageDrawable(themeHelper.getDrawableValue("hike_speeddial", resources));
            digitButtons[6].setImageDrawable(themeHelper.getDrawableValue("viber_icon_png", resources));
            digitButtons[7].setImageDrawable(themeHelper.getDrawableValue("skype_icon_png", resources));
            digitButtons[8].setImageDrawable(themeHelper.getDrawableValue("whatsapp_call_icon", resources));
            digitButtons[9].setImageDrawable(themeHelper.getDrawableValue("msg_speeddial", resources));

            // The fade plays only on the first switch after showDialKeys, not on every later match
            // tap.
            if (speedDialFirstRun) {
                digitButtons[4].startAnimation(fadeInAnimation);
                digitButtons[5].startAnimation(fadeInAnimation);
                digitButtons[6].startAnimation(fadeInAnimation);
                digitButtons[7].startAnimation(fadeInAnimation);
                digitButtons[8].startAnimation(fadeInAnimation);
                digitButtons[9].startAnimation(fadeInAnimation);
                speedDialFirstRun = false;
            }
            digitButtons[4].setTag("Whatsapp");
            digitButtons[5].setTag("Hike");
            digitButtons[6].setTag("Viber");
            digitButtons[7].setTag("Skype");
            digitButtons[8].setTag("Whatsapp Call");
            digitButtons[9].setTag("SMS");
        } else {
            // Saved app order goes onto keys 4 to 9
            for (int i = 0, j = 4; i < 6; i++, j++) {
                // Preferences "app_pos0" to "app_pos5" map to keys 4 to 9. For example, i = 2
                // gives "app_pos2" for key 6.
                String id = "app_pos" + i;
                String app = settingsPrefs.getString(id, "null");
                digitButtons[j].setTag(app);
                // A missing entry leaves the tag as "null", and setAppIcon then leaves that key's
                // image unchanged.
                setAppIcon(app, digitButtons[j]);
                if (speedDialFirstRun) {
                    digitButtons[j].startAnimation(fadeInAnimation);
                }
            }
            // Cleared after the loop, so all six keys fade together on this run.
            speedDialFirstRun = false;
        }
    }

    /**
     * Only the six known app names change the image. Any other name leaves the button's current
     * drawable as it is.
     */
    void setAppIcon(String app, ImageView btn) {
        switch (app) {
            case "Whatsapp":
                btn.setImageDrawable(themeHelper.getDrawableValue("whatsapp_speeddial", resources));
                break;
            case "Hike":
                btn.setImageDrawable(themeHelper.getDrawableValue("hike_speeddial", resources));
                break;
            case "SMS":
                btn.setImageDrawable(themeHelper.getDrawableValue("msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                btn.setImageDrawable(themeHelper.getDrawableValue("whatsapp_call_icon", resources));
                break;
            case "Viber":
                btn.setImageDrawable(themeHelper.getDrawableValue("viber_icon_png", resources));
                break;
            case "Skype":
                btn.setImageDrawable(themeHelper.getDrawableValue("skype_icon_png", resources));
                break;
        }
    }

    /**
     * Clears the host activity's tutorial image and divider, resets the static DialpadState flags,
     * and restores the default backgrounds on the bottom buttons.
     */
    void resetLayout() {
        try {
            // The cast assumes the host is Starting_Activity. Any failure in this block is
            // swallowed, so later steps are skipped silently.
            Starting_Activity activity = (Starting_Activity) getActivity();
            activity.swipeTutorialImage.setAnimation(null);
            activity.swipeTutorialImage.setVisibility(View.GONE);
            activity.divider.setVisibility(View.GONE);

            DialpadState.tabsHidden = false;
            DialpadState.dialpadOpened = false;

            activity.dialButton.setBackground(themeHelper.getDrawableValue("keypad_s", resources));
            activity.recentButton.setBackground(themeHelper.getDrawableValue("recentcalls", resources));
            activity.favButton.setBackground(themeHelper.getDrawableValue("favorites", resources));
            activity.contactsButton.setBackground(themeHelper.getDrawableValue("contacts", resources));
            activity.settingButton.setBackground(themeHelper.getDrawableValue("voicemailsettings", resources));
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removal is committed only while the fragment is already being removed.
        if(isRemoving()){

            try {
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, which may be true by onStop.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }catch (Exception ex){
                Log.d("_!onDestroyView dialpad"," = "+ex.getMessage());
            }
        }
    }

    /**
     * Unregisters from the contact manager, detaches key and text listeners, cancels the pending
     * refresh, clears images and text, and drops view and helper references.
     */
    @Override
    public void onDestroy() {
        // Everything is inside one try, so an exception partway skips the remaining cleanup, but
        // super.onDestroy below still runs.
        try{
        // Must come before contactManager is set to null further down, or the shared manager would
        // keep a reference to this fragment.
        contactManager.unregister(this);
        for (int i = 0; i < 10; i++) {
            digitButtons[i].setOnClickListener(null);
            digitButtons[i].setOnLongClickListener(null);
            digitButtons[i].setImageBitmap(null);
            digitButtons[i] = null;
        }
        numberClickListener =null;
        secondLongClickListener  =null;
        numberLongClickListener=null;

        numberContainer.setOnClickListener(null);
        numberContainer.setOnLongClickListener(null);

        nameText.setOnClickListener(null);
        nameText.setOnLongClickListener(null);
        themeHelper.resetCache();
        // Cancels the RefreshMatchRunnable posted by handleIncomingIntent, if it is still pending.
        handler.removeCallbacks(delayedRunnable);
        callButton.setImageBitmap(null);
        touchForT9Image.setImageBitmap(null);
        clearButton.setImageBitmap(null);
        addButton.setImageBitmap(null);
        hashButton.setImageBitmap(null);
        starButton.setImageBitmap(null);
        numberText.setText(null);




        fadeInAnimation = null;
        fadeOutAnimation = null;
        contactManager = null;
        contactBitmap = null;
        currentContact=null;
        activity=null;
        themeHelper=null;
        resources=null;
        callButton=null;
        clearButton=null;
        addButton=null;
        hashButton=null;
        starButton=null;
        numberText=null;
        digitButtons=null;



    }catch(Exception ex){
        Log.d("_!Error dialpad"," = "+ex.getMessage());
        ex.printStackTrace();
        }
        // Called outside the try, so the base Fragment teardown runs even when the cleanup above
        // fails.
        super.onDestroy();
    }


}
