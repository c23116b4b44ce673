package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

public interface IBookingDetailPresenter {

    void onCreateBookDetail(Bundle savedInstanceState);
    void onClickRetunTicket();
    void onClickTotalSeats();

    void onResume();

    /**
     * Result code comes before request code, the reverse of Activity.onActivityResult. Callers
     * must pass them in this order.
     */
    void onGetResults(int resultCode, int requestCode, final Intent data);
    void onClickMapTrack();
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
