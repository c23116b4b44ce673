/*
 * Contract for the cab booking form. The implementer shows origin, destination, pickup and
 * dropping cities, time and cab info, and toggles the boarding and dropping cab choices. It opens
 * the map, station, trip, fare and booking screens.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface CabBookingDetailsView extends IView {
    void navigateToCabMap(int requestCode, Bundle data);
    void navigateToStationList(int requestCode,Bundle data); //Origin, Dest
    void navigateToTripList(Bundle data,int requestCode);
    void navigateToCabFareDetails(Bundle data);
    void navigateToBookingDetails(Bundle data);
    void setOrigin(String value);
    void setDestination(String dest);
    void setBoardingCabSelected(boolean value);
    void setBoardingCabEnabled(boolean value);
    void setDroppingCabSelected(boolean value);
    void setDroppingCabEnabled(boolean value);
    String getOrigin();
    String getDestination();
    /**
     * set360, setFT and checkedHB each take one flag for their own option control.
     */
    void set360(boolean value);
    void setFT(boolean value);
    void checkedHB(boolean value);
    void setPickupCity(String city);
    void setTime(String time);
    void setCabInfo(String info);
    void setEnableTime(boolean value);
    void setEnableDestination(Boolean value);
    void setDroppingCity(String city);

    void goToBack();
}
