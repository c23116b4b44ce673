package com.meltelix.wibmo.qco.merchant.userBeans;

/**
 * A billing or shipping address a user shares.
 */
public class WibmoAddress {
    private String line1;
    private String line2;
    private String streetInfo;
    private String landMark;
    private String cityTownVillage;
    private String district;
    private String state;
    private String country;
    private String zipCode;

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setStreetInfo(String streetInfo) {
        this.streetInfo = streetInfo;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public void setCityTownVillage(String cityTownVillage) {
        this.cityTownVillage = cityTownVillage;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
