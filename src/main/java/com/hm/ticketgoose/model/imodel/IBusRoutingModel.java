/*
 * Declares a routing lookup that returns void, so its Document result can only come back through
 * the IAPIListener passed in.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.RoutingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.Document;

/**
 * Interface = IBusRoutingModel
 * 
 */
public interface IBusRoutingModel {

	void getBusRoutingDetails(RoutingRequestDTO requestDTO, IAPIListener<Document> listener);

}
