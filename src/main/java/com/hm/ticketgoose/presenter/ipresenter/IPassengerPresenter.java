package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares a create hook taking saved state, a fare default, several parameterless actions, a pay
 * action and a resume hook.
 */
public interface IPassengerPresenter {
    void onCreatePassenger(Bundle savedInstanceState);
    void defaultFare();
    void onClickCardType();
    void onClickTransport();
    void onClickTerms();
    void onClickCancelPolicy();
    void onPay();
    void onResume();
}
