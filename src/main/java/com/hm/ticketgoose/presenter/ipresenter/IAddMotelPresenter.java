/*
 * Declares a create hook taking the saved-state Bundle, a restore and save pair for that Bundle,
 * one String change callback per field, three parameterless actions and an Activity-result
 * handler.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;
import android.os.Bundle;

public interface IAddMotelPresenter {
    void onCreateAddMotel(Bundle savedInstanceState);



    void onRestoreInstance(Bundle savedInstanceState);



    /**
     * Returns a Bundle instead of void, so an implementation may return the outState it was given
     * or a different Bundle.
     */
    Bundle onSaveInstanceState(Bundle outState);



    void onMotelImageChanged(final String photoPath);



    void onMotelNameChanged(final String motelName);



    void onStreetChanged(final String street);



    void onCityChanged(final String city);



    void onFeedbackChanged(final String feedback);



    void onClickCamera();



    void onClickCity();



    void onClickDone();



    void onGetResults(int requestCode, int resultCode, Intent data);
}
