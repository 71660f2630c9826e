/*
 * Reacts to page changes in the main view pager. On each selection it shows the tab bar and clears
 * the activity's swiping flag. It then lets the fragment on the new page refresh its tab visuals
 * and repaints the background. Pages 0 to 4 hold favourites, recents, contacts, dialer and
 * settings. The dialer page gets its own background, while the others share the app background.
 * Each fragment reference is looked up lazily and cached on the activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartingPageChangeListener implements ViewPager.OnPageChangeListener {
    final Starting_Activity activity;
    StartingPageChangeListener(Starting_Activity activity) {
        this.activity = activity;
    }
    /**
     * Only the selection is acted on; scroll offsets and scroll state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        activity.tabBar.setVisibility(View.VISIBLE);
        activity.swiping = false;
        // Positions outside 0 to 4 get only the shared steps above.
        switch (position) {
            default:
                break;
            case 0:
                if (activity.favouritesFragment == null) {
                    // The tag matches the format FragmentPagerAdapter gives the fragments it adds,
                    // "android:switcher:<pager id>:<position>". The result is stored on the
                    // activity, so the lookup runs only while that field is still null.
                    activity.favouritesFragment = (FavouritesFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    "android:switcher:" + R.id.viewpage
                                            + ":" + position);
                }
                activity.favouritesFragment.updateTabBackgrounds();
                activity.applyAppBackground();
                break;

            case 1:
                if (activity.recentCallsFragment == null) {
                    activity.recentCallsFragment = (RecentsFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    "android:switcher:" + R.id.viewpage
                                            + ":" + position);
                }
                activity.recentCallsFragment.applyActivityTheme();
                activity.applyAppBackground();
                break;

            case 2:
                if (activity.contactsFragment == null) {
                    activity.contactsFragment = (ContactsFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    "android:switcher:" + R.id.viewpage
                                            + ":" + position);
                }
                activity.contactsFragment.updateTabIcons();
                activity.applyAppBackground();
                break;

            case 3:
                if (activity.dialerFragment == null) {
                    activity.dialerFragment = (DialpadFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    "android:switcher:" + R.id.viewpage
                                            + ":" + position);
                }
                activity.dialerFragment.resetLayout();
                // The dialer is the only page that uses the dialer background rather than the
                // shared app background.
                activity.applyDialerBackground();
                break;

            case 4:
                if (activity.settingsFragment == null) {
                    activity.settingsFragment = (SettingsFragment) activity
                            .getSupportFragmentManager().findFragmentByTag(
                                    "android:switcher:" + R.id.viewpage
                                            + ":" + position);
                }
                activity.settingsFragment.applyTabIcons();
                activity.applyAppBackground();
                break;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
