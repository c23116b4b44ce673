package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;

/**
 * Declares a create hook taking saved state, parameterless menu, tab, wallet, back, bulk-booking
 * and profile callbacks, and handlers that receive a tab index, a ScreenTypeUrl or an
 * OffersResponse.
 */
public interface IBookMenuSlidingPresenter {
    void onCreateBookMenu(Bundle savedInstanceState);
    void onClickMenu();

    void onTabSelected();

    void onSetTabPos(int position);

    void onMenuItemSelected(ScreenTypeUrl menuItem);
    void onClickOffersItem(OffersResponse offersResponse);
    void onClickWalletMenu();
    void onClickBack();
    void onBulkBookingDone();
    void updateUserProfile();
}
