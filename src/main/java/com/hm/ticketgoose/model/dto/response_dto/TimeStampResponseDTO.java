/*
 * Bundles separate pieces of account and app state on top of the APIStatusDTO status fields. These
 * are server and station timestamps, three balances, details of one booking to rate, promo code
 * details, mobile-number verification, an auth token and several display switches. Each accessor
 * only reads or writes its own field, and none derives one field from another. Fields that are
 * never set keep Java defaults: false for booleans, 0 for ratingPopUpLimit, 0.0 for promoValue and
 * null for strings.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class TimeStampResponseDTO extends APIStatusDTO {
    /**
     * Timestamps are held as raw strings, and no format is parsed or enforced here.
     */
    private String currentTimeStamp;
    private String stationTimeStamp;
    private boolean showPopup;
    /**
     * Balances are strings, so callers must parse them before doing any arithmetic. The three
     * balances are kept separately, and nothing here adds them up.
     */
    private String permanentBalance;
    private String promotionalBalance;
    private String referText;
    /**
     * This field is package-private, unlike its neighbours, so classes in the same package can
     * read or write it directly without going through the accessors.
     */
    String pendingBalance;
    private boolean showNiki;
    private String ratingPNR;
    /**
     * The accessors are named getVerifyFlag and setVerifyFlag, so anything that finds properties
     * by accessor name sees verifyFlag, not verifiedFlag.
     */
    private String verifiedFlag;
    private String mobileNumber;
    /**
     * The getter is isMobileNumberPresent and the setter is setMobileNumberPresent, so bean tools
     * name this boolean property mobileNumberPresent.
     */
    private boolean isMobileNumberPresent;

    /**
     * ratingPopUpFlag works together with ratingPNR, ratingPopUpLimit, ratingRoute,
     * ratingTripOperatorName and ratingTripTravelDate, which describe a single booking to rate;
     * each of these is set on its own.
     */
    private boolean ratingPopUpFlag;

    public boolean isRatingPopUpFlag() {
        return ratingPopUpFlag;
    }

    public void setRatingPopUpFlag(boolean ratingPopUpFlag) {
        this.ratingPopUpFlag = ratingPopUpFlag;
    }

    /**
     * The int defaults to 0 when no limit is set.
     */
    private int ratingPopUpLimit;
    private String ratingRoute;
    private String ratingTripOperatorName;
    private String ratingTripTravelDate;

    private String promoCode;
    /**
     * These promo fields have the same names and types as in RegisterResponseDTO: a float value
     * with a separate unit string and a validity boolean.
     */
    private float promoValue;
    private String promoUnit;
    private boolean promoValid;

    private String authToken;
    private boolean userTrack;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isMobileNumberPresent() {
        return isMobileNumberPresent;
    }

    /**
     * Assigning without "this." works here only because the parameter name differs from the field
     * name isMobileNumberPresent; renaming the parameter to match the field would turn this line
     * into a self-assignment.
     */
    public void setMobileNumberPresent(boolean mobileNumberPresent) {
        isMobileNumberPresent = mobileNumberPresent;
    }

    public String getVerifyFlag() {
        return verifiedFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifiedFlag = verifyFlag;
    }


    public String getPromotionalBalance() {
        return promotionalBalance;
    }

    public void setPromotionalBalance(String promotionalBalance) {
        this.promotionalBalance = promotionalBalance;
    }

    public String getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(String currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public String getStationTimeStamp() {
        return stationTimeStamp;
    }

    public void setStationTimeStamp(String stationTimeStamp) {
        this.stationTimeStamp = stationTimeStamp;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public String getReferText() {
        return referText;
    }

    public void setReferText(String referText) {
        this.referText = referText;
    }

    public String getPermanentBalance() {
        return permanentBalance;
    }

    public void setPermanentBalance(String permanentBalance) {
        this.permanentBalance = permanentBalance;
    }

    public String getPendingBalance() {
        return pendingBalance;
    }

    public void setPendingBalance(String pendingBalance) {
        this.pendingBalance = pendingBalance;
    }

    public boolean isShowNiki() {
        return showNiki;
    }

    public void setShowNiki(boolean showNiki) {
        this.showNiki = showNiki;
    }

    public String getRatingPNR() {
        return ratingPNR;
    }

    public void setRatingPNR(String ratingPNR) {
        this.ratingPNR = ratingPNR;
    }

    public int getRatingPopUpLimit() {
        return ratingPopUpLimit;
    }

    public void setRatingPopUpLimit(int ratingPopUpLimit) {
        this.ratingPopUpLimit = ratingPopUpLimit;
    }

    public String getRatingRoute() {
        return ratingRoute;
    }

    public void setRatingRoute(String ratingRoute) {
        this.ratingRoute = ratingRoute;
    }

    public String getRatingTripOperatorName() {
        return ratingTripOperatorName;
    }

    public void setRatingTripOperatorName(String ratingTripOperatorName) {
        this.ratingTripOperatorName = ratingTripOperatorName;
    }

    public String getRatingTripTravelDate() {
        return ratingTripTravelDate;
    }

    public void setRatingTripTravelDate(String ratingTripTravelDate) {
        this.ratingTripTravelDate = ratingTripTravelDate;
    }

    public boolean isPromoValid() {
        return promoValid;
    }

    public void setPromoValid(boolean promoValid) {
        this.promoValid = promoValid;
    }

    public String getPromoUnit() {
        return promoUnit;
    }

    public void setPromoUnit(String promoUnit) {
        this.promoUnit = promoUnit;
    }

    public float getPromoValue() {
        return promoValue;
    }

    public void setPromoValue(float promoValue) {
        this.promoValue = promoValue;
    }


    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public boolean isUserTrack() {
        return userTrack;
    }

    public void setUserTrack(boolean userTrack) {
        this.userTrack = userTrack;
    }
}
