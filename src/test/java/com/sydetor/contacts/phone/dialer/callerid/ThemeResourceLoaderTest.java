/*
 * Checks that ThemeResourceLoader resolves colours, drawables, strings and the drawable kind by
 * resource name in the Resources it returns for the current theme package. With no theme stored,
 * those Resources must give the same values as the app's own R lookups. A stored theme package
 * that is not installed must be replaced by the app's own package, both in loader.currentPackage
 * and in the "theme" preferences.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourceLoaderTest {

    @Test
    public void defaultThemeResolvesColourDrawableAndStringByName() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeResourceLoader loader = new ThemeResourceLoader(context);
        Resources res = loader.getThemeResources();

        assertEquals(context.getResources().getColor(R.color.divider_color), loader.getColorValue("divider_color", res));
        assertNotNull(loader.getDrawableValue("keypad_s", res));
        assertEquals(context.getString(R.string.hide_c_id), loader.getStringValue("hide_c_id", res));
        // isDrawableResource returns a Boolean object, so it is compared with TRUE and FALSE: "bg"
        // must count as a drawable and "appbackground" must not.
        assertEquals(Boolean.TRUE, loader.isDrawableResource("bg", res));
        assertEquals(Boolean.FALSE, loader.isDrawableResource("appbackground", res));
        // Names no theme has: the documented "not found" answers.
        assertEquals(-999, loader.getColorValue("no_such_colour", res));
        assertNull(loader.getDrawableValue("no_such_drawable", res));
    }

    @Test
    public void uninstalledThemePackageFallsBackToTheAppsOwnTheme() {
        Context context = RuntimeEnvironment.getApplication();
        // commit is synchronous, so the constructor below sees the stored package.
        context.getSharedPreferences("theme", 0).edit().putString("theme_package", "com.example.gone.theme").commit();

        ThemeResourceLoader loader = new ThemeResourceLoader(context);

        // The constructor itself makes the fallback and rewrites the preference, with no other
        // call needed.
        assertEquals(context.getPackageName(), loader.currentPackage);
        assertEquals(context.getPackageName(), context.getSharedPreferences("theme", 0).getString("theme_package", null));
        assertEquals(context.getString(R.string.hide_c_id), loader.getStringValue("hide_c_id", loader.getThemeResources()));
    }
}
