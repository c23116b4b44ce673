package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares create from saved state, item selection by position, search key changes, done, reset
 * and resume; ISearchFilterListPresenter extends it.
 */
public interface IStationListPresenter {
    void onCreateStation(Bundle savedInstanceState);
    void onItemSelected(int position);
    void onSearchKeyChanged(String searchKey);
    void onClickDone();
    void onClickReset();
    void onResume();
}
