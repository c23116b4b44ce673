/*
 * Declares a weather presenter created from saved state that can be stopped.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

public interface IWeatherPresenter {
    void onCreateWeater(Bundle savedInstanceState);

    void stopWeatherInfo();
}
