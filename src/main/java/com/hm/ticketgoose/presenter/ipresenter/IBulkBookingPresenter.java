/*
 * Declares parameterless pickers for route, bus type, dates and timings, plus change callbacks for
 * the return flag, dates, mobile number and passenger count. It also declares a send action, a
 * handler for a List of selected indices, a create hook, an Activity-result handler and a time
 * validation step.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.content.Intent;

import java.util.List;

public interface IBulkBookingPresenter {
    void onClickDestination();
    void onClickOrigin();
    void onClickBusType();
    void onClickTravelDate();
    void onClickTravelTiming();
    void onClickReturnDate();
    void onClickReturnTiming();
    void onCheckedChangedReturn(final boolean checked);
    void onTravelDateChanged(final String date);
    void onReturnDateChanged(final String date);
    void onMobileNumberChanged(final String mobileNumber);
    /**
     * The passenger count arrives as an int, while the date and mobile number callbacks take
     * Strings.
     */
    void onNumberOfPassengersChanged(int noOfPassengers);
    /**
     * The direction flag is passed by the caller on each send; the contract does not tie it to
     * onCheckedChangedReturn.
     */
    void onSend(boolean isBiDirection);
    void onItemsSelected(List<Integer> selectedItems);
    void onCreateBulkBooking();
    void onGetResult(int requestCode, int resultCode, Intent data);
    void travelTimeValidation();
}
