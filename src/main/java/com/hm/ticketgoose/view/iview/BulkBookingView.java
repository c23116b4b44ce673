/*
 * Contract for the bulk booking form. The implementer shows and returns origin, destination,
 * travel and return dates and timings, bus type, passenger count and mobile number. It also opens
 * the station and calendar pickers and the choice popups.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;

public interface BulkBookingView extends IView{

    void navigateToStationList(int requestCode,Bundle data,String header); //Origin, Dest

    void setOrigin(String val);

    void setDestination(String dest);

    void setTravelDate(String date);

    void setReturnDate(String retDate);

    void setTravelTiming(String time);

    void setReturnTiming(String retTime);

    void setBusType(String busType);

    void onBulkBookingFinished();

    String getOrigin();

    String getDestination();

    String getTravelDate();

    String getReturnDate();

    String getTravelTiming();

    String getReturnTiming();

    String getBusType();

    int getNumberOfPassengers();

    String getMobileNumber();

    void setCheckEnable(Boolean val);

    /**
     * Both popup lists take the items, the currently held value, a width and an x adjustment, and
     * the listener receives the pick.
     */
    void showBusTypeList(IPopupAlertListener listener,String[] items,String holder,int width,int adj);

    void showTimingList(IPopupAlertListener listener,String[] items,String holder,int width,int adj);

    void showCalendar(int requestCode,Bundle data);

    /**
     * Shows or hides the return ticket part of the form.
     */
    void showReturnTicket();

    void hideReturnTicket();

    void enableSend(boolean val);
}
