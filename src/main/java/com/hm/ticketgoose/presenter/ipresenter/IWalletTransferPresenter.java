/*
 * Declares wallet transfer checks that return a boolean for the mobile number, email and amount
 * strings, then the transfer call taking all three.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.view.View;

public interface IWalletTransferPresenter {

    boolean onMobileNumberChanged(String mobileNumber);

    boolean onEmailChanged(String email);

    boolean onTransferAmount(String amount);

    void onClickWalletTransfer(String mobileNumber, String email, String amount);

    void viewForward(View currentView, View viewForward, View viewBack);

    void showReadAutoOtpPopup(String message);

    void onDetach();
}
