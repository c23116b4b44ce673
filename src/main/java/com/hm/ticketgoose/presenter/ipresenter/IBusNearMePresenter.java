/*
 * Declares hooks for create, start, resume, pause and stop, two parameterless actions and an
 * Activity-result handler taking request code, result code and Intent.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

public interface IBusNearMePresenter {
    void onCreateBusNearMe(Bundle savedInstanceState);
    void onStartBusNearMe();
    void onResumeBusNearMe();
    void onPauseBusNearMe();
    void onStopBusNearMe();
    void onClickRefresh();
    void onClickShowAll();
    void onGetResult(int requestCode, int resultCode, Intent data);
}
