/*
 * Map contract for tracking a nearby bus. The implementer shows the boarding point, pops up a list
 * to change it and moves on to seat selection.
 */
package com.hm.ticketgoose.view.iview;

import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;

public interface BusNearMeTrackingView extends IMapView{
    void setBoardingPoint(String value);

    void showBoardingPointList(IPopupAlertListener listener, String[] items, String selectedItem, int width, int adj);

    void navigateToSeatSelection();
}
