package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares create and map-loaded hooks plus a resume taking a Bundle.
 */
public interface ICabMapPresenter {
    void onCreateCabMap();
    void onMapLoaded();
    void onResumeCabMap(Bundle b);
}
