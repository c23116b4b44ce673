package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;
import android.view.View;

/**
 * Declares a create hook with saved state, a search call and an item click carrying the View and
 * its position.
 */
public interface IOffersPresenter {
    void onCreateOffers(Bundle savedInstanceState);
    void searchOffers();
    void onClickOffersItem(View view, int position);
}
