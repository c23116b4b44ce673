/*
 * Contract for the motel list at a bus halt. The implementer shows motels through an adapter, or
 * an empty message when there are none, and opens the motel add or detail screens.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.MotelList;

public interface BusHaltView extends IView {
     void navigateToAddMotel(Bundle data);
     void navigateToMotelDetail(int reqId, Bundle data);
    void setListAdapter(CommonAdapter<MotelList> mAda);
    void setEmptyMessage(String message);
}
