/*
 * View contract for the seat-selection screen, driven by a presenter that builds the bus layout as
 * views, adds seats row by row and reads back the running totals. Boarding and dropping points are
 * chosen through popup lists whose picks come back through an IPopupAlertListener, and many int
 * setters switch detail sections in and out. Once a trip is set up, the presenter leaves through
 * the boarding map or the passenger screen, passing a Bundle of trip data.
 */
package com.hm.ticketgoose.view.iview;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hm.ticketgoose.adapter.CommonAdapterBoardandDrop;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;

public interface SeatSelectionView extends IView {

    /**
     * Exposed so the presenter can get the WindowManager, which it cannot reach without an
     * Activity.
     */
    WindowManager getWindowManager();

    ///////////////////SEAT SELECTOR//////////////////

    void addBusStructure(View view);
    void removeBusStructure();
    void setBookEnabled(boolean book);
    /**
     * Adds one seat to the given row layout; left picks its side, num and state carry its index
     * and status, and Ename is passed as an untyped Object.
     */
    void addSeat(LinearLayout rl_row1, boolean left, String stringValue, Object Ename, int num, boolean state);
    /**
     * The price getters return float while their setters below take String, so the presenter
     * writes formatted text and reads numbers back.
     */
    float getPrice();
    float getOfferPrice();
    float getActualPrice();
    float getPromoDiscoutnPrice();
    String getSeatNumbers();
    int getSeatCount();

    /**
     * Returns a seat Drawable built from size, a Paint.Style (fill, stroke or both), fill and
     * stroke colours, stroke width and a side value.
     */
    Drawable drawSeat(int size, Paint.Style style, int fillColor, int strokeColor, int strokeWidth, int side);
    boolean isTransportSelected();

    void setOrigin(String str);

    void setDestination(String str);

    void setDate(String str);

    void setBusType(String str);

    void setSlider(int start, int stop);


    /**
     * Opens the boarding list with the given entries and current pick; the two int arguments give
     * vertical positions for the popup.
     */
    void showBoardingList(IPopupAlertListener iPopupAlertListener, String[] dropping, String printPoint, int sBoardingTop, int lBoardingTop);

    void setBoardingPoint(String selectedBoardingPoint);

    void setDroppingPoint(String selectedDroppingPoint);

    void setActualPrice(String actual_price);

    void setPromoDiscoutnPrice(String promoDiscoutnPrice);
    void setOfferPrice(String offer_price);

    void setPrice(String selectedPrice);

    void setSeatNumbers(String seatNumbers);

    void setSeatCount(String selectedSeatCount);

    void setBoardingPointEnabled(boolean b);

    void setDroppingPointEnabled(boolean b);

    void setOfferPriceEnabled(boolean b);

    void setTrackBoardingEnabled(boolean b);

    void setSeatScrollTouch(boolean b);

    void scrollSeatTo(int x, int y);

    void scrollToBottom();

    void setTransport(String selectedTransport);

    void setTransport_inform(boolean inform);

    void setBoardingCount(String size);

    void setTransportSelected(boolean b);

    void setBoardVisibility(int visibility);

    boolean isTransport_inform();

    void setDropVisibility(int visibility);

    void setUpperVisibility(int v);

    void setLowerVisibility(int v);

    void setAddressVisibility(int v);

    void setLandmarkVisibility(int v);

    void setContactVisibility(int v);

    void setDropAddressVisibility(int v);

    void setdropLandmarkVisibility(int v);

    void setAccordionVisibility(int v);

    void setAccordionVisibility_infrom(int v);

    void setBoardingDetailVisibility(int v);

    void setBoardingCountVisibility(int v);

    void setContact(String c);

    void setLandmark(String c);

    void setAddress(String c);

    void setDropAddress(String c);

    void setDropLandmark(String c);

    void setTripListResult();

    View getAccordion();

    void setAccordionImage_infromlight();
    void setAccordionImage_infromdark();

    void setLowerEnabled(boolean b);

    void setUpperEnabled(boolean b);

    void setLowerSelected(boolean b);

    void setUpperSelected(boolean b);
    void setPreview(Drawable[] transparent, int position);

    /**
     * Closes the boarding panel, passing the chosen point's index and a string with it.
     */
    void dismissBoardingPointPanel(int boardingPoint, String spf);

    void showDropingList(IPopupAlertListener iPopupAlertListener, String[] dropping, String printPoint, int sDroppingTop, int lDroppingTop);

    void setListAdapter(CommonAdapterBoardandDrop adapter);

    void setSeatSliderProgress(int i);

    /**
     * Maps a row view back to its index in the list, so a click handler can find its item.
     */
    int getListItemPosition(View v);

    /**
     * selectMapIndex says which point to show on the map, and the Bundle carries the trip data to
     * resume with.
     */
    void navigateToBoardingMap(int selectMapIndex, Bundle pendingTripData);

    void navigateToPassenger(Bundle passengerData);


}
