/*
 * Shows a group list and a favorite-group list as swipeable pager pages under a toolbar titled
 * Business Dialer. onCreate instantiates both fragments, adds them to a list in that order and
 * gives the list to the pager adapter. It then links the tab strip to the pager. onDestroy drops
 * the references it built.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.sydetor.contacts.phone.dialer.callerid.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessDialerMainActivity extends AppCompatActivity {
    List fragments;
    ViewPager pager;
    GroupListFragment groupListFragment;
    FavGroupFragment favGroupFragment;
    private Toolbar toolbar;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_dialer_main);

        pager = (ViewPager) findViewById(R.id.groupPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Business Dialer");
		setSupportActionBar(toolbar);

        fragments = new ArrayList();
        groupListFragment = (GroupListFragment) Fragment.instantiate(getBaseContext(), GroupListFragment.class.getName());
        favGroupFragment = (FavGroupFragment) Fragment.instantiate(getBaseContext(), FavGroupFragment.class.getName());

        fragments.add(groupListFragment);
        fragments.add(favGroupFragment);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager takes the tab count and labels from the pager adapter and keeps the
        // selected tab in step with swipes.
        tabLayout.setupWithViewPager(pager);

        try {
            // Elevation exists only from API 21, and a value of zero removes the toolbar's shadow
            // above the tabs. Any failure here is ignored.
            if (Build.VERSION.SDK_INT >= 21) {
                toolbar.setElevation(0);
				}

        } catch (Exception e) {
        }


        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception during teardown is swallowed, so the later references may stay set.
        try {
            fragments.clear();
            pager.addOnPageChangeListener(null);
            pager.destroyDrawingCache();
            pager.removeAllViewsInLayout();
            pager = null;
            favGroupFragment = null;
            toolbar = null;
            tabLayout = null;
            groupListFragment = null;
        } catch (Exception ex) {

        }
    }
}
