/*
 * Booking list contract: adapter, scroll listener, upcoming and history tab states, error view and
 * navigation to a booking's details.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;
import android.widget.AbsListView;

import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;

public interface MyBookingView extends IView {

	public void setListAdapter(CommonAdapter<BookingDetailsResponseDTO> adapter);

	public void setListScrollListener(AbsListView.OnScrollListener onScrollListener);

	/**
	 * Passes the row position along with the details bundle.
	 */
	public void navigateToBookingDetails(Bundle bundle, int position);

	public void setListViewToTop();

	/**
	 * Upcoming and history are set separately, so a caller switching tabs sets both.
	 */
	public void setUpcomingSelected(boolean isSelected);

	public void setHistorySelected(boolean isSelected);
	
	public void showErrorView(String errorMessage);

	public void showBack();
	
}
