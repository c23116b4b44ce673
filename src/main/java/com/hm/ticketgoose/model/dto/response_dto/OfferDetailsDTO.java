/*
 * Adds a list of OfferListDTO entries to the inherited APIStatusDTO fields, read and written
 * through getOfferListDTOList and setOfferListDTOList.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;
import java.util.List;

public class OfferDetailsDTO extends APIStatusDTO implements Serializable {

    private List<OfferListDTO> offerList = null;
    public List<OfferListDTO> getOfferListDTOList() {
        return offerList;
    }
    public void setOfferListDTOList(List<OfferListDTO> offerList) {
        this.offerList = offerList;
    }
}
