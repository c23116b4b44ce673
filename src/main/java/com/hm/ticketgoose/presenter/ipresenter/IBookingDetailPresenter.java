/*
 * Declares a create hook taking saved state, a resume hook, an Activity-result handler, two String
 * setters for phone and SMS text, and many parameterless actions.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

public interface IBookingDetailPresenter {

    void onCreateBookDetail(Bundle savedInstanceState);
    void onClickRetunTicket();
    void onClickTotalSeats();

    void onResume();

    /**
     * The final on data only stops an implementation of this declaration from reassigning it; Java
     * does not carry the modifier into implementing classes.
     */
    void onGetResults(int requestCode, int resultCode, final Intent data);
    void onClickMapTrack();
    void onClickWakeup();
    void setPhoneText(String  phoneNumber);
    void setSmsText(String text);
    void SDKPermissions();
    void onClickCancelCab();
    void onClickCall();

    void onClickAddFavourite();

    void onClickCancelBooking();
    void onClickCancel();

    void onClickCancelPolicy();

    void onClickSmsEmail();

    void onClickBookCab();

    void onClickGiveRatings();

    void onClickShareTicket();
}
