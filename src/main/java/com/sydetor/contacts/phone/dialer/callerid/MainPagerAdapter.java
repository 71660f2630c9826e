/*
 * Feeds a fixed list of fragments to a ViewPager, one page per element.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter 
{

	/**
	 * Raw list; every element must be a Fragment or getItem throws ClassCastException.
	 */
	List fragments;
	  public MainPagerAdapter(FragmentManager fragmentManager, List fragments) {
	        super(fragmentManager);
	        this.fragments = fragments;
	    }

	  @Override
	  public void startUpdate(ViewGroup container) {
	    super.startUpdate(container);
	}
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	  super.destroyItem(container, position, object);

	}
	
	
	@Override
	public int getItemPosition(Object object) {
	 // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so it
	 // rebuilds all pages instead of keeping them.
	 return POSITION_NONE;
	}
	
}
