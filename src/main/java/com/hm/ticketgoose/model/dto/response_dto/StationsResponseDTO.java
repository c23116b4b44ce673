/*
 * Carries a list of StationDTO entries and a server time string on top of the APIStatusDTO status
 * fields.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.util.List;

public class StationsResponseDTO extends APIStatusDTO {
    private String currenTime;
    private List<StationDTO> sList;

    public String getCurrenTime() {
        return currenTime;
    }

    public void setCurrenTime(String currenTime) {
        this.currenTime = currenTime;
    }

    /**
     * The list is returned as stored, not copied, and it is null until setsList is called.
     */
    public List<StationDTO> getsList() {
        return sList;
    }

    public void setsList(List<StationDTO> sList) {
        this.sList = sList;
    }
}
