/*
 * Serves a fixed set of fragments with matching tab titles to a ViewPager. Both constructors store
 * parallel arrays, and the page count comes from the titles.
 */
package com.hm.ticketgoose.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] mFragmentList;
    private String[] mTitleList;

    /**
     * The arrays are stored by reference, not copied.
     */
    public CommonFragmentPagerAdapter(final FragmentManager fm, final Fragment[] fragmentList, final String[] titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    public CommonFragmentPagerAdapter(final FragmentManager fm, final List<Fragment> fragmentList,
            final List<String> titleList) {
        super(fm);

        // toArray fills the pre-sized array, so both lists become fixed arrays of the same length
        // as the input.
        mFragmentList = new Fragment[fragmentList.size()];
        mFragmentList = fragmentList.toArray(mFragmentList);
        mTitleList = new String[titleList.size()];
        mTitleList = titleList.toArray(mTitleList);
    }

    @Override
    public Fragment getItem(final int position) {
        return mFragmentList[position];
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return mTitleList[position];
    }

    @Override
    public int getCount() {
        // The count uses the title array, so the fragment array must be at least as long, or
        // getItem throws for the extra positions.
        return mTitleList.length;
    }
}
