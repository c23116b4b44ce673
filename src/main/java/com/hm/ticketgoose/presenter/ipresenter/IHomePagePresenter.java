package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/**
 * Declares parameterless actions, resume and detach hooks, a tab index setter, a tab selection
 * from extras and a create hook.
 */
public interface IHomePagePresenter {

    void onClickBus();
    void onClickHotel();
    void onClickTaxi();


    void onClickNotification();


    /**
     * Receives both the support FragmentManager and the ViewPager from the caller.
     */
    void onCreateHomePage(FragmentManager supportFragmentManager, ViewPager mViewPager);


    void onResume();

    void onDetach();

    void onSetTabPos(int position);

    void setTabSelect(Bundle extras);
}
