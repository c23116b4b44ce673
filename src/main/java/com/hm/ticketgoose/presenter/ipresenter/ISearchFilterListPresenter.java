package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;

/**
 * Extends IStationListPresenter with one method that returns an Intent.
 */
public interface ISearchFilterListPresenter extends IStationListPresenter {
    Intent getFilterdListData();
}
