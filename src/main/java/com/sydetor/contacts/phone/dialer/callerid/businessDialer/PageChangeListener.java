/*
 * Refreshes the group list on whichever pager page is selected. If the activity does not hold that
 * fragment yet, it is found in the fragment manager under the tag FragmentPagerAdapter gives the
 * page, and then stored on the activity.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final BusinessDialerMainActivity activity;

    PageChangeListener(BusinessDialerMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        switch(position)
        {
            case 0:
                if (activity.groupListFragment == null)
                {
                    // The page's fragment must already be attached under this tag for the
                    // refreshList call below to work.
                    activity.groupListFragment = (GroupListFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624076:" + position);
                }

                activity.groupListFragment.refreshList();

                break;

            case 1:
                if (activity.favGroupFragment == null)
                {
                    activity.favGroupFragment = (FavGroupFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:2131624076:" + position);
                }

                activity.favGroupFragment.refreshList();

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
