package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hm.ticketgoose.view.widgets.TripSortButton;

/**
 * Declares creation from saved state, item and date navigation, five sort handlers, filter and tab
 * actions, a result handler, two resume overloads and three View helpers.
 */
public interface ITripListPresenter {
    void onCreateTripList(Bundle savedInstanceState);
    void onClickTripItem(int position);
    void onClickPreviousDate();
    void onClickNextDate();

    /**
     * Each sort handler receives a TripSortButton.TripState value from that widget class.
     */
    void onClickTime(TripSortButton.TripState tripState);
    void onClickFare(TripSortButton.TripState tripState);
    void onClickSeats(TripSortButton.TripState tripState);
    void onClickRating(TripSortButton.TripState tripState);
    void onClickOffer(TripSortButton.TripState tripState);
    void onClickDone();
    void onClickBack();
    void onClickFilter();
    void Apply_filter();
    void onClickApsrtcTab();
    void onGetResult(int requestCode, int resultCode, Intent data);

    void onResume();
    /**
     * Overload of onResume that takes an extras Bundle.
     */
    void onResume(Bundle extras);



    /**
     * This and the next two methods repeat signatures declared in IBookTicketsPresenter.
     */
    void setSelected(int release, View VIEW_ONE, View VIEW_TWO);

    void setBackgroundFromDrawable(View View, int drawable);

    void animation(boolean isAnimation, View VIEW_TWO, ViewGroup container, int startYPosition, int endYPosition);
}
