/*
 * Contract for the trip filter screen. The implementer shows the filter entries and the applied
 * filters under a header, and enables reset. It also opens the travels search and hands the chosen
 * filters back to the trip list.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.presenter.FilterPresenter;

public interface FilterView extends IView {
    void setFilterListViewHeight(int height);
    void onScreenLoad(Bundle data);
    void setFilterListAdapter(CommonAdapter<SpinnerDTO> adapter);//Set filter entries
    /**
     * The applied filters use the presenter's own EntryAdapter rather than CommonAdapter.
     */
    void setActiveFilterListAdapter(FilterPresenter.EntryAdapter adapter);//Set applied filters
    void addActiveFilterListHeader(int layout);
    void setResetFilterEnabled(boolean x);
    void navigateToSearchTravels(Bundle data, int requestCode);
    void setBackDataToTripList(Bundle data);
    int getColor(int x);
    void uncheck_Track(boolean y);

}
