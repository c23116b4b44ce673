/*
 * View contract for the wallet screen. It hosts IFragment pages by container id, switches between
 * the service and transfer tabs, shows the balance, and starts mobile number checks with an OTP
 * popup.
 */
package com.hm.ticketgoose.view.iview;

import android.support.v4.app.FragmentManager;

public interface WalletDetailsView extends IView {

    void addFragment(int container, IFragment fragment, IFragment currentFragment);

    void replaceFragment(int container, IFragment fragment);

    IFragment getCurrentFragment(int container);

    void popBackStack();

    void goToBack();

    void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener);

    void setWalletServiceSelected(boolean b);

    void setWalletTransferSelected(boolean b);

    /**
     * Shows the balance together with a separate secure amount.
     */
    void showBalance(float balance, float secureAmount);

    /**
     * code is passed to the check screen so its outcome can be matched to the request.
     */
    void showVerifyYourMobileNumber(int code);

    void showBack();

    /**
     * Takes the previous OTP value, shown when reading the OTP.
     */
    void showReadAutoOtpPopup(String old_otp);

    void onSetBalanceView();
}
