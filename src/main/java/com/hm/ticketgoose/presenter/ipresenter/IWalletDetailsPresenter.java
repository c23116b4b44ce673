/*
 * Declares a wallet details presenter that runs fragment navigation inside a container view,
 * adding, replacing, popping and looking up fragments by container id. It also covers creation
 * with two opening flags, balance display, an OTP popup and detaching.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.hm.ticketgoose.view.iview.IFragment;

public interface IWalletDetailsPresenter {
    void onCreateWalletDetails(Bundle savedInstanceState, boolean isFromNotification, boolean isFromHome);

    void addFragment(int containerViewId, IFragment fragment, IFragment tag);

    void replaceFragment(int containerViewId, IFragment fragment);

    void goToBack();

    void popBackStack();

    void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener onBackStackChangedListener);

    IFragment getCurrentFragment(int containerViewId);

    void onSetBalanceView();

    void showReadAutoOtpPopup(String message);

    void onDetach();
}
