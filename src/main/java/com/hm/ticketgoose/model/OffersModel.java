/*
 * Supplies offers to an IAPIListener given at construction. searchOffers builds its result locally
 * and hands it straight to the listener's success callback, so it assigns no task id.
 * onCompletedTask also accepts a task response. It passes the response on as an OffersResponseDTO
 * only when the status code is "200" and the id matches offersTaskId. Otherwise it reports a
 * CustomException with code 1442 through onFailureTask.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponseDTO;
import com.hm.ticketgoose.model.imodel.IOffersModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;

import java.util.ArrayList;
import java.util.List;

public class OffersModel implements Constants, IOffersModel, ITaskListener<APIStatusDTO>{

    private IAPIListener<OffersResponseDTO> apiListener;

    /**
     * Starts at -1 and is compared against the id of each completed task.
     */
    private int offersTaskId = -1;

    public OffersModel(IAPIListener<OffersResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void searchOffers() {
        // Builds a fixed list of sample offers instead of calling the API
        OffersResponseDTO responseDTO = new OffersResponseDTO();
        List<OffersResponse> oList = new ArrayList<OffersResponse>();
        // Adds ten offers that all carry the same values.
        for (int i = 0; i < 10; i++) {
            OffersResponse offer = new OffersResponse();
            offer.setOfferMaxValue(300);
            offer.setOfferDate("Valid from 17-Sep-2015 To 30-Sep-2015");
            offer.setOfferFare("100");
            offer.setOfferType("FLAT");
            offer.setOfferValue(10.0);
            offer.setOfferRoute("Chennai to Madurai");
            offer.setOfferTravelsName("SRM Transaports");
            offer.setOfferHeader("Deepavali Offer");
            // Concatenates the double value and the type, so 10.0 and "FLAT" give "10.0FLAT".
            offer.setOfferDescription(offer.getOfferValue() + offer.getOfferType());
            oList.add(offer);
        }
        responseDTO.setoList(oList);
        apiListener.onSuccessfulAPI(responseDTO);
    }

    @Override
    public void onCompletedTask(int i, APIStatusDTO response) {
        // The status code is checked before the id, so a non-200 response is reported as a failure
        // whatever its task id.
        if ("200".compareTo(response.getStatusCode()) == 0) {
            if (offersTaskId==i) {
                OffersResponseDTO offersResponseDTO = (OffersResponseDTO) response;
                offersResponseDTO.getoList();
                apiListener.onSuccessfulAPI(offersResponseDTO);
            } else {
                onFailureTask(i, new CustomException(1442, response.getStatusMessage()));
            }
        } else {
            onFailureTask(i, new CustomException(1442, response.getStatusMessage()));
        }
    }

    @Override
    public void onFailureTask(int i, CustomException e) {
        apiListener.onFailureAPI(e);
    }

    @Override
    public void onProgressUpdate(int i) {
    }
}
