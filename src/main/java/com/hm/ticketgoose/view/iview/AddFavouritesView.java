/*
 * Contract for the add-favourite-route screen. The implementer shows the origin, the destination
 * and an optional boarding point, and opens the station and trip pickers. The getters read the
 * entered values back.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;

public interface AddFavouritesView extends IView {
    void setBoardingPoint(String value);

    void setOrigin(String origin);

    void setDestination(String dest);

    void navigateToStationList(int requestCode, Bundle data, String header);

    void navigateToTripList(Bundle data, int requestCode);

    void showBoardingPoint();

    void hideBoardingPoint();

    /**
     * Pops up a list of boarding points, and listenerObj receives the choice. targetWidth sets the
     * popup's width and xOff shifts it sideways.
     */
    void showBoardingList(IPopupAlertListener listenerObj, String[] itemList,
                          String label, int targetWidth, int xOff);

    void setBackResult();

    void enableSearch(boolean x);

    String getBoardingPoint();

    String getOrigin();

    String getDestination();

    void goToBack();
}
