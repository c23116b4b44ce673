/*
 * Serves as the Android application object and a process-wide store that screens reach through the
 * static getTicketGoose accessor once onCreate has run. Most values go to one private
 * SharedPreferences file through a small set of typed helpers, and each write is committed
 * synchronously. Objects and collections are stored there as JSON text through Utils, with Gson
 * type tokens. The station list and user profile come from DBHelper on first request and are then
 * cached in fields. Another group of values, such as the trip list, discount code, OTP and current
 * tab, lives only in fields and is lost when the process ends. Fixed lookup tables for bus-type
 * filters and departure-time ranges are also held here.
 */
package com.hm.ticketgoose.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;
import com.hm.ticketgoose.model.dto.response_dto.MenuDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.widgets.BoardingPointListing;

import in.netcore.smartechfcm.LifecycleTracker;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class have all the application level methods
 */
public class TicketGoose extends MultiDexApplication implements Constants {

    // Singleton class object
    private static TicketGoose ticketGoose;

    /**
     * Assigned in onCreate. Every shared-preference helper below dereferences it, so none of the
     * persisted getters or setters may run before the application has been created.
     */
    private SharedPreferences sharedPreferences = null; // global shared preferences object

    /**
     * Mirrors the last value passed to setServiceCallForReadContacts. The matching getter reads
     * the stored preference rather than this field.
     */
    private boolean isService = false;

    /**
     * Held in memory only and starts at the epoch (new Date(0)), so any real date compares as
     * later until setLastDate is called.
     */
    private Date lastDate = new Date(0);

    private String discountCode;

    /**
     * Boarding and destination stops are held in memory only. The selected indexes saved by
     * setSelectedBoarding and setDroppingBoarding are persisted separately from them.
     */
    private SpList boardingPoint;
    private SpList destinationPoint;

    /**
     * Cache for getStationList. Null means the list has not yet been loaded from the database.
     */
    private List<StationDTO> stationList = null;

    /**
     * Code and label pairs for bus-type filters. The labels appear in the same order as the plain
     * busTypes array.
     */
    private FilterItemStatus[] busTypeDTOs = {new FilterItemStatus("CC01", "A/C"),
            new FilterItemStatus("CC02", "Non A/C"), new FilterItemStatus("ST03", "Sleeper"),
            new FilterItemStatus("ST02", "Semi Sleeper"), new FilterItemStatus("CS01", "Multiaxle"),
            new FilterItemStatus("ST05", "Pushback")};

    /**
     * Starts with the same six entries as busTypeDTOs and adds nine BN-coded entries, fifteen in
     * all.
     */
    private FilterItemStatus[] apsrtcBusTypeDTOs = {new FilterItemStatus("CC01", "A/C"),
            new FilterItemStatus("CC02", "Non A/C"), new FilterItemStatus("ST03", "Sleeper"),
            new FilterItemStatus("ST02", "Semi Sleeper"), new FilterItemStatus("CS01", "Multiaxle"),
            new FilterItemStatus("ST05", "Pushback"),

            new FilterItemStatus("BN01", "Vennela"), new FilterItemStatus("BN02", "Garuda Plus"), new FilterItemStatus("BN03", "Garuda"),
            new FilterItemStatus("BN04", "Indra"), new FilterItemStatus("BN05", "Super Luxury"), new FilterItemStatus("BN06", "Deluxe"),
            new FilterItemStatus("BN07", "Express"), new FilterItemStatus("BN08", "Saptagiri Express"), new FilterItemStatus("BN09", "Indra1")};

    /**
     * Plain labels that match, in order, the labels of the first six filter entries above. Keep
     * the two lists aligned when either one changes.
     */
    private String[] busTypes = {"A/C", "Non A/C", "Sleeper", "Semi Sleeper", "Multiaxle", "Pushback",};

    /**
     * Parallel to bookTImimgRanges: index 0 "06-12" pairs with "6:00am-12:00pm", index 1 "12-18"
     * with "12:00pm-6:00pm", and index 2 "00-06" with "12:00am-6:00am". Both arrays must keep the
     * same order and length.
     */
    private String[] timeRanges = {"06-12", "12-18", "00-06"};

    private String[] bookTImimgRanges = {"6:00am-12:00pm", "12:00pm-6:00pm", "12:00am-6:00am"};

    /**
     * Cache for getUserData. It is filled from the database on first access or by setUserData.
     */
    private UserProfileDTO userData = null;
    /**
     * Held only in memory with package access. Set and read through setTripList and getTripList.
     */
    List<TripList> tripList = null;
    private CabDetailsResponseDTO cabDetailsResponseDTO = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton is stored before anything else so that code started later in this process
        // can reach the application through getTicketGoose.
        ticketGoose = this;
        // MODE_PRIVATE makes the "pref_settings" file readable only by this app. The name must
        // stay fixed, or previously saved values will no longer be found.
        sharedPreferences = getSharedPreferences("pref_settings", Context.MODE_PRIVATE);

        //initialize library
        LifecycleTracker.initialize(this, "YOUR_SMARTECH_APP_ID");
        //bitmap should be available in drawable folder
        LifecycleTracker.setBadgeCount(this, R.drawable.icon_small);
    }

    /**
     * Returns null until onCreate has run, because the field is assigned only there.
     */
    public static TicketGoose getTicketGoose() {
        return ticketGoose;
    }

    /**
     * Kept under the "stationTimeStamp" key, and null when it has never been set.
     */
    public String getTimeStamp() {
        return getSharedStringData("stationTimeStamp");
    }

    public void setTimeStamp(String timeStamp) {
        setSharedStringData("stationTimeStamp", timeStamp);
    }

    /**
     * Despite its name, this reads the value stored under the "token" key. The "authToken" key
     * used by getAuthToken is a separate entry.
     */
    public String getPassword() {
        return getSharedStringData("token");
    }

    public void setPassword(String token) {
        setSharedStringData("token", token);
    }

    public String getProvider() {
        return getSharedStringData("provider");
    }

    public void setProvider(String provider) {
        setSharedStringData("provider", provider);
    }

    public String getSelectedDate() {
        return getSharedStringData("selectedDate");
    }

    public void setSelectedDate(String date) {
        setSharedStringData("selectedDate", date);
    }

    public String getServerTime() {
        return getSharedStringData("serverTime");
    }

    public void setServerTime(String serverTime) {
        setSharedStringData("serverTime", serverTime);
    }

    /**
     * Reads the "emailId" key, which setUserId writes.
     */
    public String getUserId_2() {
        return getSharedStringData("emailId");
    }

    public void setUserId(String email) {
        setSharedStringData("emailId", email);
    }

    public String getMobileNumber() {
        return getSharedStringData("mobileNumber");
    }

    /**
     * Returns 1 when no distance has been saved yet.
     */
    public int getWakeupCallDistance() {
        return getSharedIntData("wakeupCallDistance", 1);
    }

    public void setWakeupCallDistance(int value) {
        setSharedIntData("wakeupCallDistance", value);
    }

    public void setFreshEnter(boolean freshEnter) {
        setSharedBooleanData("freshEnter", freshEnter);
    }

    /**
     * Returns false when the flag has never been written.
     */
    public boolean getFreshEnter() {
        return getSharedBooleanData("freshEnter");
    }

    public String getArrivalTime() {
        return getSharedStringData("arrivalTime");
    }

    public void setArrivalTime(String arrivalTime) {
        setSharedStringData("arrivalTime", arrivalTime);
    }

    /**
     * Rebuilds the map from stored JSON. The anonymous TypeToken subclass keeps the full generic
     * type HashMap<String, LatLng> at runtime, so Gson can build LatLng values rather than generic
     * maps.
     */
    public HashMap<String, LatLng> getLatlngHashMap() {
        String latlngHashMap = getSharedStringData("latLngHashMap");
        return (HashMap<String, LatLng>) Utils.getObjectFromJson(latlngHashMap, new TypeToken<HashMap<String, LatLng>>() {
        }.getType());
    }

    /**
     * Serializes with the same type token as the getter, so the stored text can be read back into
     * the same shape.
     */
    public void setLatlngHashMap(HashMap<String, LatLng> latlngHashMap) {
        String value = Utils.getJsonStringFromObject(latlngHashMap, new TypeToken<HashMap<String, LatLng>>() {
        }.getType());
        setSharedStringData("latLngHashMap", value);
    }

    public int getSharedNotifiCount() {
        return getSharedIntData("sharedNotifiCount", 0);
    }

    public void setSharedNotifiCount(int count) {
        setSharedIntData("sharedNotifiCount", count);
    }

    /**
     * Reads the stored count and writes it back plus one. With nothing stored, the default 0 makes
     * the first call save 1.
     */
    public void addSharedCount() {
        setSharedNotifiCount(getSharedNotifiCount() + 1);
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Dates are stored as JSON text under "deviceDate". By contrast, lastDate is never persisted.
     */
    public Date getDeviceDate() {
        return (Date) Utils.getObjectFromJson(getSharedStringData("deviceDate"), Date.class);
    }

    public void setDeviceDate(Date date) {
        setSharedStringData("deviceDate", Utils.getJsonStringFromObject(date, Date.class));
    }

    /**
     * Stored as JSON under "fromStation". The destination station uses the separate "toStation"
     * key through setToStation and getToStation.
     */
    public StationDTO getFromStation() {
        return (StationDTO) Utils.getObjectFromJson(getSharedStringData("fromStation"), StationDTO.class);
    }

    public void setFromStation(StationDTO stationDTO) {
        setSharedStringData("fromStation", Utils.getJsonStringFromObject(stationDTO, StationDTO.class));
    }

    public StationDTO getToStation() {
        return (StationDTO) Utils.getObjectFromJson(getSharedStringData("toStation"), StationDTO.class);
    }

    public void setToStation(StationDTO stationDTO) {
        setSharedStringData("toStation", Utils.getJsonStringFromObject(stationDTO, StationDTO.class));
    }

    /**
     * Queries DBHelper only while the cache is null, so a null result is retried on the next call.
     * After that the cached list is returned, and database changes made other than through
     * setStationList are not seen.
     */
    public List<StationDTO> getStationList(Context context) {
        if (stationList == null) {
            stationList = DBHelper.getStationList(context);
        }
        return stationList;
    }

    /**
     * Writes to the database first and then replaces the cache, so getStationList returns the new
     * list without another query.
     */
    public void setStationList(Context context, List<StationDTO> stationList) {
        DBHelper.insertStationList(context, stationList);
        this.stationList = stationList;
    }

    /**
     * Returns the array itself, not a copy. Any change a caller makes to it is seen by every later
     * caller, and the same holds for the other array getters.
     */
    public FilterItemStatus[] getBusTypeDTOs() {
        return busTypeDTOs;
    }

    public FilterItemStatus[] getApsrtcBusTypeDTOs() {
        return apsrtcBusTypeDTOs;
    }

    public String[] getBusTypes() {
        return busTypes;
    }

    public String[] getTimeRanges() {
        return timeRanges;
    }

    /**
     * Uses the same lazy pattern as getStationList, with the application itself passed as the
     * context.
     */
    public UserProfileDTO getUserData() {
        if (userData == null) {
            userData = DBHelper.getUserData(this);
        }
        return userData;
    }

    /**
     * Persists to the database before updating the cache, so the next getUserData returns this
     * object directly.
     */
    public void setUserData(UserProfileDTO userData) {
        DBHelper.insertUserData(this, userData);
        this.userData = userData;
    }

    /**
     * Stored as JSON under "droppingPoints", with a type token that keeps the SpList value type.
     */
    public Map<String, SpList> getDroppingPoints() {
        return (Map<String, SpList>) Utils.getObjectFromJson(getSharedStringData("droppingPoints"), new TypeToken<Map<String, SpList>>() {
        }.getType());
    }

    public void setDroppingPoints(Map<String, SpList> droppingPoints) {
        setSharedStringData("droppingPoints", Utils.getJsonStringFromObject(droppingPoints, new TypeToken<Map<String, SpList>>() {
        }.getType()));
    }

    public String getScheduleId() {
        return getSharedStringData("scheduleId");
    }

    public void setScheduleId(String value) {
        setSharedStringData("scheduleId", value);
    }

    public void setSelectedBoarding(int value) {
        setSharedIntData("selectedBoarding", value);
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public int getSelectedBoarding() {
        return getSharedIntData("selectedBoarding", 0);
    }

    /**
     * Stores the index under "selectedDropping", the key that getSelectedDropping reads.
     */
    public void setDroppingBoarding(int value) {
        setSharedIntData("selectedDropping", value);
    }

    public int getSelectedDropping() {
        return getSharedIntData("selectedDropping", 0);
    }

    /**
     * Each write helper opens a new editor and calls commit, which writes to disk synchronously on
     * the calling thread. The boolean result of commit is ignored.
     */
    private void setSharedIntData(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    private int getSharedIntData(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    private void setSharedFloatData(String key, float value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Used for the float balance and promo values, each with a default of 0.
     */
    private float getSharedFloatData(String key, float defaultValue) {
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    private void setSharedStringData(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * String reads default to null, so callers of every string getter must handle null on first
     * use.
     */
    private String getSharedStringData(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private void setSharedBooleanData(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Boolean reads default to false when the key is absent.
     */
    private boolean getSharedBooleanData(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    private SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Returns a new editor on every call. Changes count only after the caller commits that same
     * editor, as the write helpers do.
     */
    private SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }

    public String[] getBookTImimgRanges() {
        return bookTImimgRanges;
    }

    /**
     * Looks up the system service on every call rather than caching it.
     */
    public ConnectivityManager getConnectivityManager() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public int getWakeupCount() {
        return getSharedIntData("wakeUpCount", 0);
    }

    public void setWakeupCount(int value) {
        setSharedIntData("wakeUpCount", value);
    }

    /**
     * Increments the stored count by reading and then writing it. Starting from an empty store,
     * the first call saves 1.
     */
    public void incWakeupCount() {
        setWakeupCount(getWakeupCount() + 1);
    }

    /**
     * Has no lower bound: with a stored count of 0, a call saves -1.
     */
    public void decWakeupCount() {
        setWakeupCount(getWakeupCount() - 1);
    }

    /**
     * Held only in memory, unlike the promo code, which is persisted under "promoCode".
     */
    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public SpList getBoardingPoint() {
        return boardingPoint;
    }

    public void setBoardingPoint(SpList boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    public SpList getDestinationPoint() {
        return destinationPoint;
    }

    public void setDestinationPoint(SpList destinationPoint) {
        this.destinationPoint = destinationPoint;
    }

    /**
     * Returns null until setTripList is called in the current process.
     */
    public List<TripList> getTripList() {
        return tripList;
    }

    public void setTripList(List<TripList> tripList) {
        this.tripList = tripList;
    }

    /**
     * Held only in memory and null until it is set.
     */
    public CabDetailsResponseDTO getCabDetailsResponseDTO() {
        return cabDetailsResponseDTO;
    }

    public void setCabDetailsResponseDTO(CabDetailsResponseDTO cabDetailsResponseDTO) {
        this.cabDetailsResponseDTO = cabDetailsResponseDTO;
    }

    public void setPopupShowAlready(boolean value) {
        setSharedBooleanData("popupShowAlready", value);
    }

    public boolean getPopupShowAlready() {
        return getSharedBooleanData("popupShowAlready");
    }

    public void setShowPopup(boolean value) {
        setSharedBooleanData("popupShow", value);
    }

    public boolean getShowPopup() {
        return getSharedBooleanData("popupShow");
    }

    /**
     * The key is spelled "permaentBalance". Changing the spelling would stop older saved values
     * from being read.
     */
    public void setPermanentBalance(String value) {
        setSharedStringData("permaentBalance", value);
    }

    public String getPermanentBalance() {
        return getSharedStringData("permaentBalance");
    }

    public void setPromotionalBalance(String value) {
        setSharedStringData("promotionalBalance", value);
    }

    public String getPromotionalBalance() {
        return getSharedStringData("promotionalBalance");
    }

    public void setPendingBalance(String value) {
        setSharedStringData("pendingBalance", value);
    }

    public String getPendingBalance() {
        return getSharedStringData("pendingBalance");
    }

    /**
     * These three balances are stored as floats with a default of 0, separately from the string
     * balances above.
     */
    public void setActualBalance(float value) {
        setSharedFloatData("actualBalance", value);
    }

    public float getActualBalance() {
        return getSharedFloatData("actualBalance", 0);
    }

    public void setAvailableBalance(float value) {
        setSharedFloatData("availableBalance", value);
    }

    public float getAvailableBalance() {
        return getSharedFloatData("availableBalance", 0);
    }

    public void setRemainingBalance(float value) {
        setSharedFloatData("remainingBalance", value);
    }

    public float getRemainingBalance() {
        return getSharedFloatData("remainingBalance", 0);
    }

    /**
     * Falls back to "Invite and Earn" when nothing is stored or the stored text is blank. For
     * example, "   " trims to length 0 and returns the fallback.
     */
    public String getReferText() {
        String val = getSharedStringData("referText");
        if (val == null || val.trim().length() <= 0) {
            val = "Invite and Earn";
        }
        return val;
    }

    public void setReferText(String value) {
        setSharedStringData("referText", value);
    }

    /**
     * Updates both the in-memory field and the stored flag. getServiceCallForReadContacts reads
     * only the stored flag, so the value survives a restart.
     */
    public void setServiceCallForReadContacts(boolean isService) {
        this.isService = isService;
        setSharedBooleanData("readContactsFromService", isService);
    }

    public boolean getServiceCallForReadContacts() {
        return getSharedBooleanData("readContactsFromService");
    }

    public void setHandleGrantPermissionMethod(boolean value) {
        setSharedBooleanData("HandleGrantPermissionMethod", value);
    }

    public boolean getHandleGrantPermissionMethod() {
        return getSharedBooleanData("HandleGrantPermissionMethod");
    }

    /**
     * Kept under "lastReadContact", and null until it is set.
     */
    public String getLastReadContact() {
        return getSharedStringData("lastReadContact");
    }

    public void setLastReadContact(String value) {
        setSharedStringData("lastReadContact", value);
    }

    public void setShowNiki(boolean value) {
        setSharedBooleanData("nikiShow", value);
    }

    public boolean getShowNiki() {

        return getSharedBooleanData("nikiShow");
    }

    public void setMobileNoVerify(String value) {

        setSharedStringData("mobileVerify", value);
    }

    public String getMobileNoVerify() {

        return getSharedStringData("mobileVerify");
    }

    public void setMobileNumberPresentOrNot(boolean value) {
        setSharedBooleanData("isMobileNoPresent", value);
    }

    public boolean isMobileNumberPresentOrNot() {
        return getSharedBooleanData("isMobileNoPresent");
    }

    /**
     * Held only in memory, like otp below, so both are lost when the process restarts.
     */
    String mobileNumebrForVerify;

    public void setMobileNumebrForVerify(String mobileNumebrForVerify) {
        this.mobileNumebrForVerify = mobileNumebrForVerify;
    }

    public String getMobileNumebrForVerify() {
        return mobileNumebrForVerify;
    }

    String otp;

    public void setOtpVerify(String otp) {
        this.otp = otp;
    }

    public String getOtpVerify() {
        return otp;
    }

    public void setMobileNumberInPopup(String value) {
        setSharedStringData("mobileNumberPopup", value);
    }

    public String getMobileNumberInPopup() {
        return getSharedStringData("mobileNumberPopup");
    }

    /**
     * An int counter or state rather than a boolean flag. It defaults to 0.
     */
    public void setShowRatingPopup(int value) {
        setSharedIntData("showRatingPopup", value);
    }

    public int getShowRatingPopup() {
        return getSharedIntData("showRatingPopup", 0);
    }

    public void setPNRId(String value) {
        setSharedStringData("pnrId", value);
    }

    public String getPNRId() {
        return getSharedStringData("pnrId");
    }

    /**
     * Kept under "TripPopupCount" and defaults to 0.
     */
    public void setTripPopupCount(int value) {
        setSharedIntData("TripPopupCount", value);
    }

    public int getTripPopupCount() {
        return getSharedIntData("TripPopupCount", 0);
    }

    public void setRatingRoute(String value) {
        setSharedStringData("ratingRoute", value);
    }

    public String getRatingRoute() {
        return getSharedStringData("ratingRoute");
    }

    public void setRatingTripOperatorName(String value) {
        setSharedStringData("ratingTripOperatorName", value);
    }

    public String getRatingTripOperatorName() {
        return getSharedStringData("ratingTripOperatorName");
    }


    /**
     * Kept under "ratingTripTravelDate", next to the rating route and operator name keys above.
     */
    public void setratingTripTravelDate(String value) {
        setSharedStringData("ratingTripTravelDate", value);
    }

    public String getratingTripTravelDate() {
        return getSharedStringData("ratingTripTravelDate");
    }

    /**
     * Held only in memory, and null until setonHomePageFilterValue is called.
     */
    Map<String, String[]> onHomePageFilterValueMap;

    public void setonHomePageFilterValue(Map<String, String[]> onHomePageFilterValueMap) {
        this.onHomePageFilterValueMap = onHomePageFilterValueMap;
    }

    public Map<String, String[]> getonHomePageFilterValue() {
        return onHomePageFilterValueMap;
    }

    public void setPromoCode(String value) {
        setSharedStringData("promoCode", value);
    }

    public String getPromoCode() {
        return getSharedStringData("promoCode");
    }


    /**
     * Kept as a float under "promoValue". Together with promoCode, promoValid and promoUnit, it
     * stores the promotion state as four separate keys.
     */
    public void setPromoValue(float value) {
        setSharedFloatData("promoValue", value);
    }

    public float getPromoValue() {
        return getSharedFloatData("promoValue", 0);
    }

    public void setPromoValid(boolean value) {
        setSharedBooleanData("promoValid", value);
    }

    public boolean getPromoValid() {
        return getSharedBooleanData("promoValid");
    }

    public void setPromoUnit(String value) {
        setSharedStringData("promoUnit", value);
    }

    public String getPromoUnit() {
        return getSharedStringData("promoUnit");
    }

    /**
     * Stored as JSON under "tempBoardingPoint". The dropping list uses "tempDroppingPoint" with
     * the same type token.
     */
    public List<BoardingPointListing> getTempBoardingPointList() {
        return (List<BoardingPointListing>) Utils.getObjectFromJson(getSharedStringData("tempBoardingPoint"), new TypeToken<List<BoardingPointListing>>() {
        }.getType());

    }

    public void setTempBoardingPointList(List<BoardingPointListing> boardingPointDTOs) {
        setSharedStringData("tempBoardingPoint", Utils.getJsonStringFromObject(boardingPointDTOs, new TypeToken<List<BoardingPointListing>>() {
        }.getType()));
    }

    public void setTempDroppingPointList(List<BoardingPointListing> droppingPointsList) {
        setSharedStringData("tempDroppingPoint", Utils.getJsonStringFromObject(droppingPointsList, new TypeToken<List<BoardingPointListing>>() {
        }.getType()));
    }

    public List<BoardingPointListing> getTempDroppingPointList() {
        return (List<BoardingPointListing>) Utils.getObjectFromJson(getSharedStringData("tempDroppingPoint"), new TypeToken<List<BoardingPointListing>>() {
        }.getType());
    }

    public void setRegisterUser2(boolean registeruser) {
        setSharedBooleanData("RegisterUser2", registeruser);
    }

    public boolean getRegisterUser2() {
        return getSharedBooleanData("RegisterUser2");
    }

    public void setRegisterUser3(boolean registeruser) {
        setSharedBooleanData("RegisterUser3", registeruser);
    }

    public boolean getRegisterUser3() {
        return getSharedBooleanData("RegisterUser3");
    }

    /**
     * Kept under the key "isOTPVerifiedOnSignIn". This is separate from the in-memory OTP string
     * held by setOtpVerify.
     */
    public void setIsOtpVerify(boolean isOtpVerify) {
        setSharedBooleanData("isOTPVerifiedOnSignIn", isOtpVerify);
    }

    public boolean getIsOtpVerify() {
        return getSharedBooleanData("isOTPVerifiedOnSignIn");
    }


    /**
     * Kept under "showCaseViewCount" and defaults to 0.
     */
    public int getShowCaseOfferCount() {
        return getSharedIntData("showCaseViewCount", 0);

    }

    public void setShowCaseOfferCount(int value) {
        setSharedIntData("showCaseViewCount", value);

    }

    /**
     * Kept under the key "BookTicketsPresenter".
     */
    public void setBookTicketHomePage(String processSource) {
        setSharedStringData("BookTicketsPresenter", processSource);

    }

    public String getBookTicketHomePage() {
        return getSharedStringData("BookTicketsPresenter");
    }

    /**
     * Held only in memory. As an int field, it reads 0 until setCurrentTab is called.
     */
    int currentTab;

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The caller's KEY selects the preference entry, so each key holds its own JSON map of MenuDTO
     * arrays. The read must use the same key that was passed to setMenuList.
     */
    public HashMap<String, MenuDTO[]> getMenuList(String KEY) {
        String menuList = getSharedStringData(KEY);
        return (HashMap<String, MenuDTO[]>) Utils.getObjectFromJson(menuList, new TypeToken<HashMap<String, MenuDTO[]>>() {
        }.getType());
    }

    public void setMenuList(String KEY, HashMap<String, MenuDTO[]> menuDTOList) {
        String value = Utils.getJsonStringFromObject(menuDTOList, new TypeToken<HashMap<String, MenuDTO[]>>() {
        }.getType());
        setSharedStringData(KEY, value);
    }

    public String getAuthToken() {
        return getSharedStringData("authToken");
    }

    /**
     * Kept under "authToken", separate from the "token" entry that setPassword writes.
     */
    public void setAuthToken(String val) {
        setSharedStringData("authToken", val);
    }

    public void setRefferCode(String referCode) {
        setSharedStringData("referCode", referCode);
    }

    public String getRefferCode() {
        return getSharedStringData("referCode");
    }

    public void setIdentifySplashFrom(String value) {
        setSharedStringData("identifySplash", value);
    }

    public String getIdentifySplashFrom() {
        return getSharedStringData("identifySplash");
    }

    /**
     * Kept under "userTrackOptOut". It reads false until it is set.
     */
    public void setUserTrackOptOut(boolean val) {
        setSharedBooleanData("userTrackOptOut", val);
    }

    public boolean getUserTrackOptOut() {
        return getSharedBooleanData("userTrackOptOut");
    }

}
