package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares a create hook with saved state, back and add actions, and a handler for the add
 * screen's result.
 */
public interface IMyFavouritesPresenter {
    void onCreateMyFavourites(Bundle savedInstanceState);
    void onGoBack();
    void onClickAddFavourites();
    void onGetAddFavResults(int requestCode, int resultCode, Intent data);
}
