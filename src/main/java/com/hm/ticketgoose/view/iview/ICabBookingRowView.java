/*
 * Row contract for one cab booking. It shows the id, travels, boarding point, date and place, and
 * a boolean cab status flag.
 */
package com.hm.ticketgoose.view.iview;

public interface ICabBookingRowView {
    void setBookingId(String name);
    void setTravelsName(String name);
    void setBoardingPoint(String name);
    void setTravelDate(String name);
    void setCabStatus(boolean resourceId);
    void setPlace(String place);

}
