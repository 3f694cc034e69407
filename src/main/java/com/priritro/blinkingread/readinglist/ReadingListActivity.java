/*
 * Hosts the reading list as four swipeable tabs, each backed by its own fragment from the inner
 * pager adapter. onCreate wires the ViewPager to the adapter and the tab strip to the pager, then
 * hides the unlock prompt. mContext is assigned before the adapter is created, because the adapter
 * resolves its tab titles from it during construction.
 */
package com.priritro.blinkingread.readinglist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.priritro.blinkingread.blinkingread.R;

public class ReadingListActivity extends AppCompatActivity {
    private final static String TAG = ReadingListActivity.class.getSimpleName();

    public Context mContext;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private SharedPreferences sharedPrefs;
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_list);
        // Must be set before MyPagerAdapter is built, because its titles field initializer calls
        // mContext.getString and would fail on a null context.
        mContext = this;

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        pager = findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Opens on the first tab, position 0, which getItem maps to ReadingListFragment.
        pager.setCurrentItem(0);

        tabs = findViewById(R.id.tabs);
        final int height = 10;
        tabs.setIndicatorHeight(height);
        // The strip reads its tab labels and count from the pager's adapter, so the adapter is set
        // on the pager first.
        tabs.setViewPager(pager);

        TextView unlockText = findViewById(R.id.unlock_plugin);
        sharedPrefs.getBoolean("IS_READING_LIST_PURCHASED", false);
        // The purchase flag is read, but the unlock prompt is always hidden
        boolean isPlugin = true;
        if (isPlugin) {
            unlockText.setVisibility(View.GONE);
        } else {
            unlockText.setOnClickListener(new ShopButtonClickListener(this));
        }
    }

    /**
     * Maps each tab position to a new fragment. The titles array fixes the tab count at four, and
     * its order must match the cases in getItem, so each label sits over the fragment it names.
     */
    private class MyPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final String[] titles = {mContext.getString(R.string.afr),
                mContext.getString(R.string.books),
                mContext.getString(R.string.feed),
                mContext.getString(R.string.services_pocket)};

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A plain Fragment is the fallback for a position outside 0 to 3; getCount limits the
            // positions the pager asks for to that range.
            Fragment fragment = new Fragment();
            switch (position)
            {
                case 0: fragment = ReadingListFragment.newInstance();
                    break;
                case 1: fragment = ReadingListBookChaptersFragment.newInstance();
                        break;
                case 2: fragment = ReadingListFeedsFragment.newInstance();
                        break;
                case 3: fragment = ReadingListThirdPartyItemsFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
