/*
 * Drives the booking detail screen: it reads a serialized booking from the launch bundle and fills
 * the view for one of four modes (upcoming, history, just paid, or straight into cancellation).
 * The cancellation path runs in a set order. A cancellation-details call stores cancelDTO, seats
 * are marked checked, calculateRefundDetails updates refundAmount, a confirm dialog sends the
 * chosen seats, and the reply updates passenger statuses and the result bundle. Ratings, ticket
 * sharing, SMS/e-mail, favourites and cab actions each make one model call and report back through
 * the view. onCreateBookDetail must run first because every other method reads bookingDTO.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.model.LatLng;
import com.hm.support.CallDialog;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CancellationDetailsModel;
import com.hm.ticketgoose.model.ConfirmCancelModel;
import com.hm.ticketgoose.model.ConfirmFavouritesModel;
import com.hm.ticketgoose.model.NotificationModel;
import com.hm.ticketgoose.model.RatingsModel;
import com.hm.ticketgoose.model.ShareTicketModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmCancelRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmFavouritesRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.NotificationRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.SaveRatingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabAvailabilityDTO;
import com.hm.ticketgoose.model.dto.response_dto.CancellationDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmCancelResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.PassengerList;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.RefundList;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.imodel.IRatingsModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IBookingDetailPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.BookingDetailsView;
import com.hm.ticketgoose.view.widgets.MobileDialogNew;
import com.hm.ticketgoose.view.widgets.RatingDialog;
import com.hm.ticketgoose.view.widgets.RatingDialogListener;
import com.hm.ticketgoose.view.widgets.SmsEmailDialogListenerNew;
import com.hm.ticketgoose.view.widgets.SmsEmailDialogNew;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen output goes through the BookingDetailsView interface, and every model callback writes
 * into this object's fields, so one instance serves one booking for the life of the screen.
 */
public class BookingDetailPresenter implements Constants,IBookingDetailPresenter {

	/**
	 * Sole route to the UI; it also supplies the Activity, resources and connectivity manager used
	 * for dialogs and network checks.
	 */
	private BookingDetailsView bookingDetailsView;	
	
	/**
	 * Set to true only when the cancellation-details call succeeds; showCancelData reads it to
	 * decide whether the cancel detail section is shown.
	 */
	private boolean cancel = false;
	/**
	 * Values expected under the "bookingDetailType" bundle key; onCreateBookDetail switches on
	 * them, and any other value skips every mode-specific step.
	 */
	public static final int UPCOMING = 1;
	public static final int HISTORY = 2;
	public static final int PAYMENT = 3;
	public static final int DIRECT_CANCEL = 4;
	
	/**
	 * Request codes handed to the view's navigate calls; onGetResults compares against
	 * WAKE_UP_REQUEST_CODE to chain into the notification screen.
	 */
	private static final int WAKE_UP_REQUEST_CODE = 66;
	private static final int NOTIFICATION_REQUEST_CODE = 55;
	private static final int BUS_TRACKING_REQUEST_CODE = 99;
	
	/**
	 * Ticket status for a still-booked seat; isAllTicketCancelled treats any status other than
	 * this as cancelled, while other checks test for "C" directly.
	 */
	private static final String BOOKED_TICKET = "B";
	/**
	 * Compared both with the partial-cancel flag from the cancellation details and with the
	 * booking's tracking field in PAYMENT mode.
	 */
	private static final String PARTIAL_CANCEL = "Y";
	
	/**
	 * Prefixes joined with a colour suffix by getRatingIconsBgColor to form drawable names, e.g.
	 * "staff" plus "_on_red".
	 */
	private static final String PUNCTUALITY_PREFIX = "punctuality";
	private static final String STAFF_PREFIX = "staff";
	private static final String BUS_PREFIX = "bus";
	
	/**
	 * Star counts (the rounded average rating, 1 to 5) that getRatingBarProgressDrawable maps to a
	 * progress colour.
	 */
	private static final int RED = 1;
	private static final int ORANGE = 2;
	private static final int LIGHT_ORANGE = 3;
	private static final int LIGHT_GREEN = 4;
	private static final int GREEN = 5;
	
	/**
	 * Booking being shown; set once from the bundle and then changed in place by cancellation,
	 * rating, share and favourite callbacks before being sent back in result bundles.
	 */
	private BookingDetailsResponseDTO bookingDTO;
	/**
	 * Filled only by a successful cancellation-details call; partialCancel, fullCancel and
	 * onClickCheckBox read its refund list.
	 */
	private CancellationDetailsResponseDTO cancelDTO;
	private RatingDialog ratingDialog;
	private SmsEmailDialogNew smsEmailDialog;
	/**
	 * Net refund for the currently checked seats, written by calculateRefundDetails and read by
	 * onClickCancel to word the confirm message.
	 */
	private double refundAmount = 0;
	private MobileDialogNew mobileDialog;
	/**
	 * Remembers which radio button the SMS/e-mail dialog returned so the success callback can
	 * choose the right message after the call completes.
	 */
	private int smsEmailSelectedId = R.id.sms_radiobutton;
	/**
	 * Tracks whether the passenger table is expanded so onClickTotalSeats can toggle it;
	 * setPassengerList shows the table without updating this flag.
	 */
	private boolean isPassengerListShowing = true;
	/**
	 * Set by showUpcomingModeView and read later by setTimeLeft, so the map decision has to come
	 * first.
	 */
	private boolean showMap = false;
	/**
	 * Becomes true only in PAYMENT mode when the booking's tracking field equals "Y"; after that,
	 * a successful wake-up result also opens the notification screen.
	 */
	private boolean isTrackingTrip = false;
	
	/* ratings */
	private int staffRating;
	/**
	 * Hold the 1/3/5 values from ratingCalc between the dialog's Done click and the save-ratings
	 * callback, which applies them to the screen and to the booking.
	 */
	private int puncRating;
	private int busRating;

	public BookingDetailPresenter(BookingDetailsView bookingDetailsView) {
		this.bookingDetailsView = bookingDetailsView;
	}

	@Override
	public void onCreateBookDetail(Bundle bundle) {
		bookingDTO = (BookingDetailsResponseDTO) bundle
				.getSerializable("bookingDetails");
		int bookingDetailType = bundle.getInt("bookingDetailType");

		if (bookingDTO.getTradingPartnerId() != null
				&& bookingDTO.getTradingPartnerId().equals("apsrtcapi")) {
			bookingDetailsView
					.setGiveRatingVisibility(View.INVISIBLE);
			bookingDetailsView.setAddFavouriteVisibility(View.INVISIBLE);

		} else {
			bookingDetailsView
					.setGiveRatingVisibility(View.VISIBLE);
			bookingDetailsView.setAddFavouriteVisibility(View.VISIBLE);
		}

		switch (bookingDetailType) {
		case UPCOMING:
			
			// A trip shared with this user gets no action footer but keeps the map-track footer;
			// otherwise the footer stays only while at least one seat is still booked.
			boolean isSharedTrip = bookingDTO.isSharedWithMe();
			if (isSharedTrip) {
				bookingDetailsView.setFooterVisibility(false);
				bookingDetailsView.setFooterMapTrackVisibility(true);
			} else {
				bookingDetailsView.setFooterVisibility(!isAllTicketCancelled(bookingDTO.getPassengerList()));
			}

			populateBookingData();
			setPassengerList(-1, false, bookingDTO.getPassengerList(), true);
			showUpcomingModeView();

			CabAvailabilityDTO cabAvailabilityDTO = bookingDTO.getCabDetails();

			// Cab controls are worked out only for the user's own bookings that have cab details;
			// shared trips always hide them, and own bookings without cab details leave the cab
			// views untouched.
			if (cabAvailabilityDTO != null && !bookingDTO.isSharedWithMe()) {
				showcabbookcancel(cabAvailabilityDTO);
			} else {
				if (bookingDTO.isSharedWithMe()) {
					bookingDetailsView
							.hideCabBookCancel();
				}
			}
			break;

		case HISTORY:
			// Past trips show no footer, map or cab controls, only the booking data and either
			// ratings or the give-rating button.
			bookingDetailsView.setFooterVisibility(false);
			populateBookingData();
			setPassengerList(-1, false, bookingDTO.getPassengerList(), true);
			showHistoryModeView();
			bookingDetailsView.hideMap();
			bookingDetailsView
					.hideCabBookCancel();
			break;

		case PAYMENT:
			bookingDetailsView.setFooterVisibility(true);
			populateBookingData();
			setPassengerList(-1, false, bookingDTO.getPassengerList(), true);
			showPaymentModeView();
			// A tracking value equal to "Y" marks the trip as trackable, and the notification
			// screen opens straight away with that flag.
			if (bookingDTO.getTracking()
					.compareTo(PARTIAL_CANCEL) == 0) {
				isTrackingTrip = true;
			}

			if (isTrackingTrip) {
				Bundle bundleTemp = new Bundle();
				bundleTemp.putBoolean("trackabletrip", isTrackingTrip);
				bookingDetailsView.navigateToNotification(
						bundleTemp, NOTIFICATION_REQUEST_CODE);
			}

			CabAvailabilityDTO cabAvailabilityDTO2 = bookingDTO.getCabDetails();

			if (cabAvailabilityDTO2 != null && !bookingDTO.isSharedWithMe()) {				
				showcabbookcancel(cabAvailabilityDTO2);
			} else {
				if (bookingDTO.isSharedWithMe()) {
					bookingDetailsView
							.hideCabBookCancel();
				}
			}

			// Refferral Code
			try {
				// Referral navigation is attempted only if the app singleton and its referral code
				// exist and there is a connection; any exception it throws is swallowed so the
				// screen still opens.
				TicketGoose ticketGoose = TicketGoose.getTicketGoose();
				if (ticketGoose != null
						&& ticketGoose.getRefferCode() != null
						&& Utils.checkConnection(bookingDetailsView.getConnectivityManager())) {
					bookingDetailsView.callRefferNavigation(ticketGoose.getRefferCode(),
							"and_bus_order");
				}
			} catch (Exception e1) {
				// If any issue occur then just ignore it.
			}
			break;
		case DIRECT_CANCEL:
			// Shows the same view as UPCOMING and then starts the cancellation flow at once,
			// without the user pressing cancel.
			bookingDetailsView
					.setFooterVisibility(!isAllTicketCancelled(bookingDTO.getPassengerList()));
			populateBookingData();
			setPassengerList(-1, false, bookingDTO.getPassengerList(), true);
			showUpcomingModeView();
			onClickCancelBooking();
			break;
		}
	}

	@Override
	public void onClickAddFavourite() {
		// Checks the network before the favourite request, because the request turns on a progress
		// bar that only its callbacks dismiss.
		if (Utils.checkConnection(bookingDetailsView.getConnectivityManager())) {
			addFavouriteRequest();
		} else {
			bookingDetailsView.showMessage("No network connection found");
		}
	}

	@Override
	public void onClickGiveRatings() {
		showRatingDialog();
	}

	@Override
	public void onClickMapTrack() {
		// navigate to bus tracking detail
		if (Utils.checkPlayServices(bookingDetailsView.getActivity())) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("bookingDetails", bookingDTO);
			bookingDetailsView.navigateToBusTracking(bundle,
					BUS_TRACKING_REQUEST_CODE);
		}
	}

	@Override
	public void onClickWakeup() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("bookingDetails", bookingDTO);
		bookingDetailsView.navigateToWakeup(bundle, WAKE_UP_REQUEST_CODE);
	}

	@Override
	public void onClickTotalSeats() {
		// Flips the passenger table between shown and hidden; when it becomes shown, the view also
		// scrolls so the total-seats row is visible.
		if (isPassengerListShowing) {
			isPassengerListShowing = false;
			bookingDetailsView.hidePassengerList();
		} else {
			isPassengerListShowing = true;
			bookingDetailsView.showPassengerList();
			bookingDetailsView.scrollToTotalSeats();
		}
	}

	@Override
	public void onClickShareTicket() {
		showMobileDialog();
	}

	@Override
	public void onClickSmsEmail() {
		showSmsEmailDialog();
	}

	@Override
	public void onClickCancelBooking() {
		// making API call to check whether it is partial or full cancel
		CancellationDetailsModel model = new CancellationDetailsModel(
				new IAPIListener<CancellationDetailsResponseDTO>() {

					@Override
					public void onSuccessfulAPI(
							CancellationDetailsResponseDTO cancellationDetailsResponseDTO) {
						cancel = true;
						// copy to root object
						cancelDTO = cancellationDetailsResponseDTO;
						bookingDetailsView.setFooterVisibility(false);
						bookingDetailsView
								.showCabBookCancel(false);
						List<PassengerList> passengerList = bookingDTO
								.getPassengerList();
						// A flag of "Y" lets the user choose seats; any other value selects every
						// booked seat for full cancellation.
						if (cancelDTO.getPartialCancel().compareTo(
								PARTIAL_CANCEL) == 0) {
							partialCancel(passengerList);
						} else {
							fullCancel(passengerList);
						}
					}

					@Override
					public void onFailureAPI(
							CustomException customException) {
						bookingDetailsView.showMessage(
								customException
										.getException());

					}
				});
		model.getCancellationDetails(bookingDTO.getBookingId());
	}

	@Override
	public void onClickCancel() {
		if (getCancellationCount(bookingDTO.getPassengerList()) > 0) {
			// For this trading partner the booking may not be left with only passengers aged 12 or
			// under; getPartialCancelApsrtc checks what would remain.
			if ("apsrtcapi".equals(bookingDTO.getTradingPartnerId())
					&& !getPartialCancelApsrtc(bookingDTO.getPassengerList())) {
				bookingDetailsView
						.showMessage("Atleast one adult passenger required to continue.");
				return;
			}

			String refundMsg = "";
			String alertMessage = "";

			// refundAmount comes from the last calculateRefundDetails run, e.g. 700.0 gives "Rs.
			// 700.00 refund amount will be credited...". A zero refund leaves refundMsg empty, so
			// that message starts with "Cancellation".
			if (refundAmount > 0) {
				refundMsg = "Rs. " + String.format("%.2f", refundAmount);
				alertMessage = refundMsg
						+ " refund amount will be credited to your account! Do you want to cancel?";
			} else {
				alertMessage = refundMsg
						+ "Cancellation is not entailed as there is no refund. Are you sure to cancel?";
			}

			showConfirmCancelDialog(bookingDetailsView.getActivity(), alertMessage);
		} else {
			// With nothing checked, the passenger table is expanded so the user can see the seats
			// to pick.
			bookingDetailsView.showPassengerList();
			bookingDetailsView
					.showMessage("Please select any seat to proceed for cancellation");
		}
	}

	@Override
	public void onClickCancelPolicy() {
		// navigate to cancellation terms
		String[] cancellationTermsList = bookingDTO.getCancellationTermsList();
		// A null or empty terms array gives a message instead of navigation.
		if (cancellationTermsList != null && cancellationTermsList.length > 0) {
			Bundle bundle = new Bundle();
			bundle.putStringArray("cancelTerms", cancellationTermsList);
			bookingDetailsView.navigateToCanellationTerms(bundle);
		} else {
			bookingDetailsView
					.showMessage("Cancellation policy is not available for this bus");
		}
	}

	/**
	 * Shared by upcoming, payment and direct-cancel modes: it hides give-ratings, decides whether
	 * the map and track buttons show, then sets the time-left display.
	 */
	private void showUpcomingModeView() {
		bookingDetailsView
				.hideGiveRatings();

		// The map shows only when the travel date ("dd/MM/yyyy") equals today and at least one of
		// latitude or longitude is non-null; either coordinate alone is enough.
		if (Utils.getDateFromDateString(bookingDTO.getTravelDate(), "dd/MM/yyyy")
				.compareTo(Utils.getTodayDate()) == 0
				&& (bookingDTO.getLatitude() != null || bookingDTO
						.getLongitude() != null)) {
			showMap = true;
			bookingDetailsView.showMap();
			bookingDetailsView
					.setMapTrackEnabled(true);
			bookingDetailsView
					.setFooterMApTrackEnabled(true);

		} else {
			showMap = false;
			bookingDetailsView.hideMap();
			bookingDetailsView
					.setMapTrackEnabled(false);
			bookingDetailsView
					.setFooterMApTrackEnabled(false);
		}

		// Runs after showMap is set because setTimeLeft aligns the time-left view differently when
		// the map is hidden.
		setTimeLeft();
	}

	/**
	 * Copies booking fields to the view. The operator PNR and the name come from the first
	 * passenger, and dates and times are reformatted through Utils first.
	 */
	private void populateBookingData() {
		bookingDetailsView.setTravelsName(bookingDTO.getTravelsName());
		bookingDetailsView.setBusType(bookingDTO.getBusType());
		
		PassengerList passengerList = bookingDTO.getPassengerList().get(0);
		bookingDetailsView
				.setOperatorPnr(passengerList.getOPnr());
		
		bookingDetailsView.setTicketPnr(bookingDTO.getBookingId());
		bookingDetailsView.setOrigin(bookingDTO.getOriginName());
		bookingDetailsView.setDestination(bookingDTO.getDestinationName());
		bookingDetailsView.setBoardingPoint(bookingDTO.getBoardingName());
		bookingDetailsView.setDroppingPoint(bookingDTO.getDroppingName());
		// Converts the stored "dd/MM/yyyy" travel date into a display form with weekday, day,
		// short month and year.
		String date = Utils.getFormattedDateString(
				bookingDTO.getTravelDate(), "E, dd MMM'' yyyy", "dd/MM/yyyy");
		bookingDetailsView.setTravelDate(date);
		String boardingPoint = Utils.getOrdinaryTime(
				bookingDTO.getBoardingTime(), "HH:mm");
		bookingDetailsView.setDepartureTime(boardingPoint);
		bookingDetailsView.setName(passengerList.getName());
		bookingDetailsView.setMobileNumber(bookingDTO.getMobile());
		bookingDetailsView.setEmail(bookingDTO.getEmail());
		bookingDetailsView.setDiscountAmount(String.valueOf(bookingDTO.getDiscountAmount()));

		//For Discount code hide or show
		if(bookingDTO.getDiscountDesc() != null) {
			bookingDetailsView.setDiscountCode(bookingDTO.getDiscountDesc());
		} else {
			bookingDetailsView.hideDiscountCode();
		}

		// The add-favourite control is enabled only while the booking is not yet a favourite;
		// addFavouriteRequest disables it after success.
		bookingDetailsView.setAddFavouriteEnabled(!bookingDTO.isFavourite());
	}

	private void showHistoryModeView() {
		// A fully cancelled booking cannot be rated, so the give-rating button is hidden and no
		// rating is read.
		if (isAllTicketCancelled(bookingDTO.getPassengerList())) {
			bookingDetailsView
					.hideGiveRatings();
			return;
		}

		// Only the first Rating entry is used, so the ratings list must have at least one element
		// here.
		Rating ratings = bookingDTO.getRatings().get(0);
		applyRatings(ratings.getPunctuality(), ratings.getStaffBehavior(),
				ratings.getBusQuality());
	}
	
	/**
	 * Shows a submitted rating. An average of zero (nothing rated) returns early and leaves the
	 * give-rating button visible. Otherwise the rounded average picks the star colour and each
	 * score colours its own icon. Example: scores 5, 3, 1 average 3.0, giving three light-orange
	 * stars and green, orange and red icons.
	 */
	private void applyRatings(int punctuality, int staffBehavior, int busQuality) {
		float averageRating = getAverageRating(
				new int[] { punctuality, staffBehavior, busQuality });

		if (averageRating > 0) {

			bookingDetailsView
					.hideGiveRatings();

			// Math.round returns an int that is widened back to float. An average of 2.5 rounds to
			// 3, and 0.33 rounds to 0, for which getRatingBarProgressDrawable returns null.
			float starsCount = Math.round(averageRating);

			// building up the rating drawables
			Resources resources = bookingDetailsView.getActivity().getResources();
			Drawable ratingDrawable = getRatingBarProgressDrawable(resources,
					starsCount);

			bookingDetailsView.updateRating(starsCount, ratingDrawable);

			String staffDrawableName = getRatingIconsBgColor(staffBehavior,
					STAFF_PREFIX);
			bookingDetailsView.updateStaffBg(staffDrawableName);

			String busQualityDrawableName = getRatingIconsBgColor(busQuality,
					BUS_PREFIX);
			bookingDetailsView.updateBusBg(busQualityDrawableName);

			String punctualDrawableName = getRatingIconsBgColor(punctuality,
					PUNCTUALITY_PREFIX);
			bookingDetailsView.updatePunctualBg(punctualDrawableName);
		}
	}

	/**
	 * Payment mode reuses the upcoming layout and adds the booking-success banner.
	 */
	private void showPaymentModeView() {
		showUpcomingModeView();
		bookingDetailsView.showBookingSuccess();
	}

	/**
	 * Returns false as soon as one passenger has status "B", so an empty list returns true.
	 * Statuses other than "B" count as cancelled here.
	 */
	private boolean isAllTicketCancelled(List<PassengerList> passengerList) {
		int size = passengerList.size();

		for (int i = 0; i < size; i++) {
			PassengerList passenger = passengerList.get(i);
			if (passenger.getTicketStatus().compareTo(BOOKED_TICKET) == 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Plain mean of the array, computed with float division; e.g. {5, 3, 3} gives 11 / 3 = 3.67.
	 * An empty array would divide by zero and yield NaN.
	 */
	private float getAverageRating(int ratings[]) {
		int result = 0;
		int totalRecords = ratings.length;

		for (int rating : ratings) {
			result += rating;
		}

		return (float) result / totalRecords;
	}

	/**
	 * Builds a rating-bar drawable from three layers: two gray layers and one progress layer whose
	 * colour depends on the whole star count. Any score outside 1 to 5 returns null.
	 */
	private Drawable getRatingBarProgressDrawable(Resources resources,
			float score) {
		int progressColorDrawable, fullRatingDrawable, emptyRatingDrawable;

		emptyRatingDrawable = R.drawable.gray;
		fullRatingDrawable = R.drawable.gray;

		switch ((int) score) {
		case RED:
			progressColorDrawable = R.drawable.red;
			break;

		case ORANGE:
			progressColorDrawable = R.drawable.orange;
			break;

		case LIGHT_ORANGE:
			progressColorDrawable = R.drawable.star_light_or;
			break;

		case LIGHT_GREEN:
			progressColorDrawable = R.drawable.star_light_gr;
			break;

		case GREEN:
			progressColorDrawable = R.drawable.green;
			break;

		default:
			return null;
		}

		int[] drawableIds = { emptyRatingDrawable, fullRatingDrawable,
				progressColorDrawable };
		Drawable ratingDrawable = Utils.buildRatingBarDrawables(resources,
				drawableIds);
		return ratingDrawable;
	}

	/**
	 * Maps one score to a drawable name by threshold: above 3 gives "_on", 3 gives "_on_orange", 1
	 * or 2 gives "_on_red", and 0 or less gives "_off". With ratingCalc output, 5, 3 and 1 land on
	 * "_on", "_on_orange" and "_on_red".
	 */
	private String getRatingIconsBgColor(int ratingScore, String drawablePrefix) {
		if (ratingScore > 3) {
			return drawablePrefix + "_on";
		} else if (ratingScore > 2) {
			return drawablePrefix + "_on_orange";
		} else if (ratingScore > 0) {
			return drawablePrefix + "_on_red";
		}
		return drawablePrefix + "_off";
	}

	/**
	 * This method is used for preparing the passenger list for partial
	 * cancellation, letting the user select the seats to cancel
	 */
	public void partialCancel(List<PassengerList> passengers) {

		if (passengers != null) {
			int size = passengers.size();
			if (size > 0) {
				List<RefundList> refundList = cancelDTO.getRefundList();
				int refundListSize = refundList.size();

				for (int i = 0; i < size; i++) {
					PassengerList passenger = passengers.get(i);
					passenger.setChecked(false);
					passenger.setEnabled(true);

					// Links each passenger to its refund entry by matching seat number, and copies
					// the seat fare into that entry so calculateRefundDetails can read fare and
					// refund from one record.
					for (int j = 0; j < refundListSize; j++) {
						RefundList refundItem = refundList.get(j);
						if (refundItem.getSeatNbr().equals(
								passenger.getSeatNbr())) {
							refundItem.setFare(passenger.getSeatFare());
							passenger.setRefundPosition(j);
							break;
						}
					}
				}

				showCancelData(false);

				// No seat is chosen yet, so the count reads 0 and the calculation panel stays
				// hidden until onClickCheckBox finds a checked seat.
				bookingDetailsView.setSelectedSeatCount("0");

				// Mode 1 turns on selectable checkboxes; isFirstLoaded true makes the header read
				// "Select seats" instead of a seat count.
				setPassengerList(1, true, passengers, false);
				setPartialNote(cancelDTO.getPartialCancel());
				bookingDetailsView.scrollDown();
			}
		}
	}

	/**
	 * This method is used for selecting all booked seats for full
	 * cancellation and showing the refund details
	 */
	private void fullCancel(List<PassengerList> passengers) {

		if (passengers != null) {
			int size = passengers.size();
			if (size > 0) {
				List<RefundList> refundList = cancelDTO.getRefundList();
				int refundListSize = refundList.size();
				int selctedSeatsCount = 0;

				for (int i = 0; i < size; i++) {
					PassengerList passenger = passengers.get(i);
					// Every seat not already cancelled is checked and disabled, so the user cannot
					// deselect it. getPassengerRow attaches no click listener to checked rows.
					if (passenger.getTicketStatus().compareTo(
							"C") != 0) {
						selctedSeatsCount++;
						passenger.setChecked(true);
						passenger.setEnabled(false);

						for (int j = 0; j < refundListSize; j++) {
							RefundList refundItem = refundList.get(j);
							if (refundItem.getSeatNbr().equals(
									passenger.getSeatNbr())) {
								refundItem.setFare(passenger.getSeatFare());
								passenger.setRefundPosition(j);
								break;
							}
						}
					}
				}

				// The refund calculation is shown at once, since the selection is fixed.
				showCancelData(true);

				setPassengerList(1, false, passengers, false);
				// Flips the passenger table using the isPassengerListShowing flag, which
				// setPassengerList does not update; the result depends on the earlier toggle
				// state.
				onClickTotalSeats();
				setPartialNote(cancelDTO.getPartialCancel());
				calculateRefundDetails(passengers, refundList,
						selctedSeatsCount);
				bookingDetailsView.scrollDown();
			}
		}
	}

	/**
	 * @param note "Y" if partial cancellation is available
	 */
	private void setPartialNote(String note) {
		// Calls equals on the argument, so the server's partial-cancel flag must be non-null.
		if (note.equals("Y")) {
			bookingDetailsView
					.setPartialNote("*Partial cancellation available");
		} else {
			bookingDetailsView
					.setPartialNote("*Partial cancellation not available");
		}

	}

	/**
	 * Sums up fare, refund and discount of the checked seats and shows the
	 * resulting refund details.
	 * 
	 * @param passengers
	 * @param refundList
	 * @param selctedSeatsCount
	 */
	private void calculateRefundDetails(List<PassengerList> passengers,
			List<RefundList> refundList, int selctedSeatsCount) {
		double totalFare = 0;
		double totalRefundAmount = 0;
		double totalDiscountAmount = 0;
		float fare = 0;
		float refundedAmount = 0;
		float discountedAmount = 0;
		double cancelCharge = 0;

		int size = passengers.size();
		int refundSize = 0;
		if (refundList != null) {
			refundSize = refundList.size();
		}

		// Only checked seats with a refund index inside the refund list count; a seat with no
		// matching refund entry adds nothing.
		for (int i = 0; i < size; i++) {
			PassengerList passenger = passengers.get(i);
			boolean isChecked = passenger.getChecked();
			if (isChecked) {
				int position = passenger.getRefundPosition();

				if (position > -1 && refundSize > position) {

					RefundList refundItem = refundList.get(position);

					// total fare calculation
					fare = refundItem.getFare();
					totalFare = totalFare + fare;
					// refund amount calculation
					refundedAmount = refundItem.getRefundAmount();
					totalRefundAmount = totalRefundAmount + refundedAmount;
					// discount amount calculation
					discountedAmount = refundItem.getDiscountAmt();
					totalDiscountAmount = totalDiscountAmount
							+ discountedAmount;
				}
			}
		}

		// Worked case: two seats at fare 500, refund 400 and discount 50 each give totalFare 1000,
		// refund 800 and discount 100. The cancel charge is 1000 - 800 = 200 and the net refund is
		// 800 - 100 = 700. When the discount exceeds the refund, the net refund is held at 0.
		if (totalFare > 0) {
			// cancel charge = fare amount - refunded amount
			cancelCharge = totalFare - totalRefundAmount;

			// total refund amount = total refund amount - discount amount
			double newRefundedAmount = totalRefundAmount - totalDiscountAmount;

			if (newRefundedAmount <= 0) {
				newRefundedAmount = 0;
			}

			totalRefundAmount = newRefundedAmount;
		}

		// Stored for onClickCancel's confirm message. When no fare was summed, cancelCharge stays
		// 0 and the raw refund total passes through unchanged.
		refundAmount = totalRefundAmount;
		populateRefundDetails(selctedSeatsCount, totalFare, totalRefundAmount,
				totalDiscountAmount, cancelCharge);
	}

	/**
	 * Shows the calculated refund details.
	 * 
	 * @param selctedSeatsCount
	 * @param totalFare
	 * @param totalRefundAmount
	 * @param totaldiscountAmount
	 * @param cancelCharge
	 */
	private void populateRefundDetails(int selctedSeatsCount,
			double totalFare, double totalRefundAmount,
			double totaldiscountAmount, double cancelCharge) {
		// Every amount is shown with two decimals through String.format("%.2f"); the count is
		// shown as given.
		bookingDetailsView.setSelectedSeatCount(String
				.valueOf(selctedSeatsCount));
		bookingDetailsView
				.setSelectedSeatsFare(String.format("%.2f", totalFare));
		bookingDetailsView.setSelectedSeatsRefund(String.format("%.2f",
				totalRefundAmount));
		bookingDetailsView.setSelectedSeatsDiscount(String.format("%.2f",
				totaldiscountAmount));
		bookingDetailsView.setCancellationCharge(String.format("%.2f",
				cancelCharge));
	}

	/**
	 * This method is used for displaying passenger details
	 * 
	 * @param mode
	 * @param isFirstLoaded
	 */
	private void setPassengerList(int mode, boolean isFirstLoaded,
			List<PassengerList> passengers, boolean displayInsuranceAmt) {

		bookingDetailsView.clearPassengerList();
		bookingDetailsView.showPassengerList();

		int size = passengers.size();
		LayoutInflater inflater = bookingDetailsView.getActivity()
				.getLayoutInflater();

		double totalFare = 0;
		for (int i = 0; i < size; i++) {
			PassengerList passenger = passengers.get(i);
			View convertView = inflater.inflate(
					R.layout.inflater_booking_details_row, null);
			convertView = getPassengerRow(i, convertView, null, passenger, mode);
			bookingDetailsView.addViewToTable(convertView);
			totalFare = totalFare + passenger.getSeatFare();
		}

		// A non-null insurance amount is added to the total and the tax-inclusive label is shown;
		// with no insurance only the seat fares are summed.
		if (bookingDTO.getInsuranceAmt() != null) {
			totalFare = totalFare + bookingDTO.getInsuranceAmt();
			bookingDetailsView.setTnclTaxVisible();
		}

		bookingDetailsView.setTotalFare(Utils.getFareText(totalFare));

		if (isFirstLoaded) {
			bookingDetailsView.setTotalSeats("Select seats");
		} else {
			bookingDetailsView.setTotalSeats("Total Seats (" + size + ")");
		}
		bookingDetailsView.setSelectedTotalSeats(false);
	}

	public View getPassengerRow(final int position, View convertView,
			ViewGroup parent, PassengerList passenger, final int mode) {
		// setting seat number
		TextView seatNum = (TextView) convertView
				.findViewById(R.id.booking_details_txt_seat);
		seatNum.setText(passenger.getSeatNbr());

		// setting name
		TextView name = (TextView) convertView
				.findViewById(R.id.booking_details_txt_name);
		name.setText(passenger.getName());

		// setting gender, age and insurance
		TextView nameGenderAndAge = (TextView) convertView
				.findViewById(R.id.booking_details_txt_details);
		String nameGenderAgeAndInsurarnceApplied = passenger.getGender()
				+ " / " + "Age " + passenger.getAge();

		// getInsuranceApplied returns a nullable Boolean, so the null check must come before
		// unboxing.
		if (passenger.getInsuranceApplied() != null
				&& passenger.getInsuranceApplied()) {
			nameGenderAgeAndInsurarnceApplied = nameGenderAgeAndInsurarnceApplied
					+ "/ Insured";
			nameGenderAndAge.setText(nameGenderAgeAndInsurarnceApplied);
		} else {
			nameGenderAndAge.setText(nameGenderAgeAndInsurarnceApplied);
		}

		final ToggleButton checkBox = (ToggleButton) convertView
				.findViewById(R.id.booking_details_chk_cancel);
		nameGenderAndAge.setVisibility(View.VISIBLE);

		checkBox.setTag(position);

		if (passenger.getTicketStatus().compareTo("C") == 0) {
			seatNum.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			name.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			nameGenderAndAge.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			checkBox.setVisibility(View.GONE);
		} else if (mode == 1) {
			nameGenderAndAge.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(passenger.getChecked());
			checkBox.setEnabled(passenger.getEnabled());

			// Only unchecked rows get a listener, so the locked rows of a full cancel never reach
			// onClickCheckBox.
			if (!passenger.getChecked()) {
				checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag set above is the passenger's index in bookingDTO's list, which
						// onClickCheckBox uses as a list position.
						int pos = Integer.parseInt(v.getTag().toString());
						onClickCheckBox(pos, ((ToggleButton) v).isChecked());
					}
				});
			}
		}

		convertView.setTag(passenger);
		return convertView;
	}

	/**
	 * This method is used for getting selected seat number
	 */
	private String getSelectedSeatNumber(List<PassengerList> passengers) {
		String seatNumber = "";
		int size = passengers.size();
		for (int i = 0; i < size; i++) {
			PassengerList passenger = passengers.get(i);
			if (passenger.getChecked()) {
				seatNumber = seatNumber + "," + passenger.getSeatNbr();
			}
		}
		if (seatNumber.contains(",")) {
			seatNumber = seatNumber
					.substring(1, seatNumber.length());
		}
		return seatNumber;
	}

	/**
	 * This method is used for marking the selected tickets as cancelled after
	 * cancellation done successfully.
	 * 
	 * @return true if all tickets are cancelled
	 */
	private boolean upDateCancelBookingTicketAfterDelete(
			List<PassengerList> passengers) {
		boolean deleted = false;
		int size = passengers.size();
		int cancelCount = 0;

		for (int i = 0; i < size; i++) {
			PassengerList passenger = passengers.get(i);

			// Seats cancelled earlier also count toward the total, so a three-seat booking with
			// one old and two new cancellations returns true.
			if (passenger.getChecked()) {
				cancelCount++;
				passenger.setChecked(false);
				passenger.setTicketStatus("C");
			} else if (passenger.getTicketStatus().compareTo("C") == 0) {
				cancelCount++;
			}
		}
		bookingDTO.setPassengerList(passengers);
		setPassengerList(0, false, passengers, false);
		onClickTotalSeats();

		if (cancelCount == size) {
			deleted = true;
		}

		return deleted;
	}

	/***
	 * This method is used for do operations based on selected items
	 * 
	 * @param position
	 * @param isChecked
	 */
	public void onClickCheckBox(int position, boolean isChecked) {
		List<PassengerList> passengerList = bookingDTO.getPassengerList();
		PassengerList passenger = passengerList.get(position);
		passenger.setChecked(isChecked);

		int selectedCount = getCancellationCount(passengerList);
		if (selectedCount > 0) {
			bookingDetailsView.showCancelCalculation();
			List<RefundList> refundList = cancelDTO.getRefundList();
			calculateRefundDetails(passengerList, refundList, selectedCount);
		} else {
			bookingDetailsView.setSelectedSeatCount("0");
			bookingDetailsView.hideCancelCalculation();
		}

	}

	private int getCancellationCount(List<PassengerList> passengerList) {
		int size = passengerList.size();
		int selectedCount = 0;

		for (int i = 0; i < size; i++) {
			PassengerList passenger = passengerList.get(i);
			if (passenger.getChecked()) {
				selectedCount++;
			}
		}

		return selectedCount;
	}

	private void setTimeLeft() {
		// Forms "dd/MM/yyyy HH:mm:ss" from the travel date and the "HH:mm" boarding time plus
		// ":00", so it can be compared with the server's current time in the same format.
		String boardingDateTime = bookingDTO.getTravelDate() + " "
				+ bookingDTO.getBoardingTime() + ":00";
		String currenttime = bookingDTO.getCurrenttime();
		if(bookingDTO.getDroppingTime() != null) {
			bookingDetailsView.setDropTime(bookingDTO.getDroppingTime());
		}

		Utils.OrderCompare difference = Utils.compareDate(currenttime,
				boardingDateTime, "dd/MM/yyyy HH:mm:ss");

		// Only an ORDER_ASCENDING result from comparing server time with boarding time shows the
		// countdown; any other result aligns the boarding view instead.
		if (difference == Utils.OrderCompare.ORDER_ASCENDING) {
			bookingDetailsView.showTimeLeft();
			String serverDifference = Utils.serverTimeLeft(currenttime,
					boardingDateTime);
			bookingDetailsView
					.setTimeLeftSpan(serverDifference);
			bookingDetailsView
					.setTimeLeftLabel("Time Left to Board");
			if (!showMap) {
				bookingDetailsView
						.alignTimeLeft();
			}
		} else {
			bookingDetailsView.alignBoarding();
		}
	}

	/**
	 * Plain yes/no dialog; only YES sends the cancellation request, and NO just closes it.
	 */
	private void showConfirmCancelDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Confirm");
		builder.setMessage(message);
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						requestCancelBookingTicket();
					}
				});

		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Sends the booking id and the comma-joined checked seats. The reply is acted on only when its
	 * ticket status is "C"; any other reply is passed over apart from the referral step.
	 */
	private void requestCancelBookingTicket() {
		String selectedSeatNumber = getSelectedSeatNumber(bookingDTO
				.getPassengerList());

		ConfirmCancelRequestDTO confirmCancelRequestDTO = new ConfirmCancelRequestDTO();
		confirmCancelRequestDTO.setBookingID(bookingDTO.getBookingId());
		confirmCancelRequestDTO.setSeatNumber(selectedSeatNumber);

		ConfirmCancelModel model = new ConfirmCancelModel();
		model.checkCancel(confirmCancelRequestDTO,
				new IAPIListener<ConfirmCancelResponseDTO>() {
					@Override
					public void onSuccessfulAPI(
							ConfirmCancelResponseDTO confirmCancelResponseDTO) {

						if (confirmCancelResponseDTO != null
								&& "C"
										.compareTo(confirmCancelResponseDTO
												.getTicketStatus()) == 0) {

							bookingDetailsView
									.showMessage(confirmCancelResponseDTO
											.getStatusMessage());
							Bundle bundle = new Bundle();
							bundle.putSerializable("bookingDetails",
									bookingDTO);
							bundle.putBoolean("isCancel", true);

							/*
							 * If all tickets got cancelled, then closing this
							 * booking detail screen
							 */

							if (upDateCancelBookingTicketAfterDelete(bookingDTO
									.getPassengerList())) {

								HashMap<String, LatLng> latlngHashMap = TicketGoose.getTicketGoose().getLatlngHashMap();
								if (latlngHashMap != null) {
									if (latlngHashMap
											.containsKey(bookingDTO.getBookingId())) {
										latlngHashMap.remove(bookingDTO
												.getBookingId());

										TicketGoose.getTicketGoose().setLatlngHashMap(latlngHashMap);
									}

								}
								bundle.putInt("bookingDetailAction", 9);
								bookingDetailsView
										.setResultToMyBooking(bundle);
								bookingDetailsView.getActivity().onBackPressed();
							} else {

								/*
								 * otherwise only the specific cancelled seats
								 * got cancelled
								 */
								bundle
										.putInt(
												"bookingDetailAction",
												8);
								bookingDetailsView
										.setResultToMyBooking(bundle);
								bookingDetailsView
										.hideCancelDetail();
							}
						}

						// For Refferral Code
						try {
							// Runs after any successful reply, whatever its ticket status; any
							// exception here is swallowed.
							if (TicketGoose.getTicketGoose().getRefferCode() != null
									&& Utils.checkConnection(bookingDetailsView.getConnectivityManager())) {
								bookingDetailsView.callRefferNavigation(TicketGoose
										.getTicketGoose().getRefferCode(),
										"and_bus_cancel");
							}
						} catch (Exception e1) {
							// If any issue occur then just ignore it.
						}
					}

					@Override
					public void onFailureAPI(
							CustomException customException) {
						bookingDetailsView
								.showMessage(customException
										.getException());
					}
				});
	}

	/**
	 * The cancel section is shown only after cancellation details have loaded; the calculation
	 * panel is shown only when the caller asks for it.
	 */
	private void showCancelData(boolean showCancellCalc) {
		if (cancel) {
			bookingDetailsView.showCancelDetail();
		} else {
			bookingDetailsView.hideCancelDetail();
		}

		if (showCancellCalc) {
			bookingDetailsView.showCancelCalculation();
		} else {
			bookingDetailsView.hideCancelCalculation();
		}
	}

	private void showRatingDialog() {
		Activity context = bookingDetailsView.getActivity();

		// The label order decides which callback value is which: rating1 is staff behaviour,
		// rating2 punctuality and rating3 bus quality.
		ratingDialog = new RatingDialog(context, new String[] {
				"Staff Behaviour", "Punctuality", "Bus Quality" }, "");
		ratingDialog.setRatingDialogListener(new RatingDialogListener() {

			@Override
			public void onClickDone(float rating1, float rating2, float rating3,
					String tips) {
				// Failed validation keeps the dialog open with a message; only when all three
				// ratings are set does the save request go out.
				if (validateRating(rating1, rating2, rating3, tips)) {
					staffRating = ratingCalc(rating1);
					puncRating = ratingCalc(rating2);
					busRating = ratingCalc(rating3);

					requestSaveRatings(bookingDTO.getBookingId(), tips);
				}
			}

			@Override
			public void onClickCancel() {
				ratingDialog.dismiss();
				ratingDialog = null;
			}
		});
		ratingDialog.show();
	}

	/**
	 * Checks the three ratings in order and reports only the first one still at zero; the tips
	 * text is not checked.
	 */
	private boolean validateRating(float rating1, float rating2, float rating3,
			String tips) {
		if (rating1 == 0) {
			bookingDetailsView
					.showMessage("Please rate the staff behaviour");
			return false;
		} else if (rating2 == 0) {
			bookingDetailsView
					.showMessage("Please rate the punctuality");
			return false;
		} else if (rating3 == 0) {
			bookingDetailsView.showMessage("Please rate the bus quality");
			return false;
		}
		return true;
	}

	private void showSmsEmailDialog() {
		Activity context = bookingDetailsView.getActivity();
		smsEmailDialog = new SmsEmailDialogNew(context);
		smsEmailDialog
				.setSmsEmailDialogListener(new SmsEmailDialogListenerNew() {

					@Override
					public void onClickDone(String mobileEmail, int selectId) {
						smsEmailSelectedId = selectId;
						requestNotification(mobileEmail, selectId,
								bookingDTO.getBookingId());
					}

					@Override
					public void onClickCancel() {
						hidekeyboard();
						smsEmailDialog.dismiss();
						smsEmailDialog = null;
					}

					@Override
					public void onClickPickContact(String label) {
						// request contacts
						if (label.equalsIgnoreCase("Mobile Number")) {
							bookingDetailsView
									.pickContact(100);
						} else {
							bookingDetailsView.pickEmail();
						}
					}
				});
		smsEmailDialog.show();
	}

	private void hidekeyboard() {
		Utils.hideKeyboard(bookingDetailsView.getActivity());
	}

	@Override
	public void SDKPermissions() {
		bookingDetailsView.askRuntimePermission();
	}

	private void showMobileDialog() {
		Activity context = bookingDetailsView.getActivity();
		mobileDialog = new MobileDialogNew(context);
		mobileDialog
				.setSmsEmailDialogListener(new SmsEmailDialogListenerNew() {

					// Only an input of exactly 10 characters is shared; anything else shows the
					// dialog's error and leaves it open.
					@Override
					public void onClickDone(String mobilenumber, int selectId) {
						if (mobilenumber.length() == 10) {
							callShareTicketAPI(mobilenumber);
							hidekeyboard();
							mobileDialog.dismiss();
						} else {
							mobileDialog.showError();
						}
					}

					@Override
					public void onClickCancel() {
						hidekeyboard();
						mobileDialog.dismiss();
						mobileDialog = null;
					}

					@Override
					public void onClickPickContact(String label) {
						// Phone contact picking for sharing uses request code 50, so its result
						// can be told apart from the SMS dialog's code 100.
						bookingDetailsView.pickContact(50);
					}
				});
		mobileDialog.show();
	}

	@Override
	public void setPhoneText(String phoneNumber) {
		mobileDialog.etMobile.setText(phoneNumber);
	}

	@Override
	public void setSmsText(String mobileNumber) {
		smsEmailDialog.etMobileEmail.setText(mobileNumber);
	}

	@Override
	public void onResume() {
		// For Refferral Code
		try {
			TicketGoose ticketGoose = TicketGoose.getTicketGoose();
			if (ticketGoose != null
					&& ticketGoose.getRefferCode() != null
					&& Utils.checkConnection(bookingDetailsView.getConnectivityManager())) {
				bookingDetailsView.callRefferNavigation(ticketGoose.getRefferCode(),
						"and_bus_order");
			}
		} catch (Exception e1) {
			// If any issue occur then just ignore it.
		}
	}

	private void callShareTicketAPI(String mobilenumber) {
		// The network check comes first because the progress bar shown next is dismissed only by
		// the share callbacks.
		if (Utils.checkConnection(bookingDetailsView.getConnectivityManager())) {
			bookingDetailsView
					.showProgressbar();
			ShareTicketModel model = new ShareTicketModel(
					new IAPIListener<String>() {

						@Override
						public void onSuccessfulAPI(String successMessage) {
							bookingDetailsView
									.dismissProgessbar();
							bookingDetailsView
									.showMessage(successMessage);

							// Marks the booking as shared and returns action 19 so the bookings
							// list can take the updated object.
							bookingDTO.setBuddyShared("Y");
							Bundle bundle = new Bundle();
							bundle.putSerializable("bookingDetails", bookingDTO);
							bundle.putInt(
									"bookingDetailAction",
									19);
							bookingDetailsView
									.setResultToMyBooking(bundle);
						}

						@Override
						public void onFailureAPI(
								CustomException customException) {
							bookingDetailsView
									.dismissProgessbar();
							bookingDetailsView.showMessage(customException
									.getException());
						}
					});
			model.shareTicket(mobilenumber, bookingDTO.getBookingId());
		} else {
			bookingDetailsView.showMessage("No network connection found");
		}
	}

	/**
	 * This method is used for doing service call for saving ratings
	 */
	private void requestSaveRatings(String bookingId, String tips) {
		try {
			// preparing request DTO
			SaveRatingsRequestDTO saveRatingsRequestDTO = new SaveRatingsRequestDTO();
			JSONObject ratingQuestionJson = new JSONObject();
			// The key order matches the fields: staff, then punctuality, then bus quality.
			ratingQuestionJson.put("QCBLH49805", staffRating);
			ratingQuestionJson.put("QCBLH49806", puncRating);
			ratingQuestionJson.put("QCBLH49807", busRating);
			saveRatingsRequestDTO.setBookingID(bookingId);
			saveRatingsRequestDTO.setQuestion(ratingQuestionJson.toString());
			saveRatingsRequestDTO.setTips(tips);

			// requesting API call
			IRatingsModel model = new RatingsModel();
			bookingDetailsView.showProgressbar();
			model.saveRatings(saveRatingsRequestDTO,
					new IAPIListener<APIStatusDTO>() {

						@Override
						public void onSuccessfulAPI(APIStatusDTO apiStatusDTO) {
							bookingDetailsView
									.dismissProgessbar();
							if (apiStatusDTO != null) {
								// Arguments follow applyRatings' order (punctuality, staff, bus),
								// not the order they were collected in.
								applyRatings(puncRating, staffRating, busRating);
								bookingDetailsView
										.showMessage("Thanks for your valuable ratings!");
								ratingDialog.dismiss();
								ratingDialog = null;
								Bundle bundle = new Bundle();
								// The first Rating entry is updated in place so the booking
								// returned with action 7 carries the new scores.
								Rating rating = bookingDTO.getRatings().get(0);
								rating.setPunctuality(puncRating);
								rating.setBusQuality(busRating);
								rating.setStaffBehavior(staffRating);
								bundle.putSerializable("bookingDetails",
										bookingDTO);
								bundle.putInt(
										"bookingDetailAction",
										7);
								bookingDetailsView
										.setResultToMyBooking(bundle);
							}
						}

						@Override
						public void onFailureAPI(
								CustomException customException) {
							bookingDetailsView
									.dismissProgessbar();
							bookingDetailsView
									.showMessage(customException
											.getException());
						}
					});
		} catch (JSONException exception) {
			// Only JSONObject.put can throw here; on that failure no request is sent and the
			// progress bar is never shown.
			exception.printStackTrace();
		}
	}

	/**
	 * This method is used for requesting service call to send SMS/Email for
	 * details of passengers
	 */
	private void requestNotification(String mobileEmail, int selectId,
			String bookingId) {
		// Sends a booking notification to a mobile number or an e-mail address, depending on which
		// radio button was chosen; invalid input shows the dialog's error instead.
		if (validate(mobileEmail, selectId)) {
			NotificationRequestDTO notificationRequestDTO = new NotificationRequestDTO();
			notificationRequestDTO.setBookingID(bookingId);
			if (selectId == R.id.sms_radiobutton) {
				notificationRequestDTO.setMobile(mobileEmail);
			} else {
				notificationRequestDTO.setEmail(mobileEmail);
			}

			NotificationModel model = new NotificationModel();
			model.sendNotification(notificationRequestDTO,
					new IAPIListener<APIStatusDTO>() {

						@Override
						public void onSuccessfulAPI(APIStatusDTO apiStatusDTO) {
							if (apiStatusDTO != null) {
								if (smsEmailSelectedId == R.id.sms_radiobutton) {
									bookingDetailsView
											.showMessage("SMS sent Successfully!");
								} else {
									bookingDetailsView
											.showMessage("E-mail sent Successfully!");
								}
							}
							smsEmailDialog.dismiss();
							smsEmailDialog = null;
						}

						@Override
						public void onFailureAPI(
								CustomException customException) {
							bookingDetailsView
									.showMessage(customException
											.getException());
						}
					});
			// The dialog closes as soon as the request is sent; the success callback dismisses it
			// again and clears the field.
			hidekeyboard();
			smsEmailDialog.dismiss();
		} else {
			smsEmailDialog.showError();
		}
	}

	/**
	 * This method is validation of mobile number or email address
	 * 
	 * @return true if the entered mobile number or email address is valid
	 */
	private boolean validate(String mobileEmail, int selectId) {
		// SMS needs at least 10 characters (longer input passes); e-mail must pass
		// Validation.isValidMailId. Empty input fails both.
		boolean valid = true;
		if (selectId == R.id.sms_radiobutton) {
			if (mobileEmail.length() == 0) {
				valid = false;
			} else if (mobileEmail.length() < 10) {
				valid = false;
			}
		} else {
			if (mobileEmail.length() == 0) {
				valid = false;
			} else if (!Validation.isValidMailId(mobileEmail)) {
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * This method is used for making service call for adding journey to
	 * favorite travels
	 */
	private void addFavouriteRequest() {
		bookingDetailsView.showProgressbar();
		// The request is sent only at confirmFavourites below; on success the booking is marked
		// "Y", the button is disabled and action 18 is returned.
		ConfirmFavouritesModel model = new ConfirmFavouritesModel(
				new IAPIListener<String>() {

					@Override
					public void onSuccessfulAPI(String successMessage) {
						bookingDetailsView
								.dismissProgessbar();
						bookingDTO.setIsFavourite("Y");
						bookingDetailsView
								.setAddFavouriteEnabled(false);

						Bundle bundle = new Bundle();
						bundle.putSerializable("bookingDetails", bookingDTO);
						bundle.putInt("bookingDetailAction",
								18);
						bookingDetailsView.setResultToMyBooking(bundle);
					}

					@Override
					public void onFailureAPI(CustomException customException) {
						bookingDetailsView
								.dismissProgessbar();
						bookingDetailsView.showMessage(customException
								.getException());
					}
				});

		// Built from origin and destination ids (converted to strings), the boarding point id and
		// the schedule id; the origin and destination ids must be non-null.
		ConfirmFavouritesRequestDTO confirmFavouritesRequestDTO = new ConfirmFavouritesRequestDTO(
				bookingDTO.getOriginId().toString(), bookingDTO
						.getDestinationId().toString(), bookingDTO
						.getBoardingPtId(), bookingDTO.getScheduleId());
		
		model.confirmFavourites(confirmFavouritesRequestDTO);

	}

	@Override
	public void onGetResults(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the wake-up screen on a trackable trip continues to the
		// notification screen; all other results are ignored.
		if (Activity.RESULT_OK == resultCode && WAKE_UP_REQUEST_CODE == requestCode && isTrackingTrip) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("trackabletrip",
					isTrackingTrip);
			bookingDetailsView.navigateToNotification(bundle,
					NOTIFICATION_REQUEST_CODE);
		}
	}

	@Override
	public void onClickBookCab() {
		// Cab booking and cancelling both open the same web view, told apart by the "cabaction"
		// value "BOOK" or "CANCEL".
		Bundle bundle = new Bundle();
		bundle.putSerializable("pnrnumber", bookingDTO.getBookingId());
		bundle.putSerializable("cabaction", "BOOK");
		bookingDetailsView.navigateToCabWebViewActivity(bundle);
	}

	@Override
	public void onClickCancelCab() {
		showConfirmCabCancelDialog(bookingDetailsView.getActivity(),"Are you sure to cancel cab?");

	}

	private void showConfirmCabCancelDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Confirm");
		builder.setMessage(message);
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Bundle bundle = new Bundle();
						bundle.putSerializable("pnrnumber", bookingDTO.getBookingId());
						bundle.putSerializable("cabaction", "CANCEL");
						bookingDetailsView.navigateToCabWebViewActivity(bundle);

					}
				});

		builder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Cancels the cab through the model; a reply with ticket status "C" shows a message and hides
	 * both the cab book and cab cancel controls.
	 */
	private void cancelCab() {

		ConfirmCancelRequestDTO confirmCancelRequestDTO = new ConfirmCancelRequestDTO();
		confirmCancelRequestDTO.setBookingID(bookingDTO.getBookingId());

		ConfirmCancelModel model = new ConfirmCancelModel();

		model.cancelCab(confirmCancelRequestDTO,
				new IAPIListener<ConfirmCancelResponseDTO>() {
					@Override
					public void onSuccessfulAPI(
							ConfirmCancelResponseDTO confirmCancelResponseDTO) {

						if (confirmCancelResponseDTO != null
								&& "C"
								.compareTo(confirmCancelResponseDTO
										.getTicketStatus()) == 0) {

							bookingDetailsView
									.showMessage("Your cab is cancelled successfully on this PNR Number");
							Bundle bundle = new Bundle();
							bundle.putSerializable("bookingDetails",
									bookingDTO);

							bookingDetailsView
									.showCabCancel(false);
							bookingDetailsView
									.showCabBook(false);

						}
					}

					@Override
					public void onFailureAPI(
							CustomException customException) {
						bookingDetailsView
								.showMessage(customException
										.getException());
					}
				});
	}

	@Override
	public void onClickRetunTicket() {
		// Swaps the app-wide from and to stations before opening search, so the new search starts
		// from the reverse route.
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		StationDTO fromStation = ticketGoose.getFromStation();

		ticketGoose.setFromStation(ticketGoose.getToStation());
		ticketGoose.setToStation(fromStation);

		bookingDetailsView.navigateToBookTickets();
	}

	@Override
	public void onClickCall() {
		// The call dialog gets the whole booking to bind its details.
		CallDialog callDialog = new CallDialog(bookingDetailsView.getActivity());
		callDialog.bindDetails(bookingDTO);
	}

	/**
	 * Looks at the passengers who would remain, i.e. those left unchecked. It allows the cancel if
	 * none remain or at least one of them is over 12. Example: cancelling the only adult and
	 * leaving a 10-year-old returns false.
	 */
	public boolean getPartialCancelApsrtc(List<PassengerList> bookingDetailPassengerList) {
		boolean isCanCancel = true;
		int adultCount = 0;
		int uncheck = 0;
		for (PassengerList passengerList : bookingDetailPassengerList) {
			if (!passengerList.getChecked()) {
				uncheck++;
				if (passengerList.getAge() > 12) {
					adultCount++;
				}
			}
		}
		if(uncheck ==0){
			isCanCancel = true;
		} else if (adultCount > 0) {
			isCanCancel = true;
		} else {
			isCanCancel = false;
		}
		return isCanCancel;
	}

	//Cab show cancel or book
	public void showcabbookcancel(CabAvailabilityDTO cabAvailabilityDTO) {

		// Nothing booked and nothing available hides the whole cab section.
		if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("N")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("N")) {
			bookingDetailsView
					.showCabBookCancel(false);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("N")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("N")) {
			bookingDetailsView
					.showCabBook(true);
			bookingDetailsView
					.showCabCancel(false);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("N")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("N")) {
			bookingDetailsView
					.showCabBook(false);
			bookingDetailsView
					.showCabCancel(true);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("N")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("Y")) {
			bookingDetailsView
					.showCabBook(true);
			bookingDetailsView
					.showCabCancel(false);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("Y")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("Y")) {
			bookingDetailsView
					.showCabBook(false);
			bookingDetailsView
					.showCabCancel(true);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("N")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("Y")) {
			bookingDetailsView
					.showCabBook(true);
			bookingDetailsView
					.showCabCancel(false);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("N")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("Y")) {
			// One leg booked with both legs available calls showCabBookCancel(true) instead of
			// setting the book and cancel controls separately.
			bookingDetailsView
					.showCabBookCancel(true);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("N") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("Y")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("Y")) {
			bookingDetailsView
					.showCabBookCancel(true);
		} else if (cabAvailabilityDTO.getBoardingCabBooked().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabBooked().equalsIgnoreCase("Y")
				&& cabAvailabilityDTO.getBoardingCabAvailabilty().equalsIgnoreCase("Y") && cabAvailabilityDTO.getDroppingCabAvailabilty().equalsIgnoreCase("Y")) {
			bookingDetailsView
					.showCabBook(false);
			bookingDetailsView
					.showCabCancel(true);
		}
	}

	/**
	 * Turns the dialog's star value into 1, 3 or 5: up to 2 gives 1, above 2 up to 4 gives 3,
	 * above 4 gives 5. Example: 3.5 maps to 3.
	 */
	private int ratingCalc(float ratingOnStar) {
		if (ratingOnStar <= 2) {
			return 1;
		} else if (ratingOnStar <= 4) {
			return 3;
		} else {
			return 5;
		}
	}

}
