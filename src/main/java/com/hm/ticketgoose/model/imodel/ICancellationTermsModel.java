/*
 * Declares fetching cancellation terms described by a CancellationTermsRequestDTO argument.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.CancellationTermsRequestDTO;

public interface ICancellationTermsModel {

	public void getCancellationTerms(CancellationTermsRequestDTO cancellationTerms);
}
