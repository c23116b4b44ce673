/*
 * Callback with two success methods, one for CabDetailsResponseDTO and one for
 * TentativeBookingResponseDTO, and a single failure method taking CustomException for both.
 */
package com.hm.ticketgoose.model.apilistener;

import com.hm.ticketgoose.model.dto.response_dto.CabDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TentativeBookingResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnCabBookingModelListener {
    void onSuccessfulAPI(CabDetailsResponseDTO object);

    void onSuccessfulCabAPI(TentativeBookingResponseDTO object);

    void onFailureAPI(CustomException customException);
}
