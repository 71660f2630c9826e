/*
 * Supplies the pager's pages from the fragment list it is given, with titles for the first two
 * pages: all groups and favorite groups. getItemPosition always returns POSITION_NONE, so each
 * notifyDataSetChanged makes the pager remove and re-add its pages rather than keep them.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter
{
    List fragments;

    public MainPagerAdapter(FragmentManager fragmentManager, List fragments)
    {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        super.startUpdate(container);
    }

    @Override
    public Fragment getItem(int position)
    {
        // The caller's list order decides which fragment appears on which page.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Positions past 1 keep the empty title.
        String title = "";

        switch(position)
        {
            case 0:
                title =  "All Group(s)";
                break;

            case 1:
                title = "Favorite Group(s)";
                break;
        }

        return title;
    }
}
