package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares cab map, vendor, fare, search, place-picker, page-display, back and Activity-result
 * methods for one presenter.
 */
public interface ICabBookingDetailsPresenter {
    void onClickCabMap();
    void onClickVendor(String vendor);
    void cabFareDetails(String vendor,String priceString);
    /**
     * Every search input, including date, time and passenger count, is passed as a String.
     */
    void onSearch(String Origin, String Destination,String Date,String Time,String passengers);
    void onClickOrigin();
    void onClickDestination();
    void onClickBoardingCab();
    void onClickDroppingCab();
    void onDisplayCabBookingPage(Bundle savedInstanceState);
    void backPressed();
    void onGetResult(int requestCode, int resultCode, Intent data);
}
