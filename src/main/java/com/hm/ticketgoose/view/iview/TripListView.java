/*
 * View contract for the trip search results list. The presenter supplies a CommonAdapter of
 * TripList rows, sets the route and date header, and runs sort buttons for time, seats, rating,
 * fare and offer. Each sort button takes a TripSortButton.TripState and can be turned on or off.
 * Date paging is gated by the prev and next enable flags. From here the user goes to filters or to
 * seat selection.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.view.widgets.TripSortButton;

public interface TripListView extends IView {

    void setListAdapter(CommonAdapter<TripList> adapter);

    /**
     * requestCode is passed on so the filter result can be told apart when it returns.
     */
    void slideToFilter(Bundle bundle, int requestCode);

    void goToBack();

    void setSelectedFavourites(String value);

    void setFilterSelected(boolean b);

    /**
     * Maps a row view to its adapter index, for use in row click handlers.
     */
    int getListItemPosition(View v);

    void setDate(String c);

    void setOrigin(String c);

    void setDestination(String c);

    void setDoneEnabled(boolean b);

    void setSortTimeState(TripSortButton.TripState st);

    void setSortSeatState(TripSortButton.TripState st);

    void setSortRatingState(TripSortButton.TripState st);

    void setSortFareState(TripSortButton.TripState st);

    void setSortTimeEnabled(boolean b);

    void setSortSeatEnabled(boolean b);

    void setSortRatingEnabled(boolean b);

    void setSortFareEnabled(boolean b);

    void setPrevDateEnabled(boolean b);

    void setNextDateEnabled(boolean b);

    void setListToTop();

    /**
     * Lets the presenter check whether paging to the next or previous date is allowed before
     * acting.
     */
    boolean isNextDateEnabled();

    boolean isPrevDateEnabled();

    void setEmptyMessage(String msg);

    void setSortOfferEnabled(boolean b);

    void setSortOfferState(TripSortButton.TripState st);

    void toggleHeaderToFavourite();

    /**
     * These setters fill the text fields of a separate results header.
     */
    void setAp_buses(String s);
    void setAp_arrow(String s);
    void setAp_onwardtime(String s);
    void setAp_price_from(String s);
    void setAp_price_to(String s);

    /**
     * position names the chosen trip, and the Bundle carries its details to seat selection.
     */
    void navigateToSeatSelection(int position, Bundle mTripDetail);

    void isApsrtcTabEnable(boolean b);

    void setSuccessToAddFav();

    void showBoardingList(IPopupAlertListener iPopupAlertListener, String[] dropping, String printPoint, int sBoardingTop, int lBoardingTop);

}
