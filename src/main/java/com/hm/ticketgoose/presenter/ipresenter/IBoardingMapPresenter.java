package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares two parameterless hooks and two resume variants that each take a Bundle.
 */
public interface IBoardingMapPresenter {
    void onCreateBoardingMap();
    void onMapLoaded();
    void onResumeBoardingMap(Bundle b);
    void onResumeBoardingMapNew(Bundle b);
}
