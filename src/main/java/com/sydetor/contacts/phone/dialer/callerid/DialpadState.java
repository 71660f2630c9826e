/*
 * Global switches kept in static fields. They outlive any single screen, start false when the
 * process starts, and change only when some code writes them. Nothing here synchronizes access to
 * them.
 */
package com.sydetor.contacts.phone.dialer.callerid;

/**
 * Flags shared by the main screen's pages (static, one set for the whole process). The pages set
 * them when they are selected; pickingFavorite is set by the favourites page's add button and read
 * (and cleared) by the next tap in the contacts lists.
 */
public class DialpadState {
    /** Cleared by Starting_Activity once its pager is placed on the start page. */
    public static boolean active;
    /** A favourite is being picked: the next contact tapped is starred instead of opened. */
    public static boolean pickingFavorite;
    public static boolean contactsTabShown;
    public static boolean settingsOpen;
    public static boolean dialpadOpened;
    public static boolean tabsHidden;
    public static boolean recentsSelected;
    public static boolean keypadSelected;
    public static boolean favoritesRefreshPending;
}
