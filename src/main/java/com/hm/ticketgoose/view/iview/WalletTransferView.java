/*
 * View contract for the wallet transfer form: the presenter fills and turns on the mobile number,
 * email and amount fields, reads the entered values back as Strings, clears fields one at a time
 * or all together, and controls the transfer and cancel buttons.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;

public interface WalletTransferView extends IView {

    void setMobileNumber(String setMobileNumber);

    void setMobileNumberEnabled(boolean b);

    void setEmailId(String setEmailId);

    void setEmailIdEnabled(boolean b);

    /**
     * Takes an int, while getTransferAmount returns the raw String, so a read amount must be
     * parsed before use as a number.
     */
    void setTransferAmount(int setTransferAmount);

    void setTransferAmountEnable(boolean b);

    void setEnableCancelBtn(boolean b);

    void setEnableTransferBtn(boolean b);

    void onEditTextClearAll();

    /**
     * Clears only the field given by view, unlike onEditTextClearAll.
     */
    void onEditTextClear(View view);

    void requestFocus(View focus);

    void updateBal();

    String getTransferAmount();

    String getMobileNumber();

    void showVerifyYourMobileNumber(int code);

    String getEmailId();
}
