/*
 * Callback that delivers an OfferDetailsDTO or a CustomException through offer-details methods,
 * plus getContext so the caller can obtain an Android Context.
 */
package com.hm.ticketgoose.model.apilistener;

import android.content.Context;

import com.hm.ticketgoose.model.dto.response_dto.OfferDetailsDTO;
import com.hm.ticketgoose.model.webservice.CustomException;

public interface OnOfferDetailsModelListener {

    void onSuccessfulOfferDetailsAPI(OfferDetailsDTO dto);

    void onFailureOfferDetailsAPI(CustomException customExcpetion);

    Context getContext();

}
