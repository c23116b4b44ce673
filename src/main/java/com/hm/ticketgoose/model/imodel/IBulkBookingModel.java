/*
 * Declares sending a bulk booking request built as a BulkBookingRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.BulkBookingRequestDTO;

public interface IBulkBookingModel {

	void sendBulkBooking(BulkBookingRequestDTO bulkBookingRequestDTO);
}
