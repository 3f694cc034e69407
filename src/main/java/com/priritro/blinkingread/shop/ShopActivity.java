/*
 * Shows a two-tab shop screen: a ViewPager gets its pages from an inner FragmentPagerAdapter, and
 * a PagerSlidingTabStrip bound to that pager shows each page's title as a tab. Page 0 holds
 * ShopListFragment and page 1 holds ShopDealsListFragment.
 */
package com.priritro.blinkingread.shop;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.priritro.blinkingread.blinkingread.R;

public class ShopActivity extends AppCompatActivity {

    private static final String TAG = "ShopActivity";

    Context mContext;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        mContext = this;

        // Get the ViewPager and set its adapter
        pager = (ViewPager) findViewById(R.id.pager);
        // mContext must already be set here, because the adapter's pageTitles initializer calls
        // mContext.getString while the adapter is being built; moving this above the assignment
        // would throw a NullPointerException.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        // Bind the tabs to the ViewPager
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorHeight(10);
        // The strip reads its tab count and titles from the pager's adapter, so the adapter is
        // attached first.
        tabs.setViewPager(pager);
    }

    /**
     * MyPagerAdapter is private class for setting the Fragment of each position of the viewpager
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles are resolved once, when the adapter is built, and their count drives
         * getCount, so a new page needs both a title here and a case in getItem.
         */
        private final String[] pageTitles = {mContext.getString(R.string.plugins), mContext.getString(R.string.deals_packs)};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // This blank Fragment is returned only for a position other than 0 or 1, which
            // getCount's value of 2 never produces.
            Fragment f = new Fragment();
            switch (position) {
                case 0:
                    f = ShopListFragment.newInstance();
                    break;
                case 1:
                    f = ShopDealsListFragment.newInstance();
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
