package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares create and screen-load hooks taking Bundles, item, done and reset actions, a result
 * handler, a Bundle getter and two tracking calls taking a trip id.
 */
public interface IFilterPresenter {
    void onCreateFilter(Bundle bundle);
    void onClickFilterItem(int position);
    void onScreenLoad(Bundle b);
    void onClickDone();
    void onClickReset();
    void onSearchFilterResult(int requestCode, int resultCode, Intent data);
    /**
     * The only member here that returns data, a Bundle callers can read back.
     */
    Bundle getFilerData();
    void Bustracking(String trip_id);
    void Bustracking_Both(String trip_id);
}
