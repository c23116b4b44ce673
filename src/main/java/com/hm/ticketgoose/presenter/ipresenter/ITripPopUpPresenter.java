package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * Declares a create hook with saved state, a track action and a result handler taking request
 * code, result code and Intent.
 */
public interface ITripPopUpPresenter {
    void onCreateTripPopUp(Bundle savedInstanceState);
    void onClickTrack();
    void onGetResult(int requestCode, int resultCode, Intent data);
}
