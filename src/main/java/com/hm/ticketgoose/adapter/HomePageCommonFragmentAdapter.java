/*
 * A fragment pager adapter that also registers each fragment implementing Observer with a
 * FragmentObserver. updateFragments can then notify every fragment already handed out. Titles and
 * fragments are kept as parallel arrays, and the page count comes from the titles.
 */
package com.hm.ticketgoose.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hm.ticketgoose.common.FragmentObserver;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomePageCommonFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Fragments are added to this observable as getItem returns them.
     */
    private Observable mObservers = new FragmentObserver();

    private Fragment[] mFragmentList;
    private String[] mTitleList;

    public HomePageCommonFragmentAdapter(final FragmentManager fm, final List<Fragment> fragmentList,
            final List<String> titleList) {
        super(fm);
        mFragmentList = new Fragment[fragmentList.size()];
        mFragmentList = fragmentList.toArray(mFragmentList);
        mTitleList = new String[titleList.size()];
        mTitleList = titleList.toArray(mTitleList);
    }

    public HomePageCommonFragmentAdapter(final FragmentManager fm, final Fragment[] fragmentList,
            final String[] titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment;
        fragment = mFragmentList[position];
        if (fragment instanceof Observer) {
            // java.util.Observable ignores an observer that is already registered, so repeated
            // getItem calls for the same fragment do not cause duplicate notifications.
            mObservers.addObserver((Observer) fragment);
            return fragment;
        }
        return mFragmentList[position];
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return mTitleList[position];
    }

    @Override
    public int getCount() {
        // The title count sets the page count, so the fragment array must be at least as long.
        return mTitleList.length;
    }

    public void updateFragments() {
        // Only fragments already passed out through getItem are registered, so pages the pager has
        // not yet created are not notified.
        mObservers.notifyObservers();
    }
}
