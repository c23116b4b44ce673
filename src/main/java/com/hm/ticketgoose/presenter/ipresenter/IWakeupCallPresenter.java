/*
 * Declares the wakeup call screen's presenter: creation from saved state, then button handlers, of
 * which only done takes a Context.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Context;
import android.os.Bundle;

public interface IWakeupCallPresenter {

    void onCreateWakeupCall(Bundle savedInstanceState);

    void onClickWakeup();

    void onClickDone(Context context);

    void onClickBack();

    void onClickDroppingPoint();

    void onClickModify();
}
