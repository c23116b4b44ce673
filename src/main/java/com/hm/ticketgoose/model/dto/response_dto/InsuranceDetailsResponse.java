/*
 * Holds an insurance holder's name, mobile and email as strings, each null until set, and can be
 * written with Java serialization.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class InsuranceDetailsResponse implements Serializable{

    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible class
     * changes; changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -8448265938156396788L;

    private String insuranceName = null;
    private String insuranceMobile = null;
    private String insuranceEmail = null;

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsuranceMobile() {
        return insuranceMobile;
    }

    public void setInsuranceMobile(String insuranceMobile) {
        this.insuranceMobile = insuranceMobile;
    }

    public String getInsuranceEmail() {
        return insuranceEmail;
    }

    public void setInsuranceEmail(String insuranceEmail) {
        this.insuranceEmail = insuranceEmail;
    }
}
