/*
 * Adds a list of MotelList entries, null until set, to the fields inherited from APIStatusDTO.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class MotelListResponseDTO extends APIStatusDTO
{

    private List<MotelList> motelList = null;

    public List<MotelList> getMotelList() {
        return motelList;
    }

    public void setMotelList(List<MotelList> motelList) {
        this.motelList = motelList;
    }
}
