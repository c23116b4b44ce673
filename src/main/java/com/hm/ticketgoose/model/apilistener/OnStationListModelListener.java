/*
 * Delivers a StationDTO list or a CustomException, plus parameterless signals for timestamp
 * changed or unchanged, Reffer navigation and home page offers, a mobile-number popup call taking
 * userId and a success flag, and getContext.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;

import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

import java.util.List;

public interface OnStationListModelListener {
    void onSuccessfulStationListAPI(List<StationDTO> stationDTOs);

    void onFailureAPI(CustomException customExcpetion);

    void onMobileNoVerifyPopup(String userId, boolean isSuccessfulVerification);

    void onTimeStampChanged();

    void onRefferNavigation();

    void onOfferListOnHomePage();

    void onTimeStampNotChanged();

    Context getContext();

}
