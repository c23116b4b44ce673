/*
 * One void call that asks for a booking id from a tentative booking request.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.TentativeBookingRequestDTO;

public interface ITentativeBookingModel {

    void getBookingId(TentativeBookingRequestDTO tentativeBookingRequestDTO);
}
