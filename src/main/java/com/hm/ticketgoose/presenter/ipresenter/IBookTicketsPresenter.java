/*
 * Declares a presenter contract that follows the Activity lifecycle from create through stop. It
 * takes String change callbacks for date, origin and destination and many parameterless actions.
 * It also declares helpers that act only on Views the caller passes in, plus one int-returning
 * balance method.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface IBookTicketsPresenter {
    void onCreateBookTickets(Bundle savedInstanceState);
    void onStartBookTickets();
    void onResumeBookTickets();
    void onPauseBookTickets();
    void onStopBookTickets();
    void onResume();
    void onPageSelected(int position);
    void onItemClicked(int position);
    void onClickBusNearMe();
    void onDateChanged(final String dateStr);
    void onDestinationChanged(final String destination);
    void onOriginChanged(final String origin);

    void onClickOrigin();

    void onClickDestination();

    void onNewCalendar();

    void onClickTomorrow();

    void onClickToday();
    void onClickDate();

    void onClickSearch();

    /**
     * Receives an Activity result as request code, result code and Intent, in that order.
     */
    void onGetResult(int requestCode, int resultCode, Intent data);

    void onClickMyFavourites();

    void onClickMyBooking();

    void onClickNotification();

    void onClickCallChat(View View);

    void onClickSwap();

    void onClickWalletDetails();

    void onClickTrack();

    void onClickCancelBooking();

    void navigateBar();

    /**
     * Takes the clicked View and an int named release; the contract leaves the int's meaning to
     * the implementation.
     */
    void onClick_AC_NON(View View, int release);
    void swapPlace();

    void showOfferDialog(View v, int offerId);

    /*
* cal avail bal
* */
    int calAvailableAndActualBal();

    /*
    * show spotlight view
    * */
    void showSpotLightView(View View);

    /**
     * Receives an array of header Views; the caller chooses which Views and in what order.
     */
    void showcaseViewSetup(View[] mHeaderView);
    /**
     * Takes an int and two Views, the same signature ITripListPresenter declares.
     */
    void setSelected(int release, View VIEW_ONE, View VIEW_TWO);

    void setBackgroundFromDrawable(View View, int drawable);

    /**
     * Receives a flag for whether to animate, the View and its container, and start and end Y
     * positions as ints; ITripListPresenter declares the identical method.
     */
    void animation(boolean isAnimation, View VIEW_TWO, ViewGroup container, int startYPosition, int endYPosition);

    void showReadAutoOtpPopup(String otp);

    void onClickActionDone();
}
