/*
 * Runs the bookings screen. It asks the model for upcoming or past bookings in pages of ten, keeps
 * the results in one list behind a CommonAdapter, and draws each row through getView.
 * onCreateMyBooking must run first, because it creates the adapter that loadList and
 * onGetBookingDetailResult rely on, and then it starts the first upcoming search. Replies come
 * back through onSuccessfulAPI or onFailureAPI, which read callId and the pagination flag to
 * decide whether to replace the list or append to it. More pages are fetched from onScroll only
 * while the upcoming list has this presenter attached as its scroll listener.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.MyBookingModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.PassengerList;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.imodel.IMyBookingModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IMyBookingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IMyBookingRowView;
import com.hm.ticketgoose.view.iview.MyBookingView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of IMyBookingPresenter.
 */
public class MyBookingPresenter implements AbsListView.OnScrollListener, Constants, IAPIListener<MyBookingResponseDTO>,
		IMyBookingPresenter, OnGetViewListener<BookingDetailsResponseDTO> {

	private MyBookingView myBookingView;
	/**
	 * Backing list of the adapter: loadList and onFailureAPI change it in place and then notify
	 * the adapter.
	 */
	private List<BookingDetailsResponseDTO> bookingList;
	private CommonAdapter<BookingDetailsResponseDTO> bookingAdapter;
	private IMyBookingModel myBookingModel;
	/**
	 * callId records which kind of request is pending, so the callbacks can tell it apart;
	 * selectedItem is the row opened in details, read back when that screen returns.
	 */
	private int callId, selectedItem = -1;
	/**
	 * upcoming is the selected tab and decides both row layout and paging; pagination stays true
	 * while a next-page request is in flight, which stops onScroll from repeating it and makes
	 * loadList append.
	 */
	private boolean upcoming = false, pagination = false;
	private LayoutInflater layoutInflater;
	public static final int FROM_CANCEL_BOOKING = 3, FROM_MY_BOOKING_MENU = 4, FROM_MY_BOOKING_HOME = 5;
	/**
	 * UPCOMING and HISTORY are the type codes sent in the request; RED to GREEN are the rounded
	 * overall ratings 1 to 5 that getRatingBarProgressDrawable maps to colours.
	 */
	private static final int MYBOOKING_REQUEST_CODE = 88, UPCOMING = 1, HISTORY = 4, RED = 1, ORANGE = 2,
			LIGHT_ORANGE = 3, LIGHT_GREEN = 4, GREEN = 5;
	// call ids of the first page load and of the next page load
	private static final int CALLID_SEARCH = 45, CALLID_PAGINATION = 50;
	/**
	 * The three prefixes are joined with a suffix in getRatingIconsBgColor to form icon background
	 * names.
	 */
	private static final String STAFF_PREFIX = "staff", BUS_PREFIX = "bus", PUNCTUALITY_PREFIX = "punctuality",PARTIAL_CANCEL = "N",BOOKED_TICKET = "B";
	private int fromType;
	private boolean isSharedTicket = false;

	public MyBookingPresenter(MyBookingView myBookingView) {
		bookingList = new ArrayList<BookingDetailsResponseDTO>();
		this.myBookingView = myBookingView;
		// The model reports back to this presenter, which is why it implements IAPIListener.
		this.myBookingModel = new MyBookingModel(this);
		layoutInflater = LayoutInflater.from(myBookingView.getActivity());
	}

	@Override
	public void onCreateMyBooking(Bundle savedInstanceState) {
		// Resets the shared-ticket notification count whenever the screen opens. The bundle must
		// not be null; if the "myBookingFromType" key is missing, getInt returns 0 and no back
		// button is shown.
		TicketGoose.getTicketGoose().setSharedNotifiCount(0);
		bookingAdapter = new CommonAdapter<BookingDetailsResponseDTO>(myBookingView.getActivity(),
				R.layout.inflater_mybooking_row, bookingList, this);
		myBookingView.setListAdapter(bookingAdapter);
		fromType = savedInstanceState.getInt("myBookingFromType");
		if (FROM_MY_BOOKING_HOME == fromType || FROM_CANCEL_BOOKING == fromType) {
			myBookingView.showBack();
		}
		onClickUpcoming();
	}

	public void onClickUpcoming() {
		// Starts a fresh first-page load from offset 0, so the reply replaces the list.
		callId = CALLID_SEARCH;
		upcoming = true;
		myBookingView.setUpcomingSelected(true);
		myBookingView.setHistorySelected(false);
		searchTicketHistory(UPCOMING, 0, false);
	}

	public void onClickHistory() {
		callId = CALLID_SEARCH;
		upcoming = false;
		myBookingView.setHistorySelected(true);
		myBookingView.setUpcomingSelected(false);
		searchTicketHistory(HISTORY, 0, false);
	}

	public void onClickMybookingItem(int position) {
		myBookingView.showProgressbar();
		selectedItem = position;
		Bundle extras = new Bundle();
		extras.putSerializable("bookingDetails", bookingList.get(position));
		// Past bookings get type 2. Upcoming bookings get 1, except when opened from the
		// cancel-booking flow for a ticket that was not shared with the user, which gets 4.
		int bookingDetailType = 1;
		if (upcoming) {
			if (fromType == FROM_CANCEL_BOOKING) {
				bookingDetailType = (bookingList.get(position).isSharedWithMe()) ? 1 : 4;
			}
		} else {
			bookingDetailType = 2;
		}
		extras.putInt("bookingDetailType", bookingDetailType);
		myBookingView.navigateToBookingDetails(extras, MYBOOKING_REQUEST_CODE);
	}

	/**
	 * A resultCode of -1 is Activity.RESULT_OK. The selected row is removed, then either the whole
	 * upcoming list is reloaded (action 9) or the returned copy is put back at the same index; for
	 * example, row 3 is replaced in place at index 3.
	 */
	public void onGetBookingDetailResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MYBOOKING_REQUEST_CODE) {
			if (-1 == resultCode) {
				if (bookingAdapter != null && bookingAdapter.getCount() > 0 && selectedItem < bookingAdapter.getCount()) {
					BookingDetailsResponseDTO bookingDetails = bookingAdapter.getItem(selectedItem);
					bookingAdapter.remove(bookingDetails);
					BookingDetailsResponseDTO modifiedBookingDetails = (BookingDetailsResponseDTO) data
							.getSerializableExtra("bookingDetails");
					int bookingDetailAction = data.getIntExtra("bookingDetailAction", -1);
					// action 9 reloads the upcoming list
					if (bookingDetailAction == 9) {
						onClickUpcoming();
					} else {
						bookingAdapter.insert(modifiedBookingDetails, selectedItem);
						bookingAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Sends the window start to start+10 as strings; for example, start 20 sends "20" and "30". It
	 * returns false without calling the model when there is no connection.
	 */
	private boolean searchTicketHistory(int type, int start, boolean pagination) {
		MyBookingsRequestDTO myBookingsRequestDTO = new MyBookingsRequestDTO();
		myBookingsRequestDTO.setType(type + "");
		myBookingsRequestDTO.setStart(start + "");
		myBookingsRequestDTO.setEnd((start + 10) + "");
		if (Utils.checkConnection(this.myBookingView.getConnectivityManager())) {
			myBookingView.showProgressbar();
			myBookingModel.searchMyBooking(myBookingsRequestDTO);
		} else {
			// With no network during paging, the current rows stay and only a message is shown;
			// removing the scroll listener stops further page attempts.
			if (pagination) {
				this.pagination = false;
				myBookingView.setListScrollListener(null);
				myBookingView.showMessage("No network connection found");
			} else {
				myBookingView.showErrorView("No network connection found");
			}
			return false;
		}
		return true;
	}

	private void loadList(List<BookingDetailsResponseDTO> bookingHistoryList) {
		// Only an upcoming next-page reply appends. Any other reply passes an empty message to the
		// error view and replaces the list.
		if (!(upcoming && pagination)) {
			myBookingView.showErrorView("");
			bookingList.clear();
		}
		int size = bookingHistoryList.size();
		for (int index = 0; index < size; index++) {
			bookingList.add(bookingHistoryList.get(index));
		}
		bookingAdapter.notifyDataSetChanged();
		if (!pagination) {
			myBookingView.setListViewToTop();
		}
		pagination = false;
		// A full page of at least 10 rows suggests more may follow, so paging stays on; for
		// example, 7 rows detach the listener.
		if (upcoming && size >= 10)
			myBookingView.setListScrollListener(this);
		else
			myBookingView.setListScrollListener(null);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row becomes visible. onScroll is called repeatedly, so the
		// pagination flag keeps the request to one at a time, and the current list size becomes
		// the next start offset.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !pagination) {
			pagination = true;
			callId = CALLID_PAGINATION;
			searchTicketHistory(UPCOMING, bookingList.size(), true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onSuccessfulAPI(MyBookingResponseDTO response) {
		myBookingView.dismissProgessbar();
		// Both kinds of call go to loadList, which uses the pagination flag to choose between
		// append and replace.
		if (response != null)
			if (callId == CALLID_PAGINATION || callId == CALLID_SEARCH) {
				loadList(response.getHistoryList());
			}
	}

	@Override
	public void onFailureAPI(CustomException exception) {
		myBookingView.dismissProgessbar();
		// A failed next page keeps the rows already shown and turns paging off, while a failed
		// first load empties the list and shows the exception text.
		if (callId == CALLID_PAGINATION) {
			pagination = false;
			myBookingView.setListScrollListener(null);
		} else {
			bookingList.clear();
			bookingAdapter.notifyDataSetChanged();
			myBookingView.showErrorView(exception.getException());
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2, BookingDetailsResponseDTO value, int arg4) {
		// Rows are reused when Android passes one in. The cast needs the root of
		// inflater_mybooking_row_1 to implement IMyBookingRowView.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.inflater_mybooking_row_1, null, false);
		}
		int totalSeats = 0;
		double fare = 0;
		IMyBookingRowView iMyBookingRowHolder = (IMyBookingRowView) view;
		List<PassengerList> passengerList = value.getPassengerList();
		if (passengerList != null) {
			totalSeats  = passengerList.size();
			// The fare is the sum of the seat fares plus any insurance; for example, seats of 500
			// and 450 with insurance 20 give 970. With no passenger list the row shows "0 Seats".
			fare = getTotalFare(value.getPassengerList(), totalSeats);
			if (value.getInsuranceAmt() != null) {
				fare = fare + value.getInsuranceAmt();
			}
		}
		// Shared tickets show who shared them instead of a fare; a null sender becomes an empty
		// name.
		if (value.isSharedWithMe()) {
			// if from share ticket, hide ticket fare
			iMyBookingRowHolder.hideTotalFare();
			iMyBookingRowHolder.showShare();

			if (value.getSharedBy() != null) {
				iMyBookingRowHolder.setSharedName(value.getSharedBy());
			} else {
				iMyBookingRowHolder.setSharedName("");
			}
		} else {
			iMyBookingRowHolder.showTotalFare();
			iMyBookingRowHolder.hideShare();
			iMyBookingRowHolder.setTotalFare(Utils.getFareText(fare));
		}
		if(totalSeats == 1){
			iMyBookingRowHolder.setTotalSeats(totalSeats+"");
			iMyBookingRowHolder.setTotalSeatsText("Seat");
		}else{
			iMyBookingRowHolder.setTotalSeats(totalSeats+"");
			iMyBookingRowHolder.setTotalSeatsText("Seats");
		}
		//Setting the Place
		iMyBookingRowHolder.setPlace(value.getOriginName() + " ---> " + value.getDestinationName());
		iMyBookingRowHolder.setTravelsName(value.getTravelsName());
		//Setting the Date
		iMyBookingRowHolder.setTravelDate(Utils.getFormattedDateString(value.getTravelDate(),"E, dd MMM'' yyyy","dd/MM/yyyy"));
		if (value.getBoardingTime() != null) {
			iMyBookingRowHolder.setBoardingPoint(value.getBoardingName() + " (" + Utils.getOrdinaryTime(value.getBoardingTime(), "HH:mm") + ")");
		} else {
			iMyBookingRowHolder.setBoardingPoint("");
		}

		if (upcoming) {
			setUpcomingModeView(iMyBookingRowHolder, value.getBoardingTime(), value.getCurrenttime(), value.getTravelDate());
		} else {
			List<Rating> rating = value.getRatings();
			// Past rows are rated from the first Rating entry only.
			setHistoryModeView(iMyBookingRowHolder, passengerList, rating.get(0));
		}
		return view;
	}

	/**
	 * The time-left badge never shows for past trips, and ratings show only if at least one seat
	 * is still booked.
	 */
	private void setHistoryModeView(IMyBookingRowView view, List<PassengerList> passengerList, final Rating rating) {
		view.hideTimeLeft();
		boolean isCancelled = isAllTicketCancelled(passengerList);
		if (isCancelled) {
			view.hideRatings();
		} else {
			applyRatings(view, rating);
		}
	}

	private void setUpcomingModeView(IMyBookingRowView view, String boardingTime, String currentTime, String travelDate) {
		view.hideRatings();
		// A boarding time that arrives as the literal string "null" is treated as missing. The
		// target combines travel date and boarding time, with seconds added as ":00", to match the
		// dd/MM/yyyy HH:mm:ss pattern, and the countdown shows only while the current time is
		// still before it.
		if (boardingTime != null && boardingTime.compareTo("null") != 0) {
			String targetTime = travelDate +" "+boardingTime+":00";
			if (Utils.compareDate(currentTime, targetTime, "dd/MM/yyyy HH:mm:ss") == Utils.OrderCompare.ORDER_ASCENDING) {
				view.showTimeLeft();
				view.setTimeLeftSpan(Utils.serverTimeLeft(currentTime, targetTime));
			} else {
				view.hideTimeLeft();
			}
		} else {
			view.hideTimeLeft();
		}

	}

	/**
	 * Adds the first size seat fares; getView passes the full list size.
	 */
	private double getTotalFare(List<PassengerList> list, int size) {
		double totalFare = 0;
		for (int j = 0; j < size; j++) {
			totalFare = totalFare + list.get(j).getSeatFare();
		}
		return totalFare;
	}

	/**
	 * Averages the three scores and rounds the result. For example, 2, 3 and 3 average 2.67, which
	 * rounds to 3 and picks LIGHT_ORANGE. An average of 0 means nothing was rated, so the ratings
	 * are hidden.
	 */
	private void applyRatings(IMyBookingRowView view, Rating rating) {
		int punctuality = rating.getPunctuality();
		int staffBehaviour = rating.getStaffBehavior();
		int busQuality = rating.getBusQuality();
		float overallRatings = getAverageRating(new int[] { punctuality, staffBehaviour, busQuality });
		if (overallRatings > 0) {
			view.showRatings();
			overallRatings = Math.round(overallRatings);
			Drawable pgDrawable = getRatingBarProgressDrawable(myBookingView.getActivity().getResources(), overallRatings);
			view.updateRating(overallRatings, pgDrawable);
			view.updateStaffBg(getRatingIconsBgColor(staffBehaviour, STAFF_PREFIX));
			view.updateBusBg(getRatingIconsBgColor(busQuality, BUS_PREFIX));
			view.updatePunctualBg(getRatingIconsBgColor(punctuality, PUNCTUALITY_PREFIX));
		} else {
			view.hideRatings();
		}
	}

	/**
	 * A booking counts as cancelled unless some passenger has status "B", so a null or empty list
	 * counts as cancelled.
	 */
	private boolean isAllTicketCancelled(List<PassengerList> passengerList) {
		boolean isCancelled = true;
		int size = passengerList == null ? 0 : passengerList.size();
		for (int j = 0; j < size; j++) {
			if (passengerList.get(j).getTicketStatus().compareTo("B") == 0) {
				isCancelled = false;
				break;
			}
		}
		return isCancelled;
	}

	private float getAverageRating(int[] ratingCounts) {
		int totalSum = 0, count = ratingCounts.length;
		for (int nextRating: ratingCounts){
			totalSum+=nextRating;	
		}
		// Float division keeps the fraction: 4, 5 and 4 give 13 / 3 = 4.33.
		return (float) totalSum/count;
	}

	/**
	 * Passes three drawable ids to Utils.buildRatingBarDrawables, the first two gray and the last
	 * chosen by the rounded rating; any value outside 1 to 5 returns null.
	 */
	private Drawable getRatingBarProgressDrawable(Resources resource, float overallRatings) {
		int[] progressImgResId = new int[3];
		progressImgResId[0] = R.drawable.gray;
		progressImgResId[1] = R.drawable.gray;
		switch ((int) overallRatings) {
		case RED:
			progressImgResId[2] = R.drawable.red;
			break;
		case ORANGE:
			progressImgResId[2] = R.drawable.orange;
			break;
		case LIGHT_ORANGE:
			progressImgResId[2] = R.drawable.star_light_or;
			break;
		case LIGHT_GREEN:
			progressImgResId[2] = R.drawable.star_light_gr;
			break;
		case GREEN:
			progressImgResId[2] = R.drawable.green;
			break;
		default:
			return null;
		}
		return Utils.buildRatingBarDrawables(resource, progressImgResId);
	}

	/**
	 * Sets the progress drawable before the rating value.
	 */
	public void updateRating(RatingBar ratingBar, float rating, Drawable pgDrawable) {
		ratingBar.setProgressDrawable(pgDrawable);
		ratingBar.setRating(rating);
	}

	/**
	 * Scores of 4 or more give "_on", 3 gives "_on_orange", 1 to 2 give "_on_red", and 0 or less
	 * gives "_off"; for example, staff 3 yields "staff_on_orange".
	 */
	private String getRatingIconsBgColor(int ratingValue, String prefix) {
		String toReturn = null;
		if (ratingValue > 3) {
			toReturn = prefix + "_on";
		} else if (ratingValue > 2) {
			toReturn = prefix + "_on_orange";
		} else if (ratingValue > 0) {
			toReturn = prefix + "_on_red";
		} else {
			toReturn = prefix + "_off";
		}
		return toReturn;
	}

}
