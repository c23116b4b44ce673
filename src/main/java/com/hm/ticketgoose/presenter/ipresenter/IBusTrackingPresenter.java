package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares create, start, resume and stop hooks, a refresh action and a result handler.
 */
public interface IBusTrackingPresenter {
    void onCreateBusTracking(Bundle savedInstanceState);
    void onStartTracking();
    void onResumeBusTracking();
    void onStopTracking();
    void onClickRefresh();
    /**
     * Takes resultCode before requestCode, unlike the other result handlers here, so callers must
     * pass them in that order.
     */
    void onGetResults(int resultCode, int requestCode, Intent data);
}
