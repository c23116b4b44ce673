/*
 * Declares saving ratings from a SaveRatingsRequestDTO; the APIStatusDTO outcome can only come
 * back through the listener argument, since the method returns void.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.SaveRatingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;

public interface IRatingsModel {

	public void saveRatings(SaveRatingsRequestDTO ratingsRequest,
			IAPIListener<APIStatusDTO> listener);

}
