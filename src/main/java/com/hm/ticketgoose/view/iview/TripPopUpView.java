/*
 * View contract for a trip popup that shows origin, destination and date, has show and hide pairs
 * for its time-left and departure sections, and links to bus tracking.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface TripPopUpView extends IView {

    void hideTimeLeft();

    void setTripDetail(String selectedOrigin, String selectedDestination, String date);

    void setTimeLeftSpan(String selectedLeftSpan);

    void navigateToBusTracking(Bundle bundle);

    void goBack();

    void hideDeparture();

    void showTimeLeft();

    void showDeparture();

}
