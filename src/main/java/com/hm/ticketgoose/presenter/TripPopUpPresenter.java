/*
 * Shows a pop-up for one booking read from the launch Bundle: route and operator names, a
 * time-left span when compareDate orders the current time before boarding, and a track action that
 * forwards the same booking to the bus tracking screen. onCreateTripPopUp must run with a non-null
 * Bundle before onClickTrack, otherwise the forwarded booking is null.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.presenter.ipresenter.ITripPopUpPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.TripPopUpView;

import java.util.List;

public class TripPopUpPresenter implements Constants, ITripPopUpPresenter {

    private TripPopUpView tripPopUpView;

    private BookingDetailsResponseDTO bookingDTO;

    private List<BookingDetailsResponseDTO> trackingTrips;

    public TripPopUpPresenter(TripPopUpView tripPopUpView) {
        this.tripPopUpView = tripPopUpView;
    }

    @Override
    public void onCreateTripPopUp(Bundle bundle) {
        if (bundle != null) {
            bookingDTO = (BookingDetailsResponseDTO) bundle.getSerializable("bookingDetails");
            populateData(bookingDTO);
        }
    }

    private void populateData(BookingDetailsResponseDTO bookingDTO) {
        tripPopUpView.setTripDetail(bookingDTO.getOriginName(), bookingDTO.getDestinationName(),
                bookingDTO.getTravelsName());
        setTimeLeft(bookingDTO.getBoardingTime(), bookingDTO.getCurrenttime(), bookingDTO.getTravelDate());
    }

    private void setTimeLeft(String boardingTime, String currentDate, String bookingDate) {
        // The literal string "null" is treated the same as a missing boarding time.
        if (boardingTime != null && boardingTime.compareTo("null") != 0) {

            // Joins the travel date and the HH:mm boarding time and adds seconds, so "21:30"
            // becomes "<travel date> 21:30:00", matching the dd/MM/yyyy HH:mm:ss pattern.
            String boardingDate = bookingDate + " " + boardingTime + ":00";
            Utils.OrderCompare val = Utils.compareDate(currentDate, boardingDate, "dd/MM/yyyy HH:mm:ss");

            // Only ORDER_ASCENDING shows the span; any other comparison result hides it.
            if (val == Utils.OrderCompare.ORDER_ASCENDING) {
                tripPopUpView.showTimeLeft();
                String timeleft = Utils.serverTimeLeft(currentDate, boardingDate);
                tripPopUpView.setTimeLeftSpan(timeleft);
            } else {
                tripPopUpView.hideTimeLeft();
            }
        } else {
            tripPopUpView.hideTimeLeft();
        }
    }

    @Override
    public void onClickTrack() {
        Bundle bookingDetailsBundle = new Bundle();
        bookingDetailsBundle.putSerializable("bookingDetails", bookingDTO);
        tripPopUpView.navigateToBusTracking(bookingDetailsBundle);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == 11) {
            tripPopUpView.goBack();
        }
    }
}
