/*
 * Declares five parameterless callbacks and onGetResult, which receives an Activity result's
 * request code, result code and Intent.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;

public interface IAddFavouritesPresenter {
    void onCreateAddFavourites();
    void onClickOrigin();
    void onClickDestination();
    void onClickBoardingPoint();
    void onSearch();
    void onGetResult(int requestCode, int resultCode, Intent data);
}
