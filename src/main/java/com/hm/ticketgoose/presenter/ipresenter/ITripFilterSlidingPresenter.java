package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares creation from a Bundle, two selections taking a Bundle and index, two done actions and
 * back.
 */
public interface ITripFilterSlidingPresenter {
    void onCreateTripFilter(Bundle bundle);
    void onFilterSelected(Bundle bundle, int index);
    void onFilterCategorySelected(Bundle bundle, int index);
    void onSearchFilterDoneSelected();
    void onFilterDoneSelected();
    void onClickBack();
}
