/*
 * Resolves colors, drawables, strings, bitmaps and assets by name, either from this app or from a
 * separately installed theme package. That package name is stored under theme_package in the
 * "theme" preferences. The constructor settles the package once, falling back to and saving this
 * app's package if the stored one is no longer installed. Every getter then compares
 * currentPackage with defaultPackage to pick a source. Callers obtain a Resources object from
 * getThemeResources and pass it into the getters. Each result is also left in a public field until
 * resetCache clears it.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class ThemeResourceLoader {
    public Context context;
    public String currentPackage;
    public int color;
    public Drawable drawable;
    public String string;
    public Bitmap bitmap;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Reflection scratch state overwritten by each getter; the value fields above likewise hold
     * only the most recent result.
     */
    public Class resourceClass;
    public Field resourceField;
    public Resources packageResources;
    public AssetManager assets;

    public String prefsName = "theme";
    public String prefKeyPackage = "theme_package";
    /**
     * Comparing currentPackage with this name decides whether lookups use this app or a theme
     * package.
     */
    public String defaultPackage = "com.sydetor.contacts.phone.dialer.callerid";

    public ThemeResourceLoader(Context context) {
        // The application context is kept, so the loader outlives no activity.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
        currentPackage = prefs.getString(prefKeyPackage,defaultPackage);

        if (!currentPackage.equals(defaultPackage)) {

            // A stored theme whose package was uninstalled is replaced by the default in
            // preferences, so later loaders skip this case.
            if (!isPackageInstalled(currentPackage)) {
                editor = prefs.edit();
                editor.putString(prefKeyPackage, defaultPackage);
                editor.commit();
            }
            // Re-read so currentPackage reflects a value that may just have been reset.
            currentPackage = prefs.getString(prefKeyPackage, defaultPackage);
        }
    }

    // Retrieve the Resources of the current selected theme
    public Resources getThemeResources() {
        Resources res;
        // The default package uses this app's own Resources without asking the package manager.
        if (currentPackage.equals(defaultPackage)) {
            res = context.getResources();
        } else {
            try {
                packageResources = context.getPackageManager()
                        .getResourcesForApplication(currentPackage);
                res = packageResources;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageResources = context.getResources();
                res = packageResources;
            }
        }
        return res;
    }

    // Used to fetch color resources
    public int getColorValue(String resourceName, Resources res) {

        // For the default package the name is first looked up as a field of ColorResources and
        // read with getInt, which ignores its argument for a static field. If the field is missing
        // or unreadable, the exception is swallowed and the lookup falls through to getIdentifier
        // below.
        if (currentPackage.equals(defaultPackage)) {
            try {
                resourceClass = ColorResources.class;
                resourceField = resourceClass.getDeclaredField(resourceName);
                int resourceID = resourceField.getInt(resourceField);
                return context.getResources().getColor(resourceID);
            } catch (Exception e) {
            }
        }

        // -999 is returned when neither the theme nor this app has a color of that name.
        int ret = -999;
        try {
            // getIdentifier returns 0 for an unknown name, and getColor(0) throws, which moves the
            // lookup to this app's own resources under its real package name.
            int id = res.getIdentifier(resourceName, "color", currentPackage);
            color = res.getColor(id);
            ret = color;
        } catch (Exception e) {
            try {
                int id = context.getResources().getIdentifier(resourceName, "color", context.getPackageName());
                color = context.getResources().getColor(id);
                ret = color;
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    // Used to fetch drawable resources
    public Drawable getDrawableValue(String resourceName, Resources res) {

        // Same order as for colors: reflection on DrawableResources first, then the theme package,
        // then this app.
        if (currentPackage.equals(defaultPackage)) {
            try {
                resourceClass = DrawableResources.class;
                resourceField = resourceClass.getDeclaredField(resourceName);
                int resourceID = resourceField.getInt(resourceField);
                return context.getResources().getDrawable(resourceID);
            } catch (Exception e) {
            }
        }

        // null is returned when neither source has a drawable of that name.
        Drawable ret = null;
        try {
            int id = res.getIdentifier(resourceName, "drawable", currentPackage);
            drawable = res.getDrawable(id);
            ret = drawable;
        } catch (Exception e) {
            try {
                int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                drawable = context.getResources().getDrawable(id);
                ret = drawable;
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    // Used to fetch string resources
    public String getStringValue(String resourceName, Resources res) {

        // Same order as for colors: reflection on StringResources first, then the theme package,
        // then this app.
        if (currentPackage.equals(defaultPackage)) {
            try {
                resourceClass = StringResources.class;
                resourceField = resourceClass.getDeclaredField(resourceName);
                int resourceID = resourceField.getInt(resourceField);
                return context.getResources().getString(resourceID);
            } catch (Exception e) {
            }
        }

        // null is returned when neither source has a string of that name.
        String ret = null;
        try {
            int id = res.getIdentifier(resourceName, "string", currentPackage);
            string = res.getString(id);
            ret = string;
        } catch (Exception e) {
            try {
                int id = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
                string = context.getResources().getString(id);
                ret = string;
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    // Used to fetch bitmap resources
    public Bitmap getBitmapValue(String resourceName, Resources res) {
        // Unlike the other getters there is no reflection step; the lookup goes straight to the
        // given Resources.
        Bitmap ret = null;
        try {
            int id = res.getIdentifier(resourceName, "drawable", currentPackage);
            // decodeResource reports a missing resource by returning null rather than throwing.
            // Calling getDrawable first makes a missing id throw and reach the fallback.
            res.getDrawable(id);
            bitmap = BitmapFactory.decodeResource(res, id);
            ret = bitmap;
        } catch (Exception e) {
            try {
                int id = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                ret = bitmap;
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    // Used to fetch asset resources
    public AssetManager getThemeAssets() {
        AssetManager assetManager;
        // createPackageContext yields a context of the theme package, whose assets are used; if
        // that package is missing, this app's assets are returned.
        if (currentPackage.equals(defaultPackage)) {
            assetManager = context.getAssets();
        } else {
            try {
                assets = context.createPackageContext(currentPackage, 0).getAssets();

                assetManager = assets;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                assetManager = context.getAssets();
            }
        }
        return assetManager;
    }

    // Used to identify if a resource is a drawable.
    // Will return either true or false if its a drawable or a color
    // respectively, null if neither
    public Boolean isDrawableResource(String resourceName, Resources res) {
        // Looks only in the given Resources under currentPackage, with no fallback to this app.
        // Example: a name defined only as a color makes getDrawable(0) throw, then getColor
        // succeeds, giving false.
        Boolean ret = null;
        try {
            int id = res.getIdentifier(resourceName, "drawable", currentPackage);
            res.getDrawable(id);
            ret = true;
        } catch (Exception e) {
            try {
                int id = res.getIdentifier(resourceName, "color", currentPackage);
                res.getColor(id);
                ret = false;
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    // Used to check if a package is installed
    public boolean isPackageInstalled(String packagename) {
        // GET_ACTIVITIES only widens the returned info; the result rests solely on whether
        // NameNotFoundException is thrown.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Reset Loader resources.
    public void resetCache() {
        // context is cleared here, so the loader must not be used for lookups after this call.
        try {
            context = null;
            bitmap = null;
            string = null;
            drawable = null;
            assets = null;
            packageResources = null;
            resourceField = null;
        } catch (Exception ex) {
        }
    }
}
