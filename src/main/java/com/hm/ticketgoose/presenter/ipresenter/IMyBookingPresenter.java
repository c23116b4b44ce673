package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares a create hook with saved state, an item click by position, upcoming and history tabs,
 * and a result handler.
 */
public interface IMyBookingPresenter {

    void onCreateMyBooking(Bundle savedInstanceState);
    void onClickMybookingItem(int position);
    void onClickUpcoming();
    void onClickHistory();
    void onGetBookingDetailResult(int requestCode,
                                  int resultCode, Intent data);
}
