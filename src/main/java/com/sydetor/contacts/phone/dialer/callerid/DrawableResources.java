package com.sydetor.contacts.phone.dialer.callerid;

/**
 * The app's own theme drawables, read by ThemeResourceLoader through reflection: a static int field
 * named as the theme entry, holding its R id. Names without a field are found by name in the
 * app's resources.
 */
public class DrawableResources {
}
