package com.hm.ticketgoose.presenter.ipresenter;

/**
 * Declares a parameterless view hook and a click taking a position index.
 */
public interface ICabBookingPresenter {
    void onViewCabBooking();
    void onClickCabBooking(int position);
}
