/*
 * Sets up a screen of shortcut rows whose listeners receive this activity, with the theme
 * resources and labels ready before any tap. addShortcut turns a label, a drawable id and a bitmap
 * into an INSTALL_SHORTCUT broadcast. The drawable id picks the page, the bitmap's size decides
 * how the icon is sent, and a toast confirms.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Home-screen shortcuts to a page of the main screen: contacts, favourites, recents, and the
 * theme's icon (the dialer). Each row sends the launcher's INSTALL_SHORTCUT broadcast for an
 * intent that opens Starting_Activity with the "GoTo" extra it handles.
 */
public class Icon_Create extends Activity {
    String contactsLabel, favoritesLabel, recentsLabel, themeIconLabel;
    ThemeResourceLoader themeResolver;
    Resources themeResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_create);
        themeResolver = new ThemeResourceLoader(this);
        themeResources = themeResolver.getThemeResources();
        // Three labels are fixed English text. Only the theme-icon label comes from string
        // resources.
        contactsLabel = "Contacts";
        favoritesLabel = "Favorites";
        recentsLabel = "Recents";
        themeIconLabel = getString(R.string.app_name);
        findViewById(R.id.shortcut_contacts).setOnClickListener(new ContactsShortcutClickListener(this));
        findViewById(R.id.shortcut_favorites).setOnClickListener(new FavShortcutClickListener(this));
        findViewById(R.id.shortcut_recents).setOnClickListener(new RecentsShortcutClickListener(this));
        findViewById(R.id.shortcut_theme_icon).setOnClickListener(new ThemeIconShortcutClickListener(this));
        findViewById(R.id.icon_create_close).setOnClickListener(new IconCreateCloseListener(this));
    }

    /**
     * The page follows the shortcut's own icon: contacts, favourites, recents, else the dialer.
     * Like ShortcutGroupAdapter.installShortcut, icons up to 256x256 go as the resource, larger
     * ones scaled to 256x256 as a bitmap, and none when the theme has no such bitmap.
     */
    void addShortcut(String name, int flag_icon, Bitmap icon) {
        // Example: R.drawable.fav_shortcut gives "GoToFavourite". Any other id, such as the theme
        // icon's, falls through to "GoToDialer".
        String page = flag_icon == R.drawable.contacts_shortcut ? "GoToContacts"
                : flag_icon == R.drawable.fav_shortcut ? "GoToFavourite"
                : flag_icon == R.drawable.recents_shortcut ? "GoToRecent" : "GoToDialer";
        Intent intent = new Intent(getApplicationContext(), Starting_Activity.class);
        intent.putExtra("GoTo", page);
        intent.setAction("android.intent.action.MAIN");
        Intent add = new Intent();
        add.putExtra("android.intent.extra.shortcut.INTENT", intent);
        add.putExtra("android.intent.extra.shortcut.NAME", name);
        if (icon != null) {
            // Example: a 192x192 bitmap is sent as the resource flag_icon, so the launcher loads
            // the drawable itself. A 512x300 bitmap is scaled to 256x256, which changes its shape.
            if (icon.getWidth() <= 256 && icon.getHeight() <= 256) {
                add.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                        Intent.ShortcutIconResource.fromContext(getApplicationContext(), flag_icon));
            } else {
                add.putExtra("android.intent.extra.shortcut.ICON", Bitmap.createScaledBitmap(icon, 256, 256, true));
            }
        }
        // Nothing checks whether a launcher handled the broadcast, so the toast appears either
        // way.
        add.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(add);
        Toast.makeText(this, "\"" + name + "\" Shortcut is added to home screen.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and this transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
