package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares the same methods as IStationListPresenter except onResume, without extending it.
 */
public interface ICabStationPresenter {
    void onCreateStation(Bundle bundle);

    void onSearchKeyChanged(String searchKey);
    void onItemSelected(int position);

    void onClickReset();
    void onClickDone();
}
