/*
 * Contract for the cab bookings list. The implementer shows bookings through an adapter, or an
 * error message, and opens a cab web view with the given data.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;

public interface CabBookingView extends IView {

    void showErrorView(String message);
    void setListAdapter(CommonAdapter<BookingDetailsResponseDTO> listAdapter);
    void showBack();
    void navigateToCabWebViewActivity(Bundle data);
}
