/*
 * View contract for a searchable station list; one chosen StationDTO is handed back through
 * setBackData.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;

public interface StationListView extends IView {

    void setListAdapter(CommonAdapter<StationDTO> adapter);

    void setBackData(StationDTO s);

    void goBack();

    /**
     * Shows the empty-search state when a query matches no station.
     */
    void emptySearch();

    void setListToTop();
}
