/*
 * Callback that receives a chosen SpinnerDTO together with two integers, which and clickedID.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;

public interface IPopupAlertListener {

    public void onSelectedListener(SpinnerDTO obj, int which, int clickedID);
}
