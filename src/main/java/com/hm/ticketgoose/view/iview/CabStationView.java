/*
 * Contract for the cab station picker. The implementer lists stations, clears the search, scrolls
 * to the top and returns the chosen station before going back.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;

public interface CabStationView extends IView {

    void goBack();
    void setBackData(StationDTO sts);
    void emptySearch();
    void setListAdapter(CommonAdapter<StationDTO> adapter);
    void setListToTop();
}
