package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares a create hook taking a Bundle and a parameterless stop method.
 */
public interface ICityPresenter {
    void stopWeatherInfo();
    void onCreateWeater(Bundle bundle);

}
