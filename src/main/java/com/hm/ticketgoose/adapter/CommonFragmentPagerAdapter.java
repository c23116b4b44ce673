package com.hm.ticketgoose.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.r;

import java.util.List;

public class CommonFragmentPagerAdapter extends r {
    private i[] mFragmentList;
    private String[] mTitleList;

    /**
     * Arrays are kept by reference and must be at least as long as the title array.
     */
    public CommonFragmentPagerAdapter(final n fm, final i[] fragmentList, final String[] titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    public CommonFragmentPagerAdapter(final n fm, final List<i> fragmentList,
            final List<String> titleList) {
        super(fm);

        mFragmentList = new i[fragmentList.size()];
        mFragmentList = fragmentList.toArray(mFragmentList);
        mTitleList = new String[titleList.size()];
        mTitleList = titleList.toArray(mTitleList);
    }

    @Override
    public i getItem(final int position) {
        return mFragmentList[position];
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return mTitleList[position];
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so fewer fragments than titles breaks getItem.
        return mTitleList.length;
    }
}
