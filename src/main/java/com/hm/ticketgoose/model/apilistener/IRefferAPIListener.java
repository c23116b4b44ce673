/*
 * Callback for the Reffer calls: order and event results arrive through separate methods, both as
 * ReffererResponseDTO, navigation results as RefferNavigationResponseDTO, and failures through one
 * CustomException method, while getContext supplies an Android Context.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;

import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface IRefferAPIListener {

    void onSuccessfulRefferOrderAPI(ReffererResponseDTO object);

    void onSuccessfulRefferEventAPI(ReffererResponseDTO object);

    void onFailureAPI(CustomException customExcpetion);

    void onSuccessfulRefferNavigation(RefferNavigationResponseDTO object);

    Context getContext();

}
