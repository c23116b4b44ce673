/*
 * Describes one promotional offer, with text fields for its type, wording, travels name, route,
 * fare and date, plus a numeric value and maximum. All fields start null.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class OffersResponse implements Serializable
{
    private String  offerType=null;
    /**
     * Double rather than double lets a missing value stay null; unboxing it while null, for
     * example in arithmetic, throws NullPointerException.
     */
    private Double  offerValue=null;
    /**
     * The fare is a string while the value is numeric, so any arithmetic on the fare needs the
     * caller to parse it first.
     */
    private String  offerFare=null;
    private String  offerDate=null;
    private String  offerHeader=null;
    private String  offerDescription=null;
    /**
     * Integer, so like offerValue it may be null and must be checked before unboxing.
     */
    private Integer offerMaxValue=null;
    private String  offerTravelsName=null;
    private String  offerRoute=null;

    public String getOfferType() {
        return offerType;
    }
    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }
    public Double getOfferValue() {
        return offerValue;
    }
    public void setOfferValue(Double offerValue) {
        this.offerValue = offerValue;
    }
    public String getOfferFare() {
        return offerFare;
    }
    public void setOfferFare(String offerFare) {
        this.offerFare = offerFare;
    }
    public String getOfferDate() {
        return offerDate;
    }
    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }
    public String getOfferHeader() {
        return offerHeader;
    }
    public void setOfferHeader(String offerHeader) {
        this.offerHeader = offerHeader;
    }
    public String getOfferDescription() {
        return offerDescription;
    }
    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }
    public Integer getOfferMaxValue() {
        return offerMaxValue;
    }
    public void setOfferMaxValue(Integer offerMaxValue) {
        this.offerMaxValue = offerMaxValue;
    }
    public String getOfferTravelsName() {
        return offerTravelsName;
    }
    public void setOfferTravelsName(String offerTravelsName) {
        this.offerTravelsName = offerTravelsName;
    }
    public String getOfferRoute() {
        return offerRoute;
    }
    public void setOfferRoute(String offerRoute) {
        this.offerRoute = offerRoute;
    }
}
