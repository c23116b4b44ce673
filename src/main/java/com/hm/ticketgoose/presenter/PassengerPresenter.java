/*
 * Runs the passenger-details step of a bus booking. It takes the trip and seat parameters from the
 * launching Bundle and fills the view with the trip summary, one passenger row per seat and the
 * fare. On pay it validates the form, builds a tentative booking request and sends it, then opens
 * payment with the returned transaction id. onCreatePassenger must run first, because it sets
 * tripInfo and parameterResponseDTO, which every later method reads. Gender choices made in the
 * rows are written into parameterResponseDTO's seat array, and the booking request reads them from
 * there.
 */
package com.hm.ticketgoose.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.model.CancellationTermsModel;
import com.hm.ticketgoose.model.ReffererOrderModel;
import com.hm.ticketgoose.model.TentativeBookingModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.apilistener.IRefferAPIListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.CancellationTermsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.PassengerDTO;
import com.hm.ticketgoose.model.dto.request_dto.PaymentWebRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferOrderRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.TentativeBookingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.CancellationTermsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.PassengerParameterResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.SeatadditionalInfoDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.Structure;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripInfo;
import com.hm.ticketgoose.model.imodel.ICancellationTermsModel;
import com.hm.ticketgoose.model.imodel.ITentativeBookingModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IPassengerPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.utils.Validation;
import com.hm.ticketgoose.view.iview.IPassengerRow;
import com.hm.ticketgoose.view.iview.ITripAccordion;
import com.hm.ticketgoose.view.iview.PassengerView;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;
import com.hm.ticketgoose.view.widgets.PassengerDetailsAlertPopup;
import com.hm.ticketgoose.view.widgets.PassengerRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the row listener for every passenger row and as the popup listener for the card-type
 * dialog, whose choice arrives in onSelectedListener.
 */
public class PassengerPresenter implements Constants, IPopupAlertListener,
		IPassengerPresenter, PassengerRow.PassengerRowListener {

	/**
	 * Each prefix is joined with a suffix in getRatingIconsBgColor to build an icon background
	 * name such as "staff_on_red".
	 */
	private static final String PUNCTUALITY_PREFIX = "punctuality", STAFF_PREFIX = "staff", BUS_PREFIX = "bus";
	/**
	 * Rating levels compared against the integer part of the average rating in
	 * getRatingBarProgressDrawable; any value outside 1..5 falls to gray.
	 */
	private static final int RED = 1, ORANGE = 2, LIGHT_ORANGE = 3,
			LIGHT_GREEN = 4, GREEN = 5;
	
	/**
	 * Request code handed to navigateToPayment with the payment Bundle.
	 */
	private static final int PAYMENT_REQUEST_CODE = 84;
	/**
	 * Id handed to AlertDialogSpinner so the card-type dialog can be told apart from other
	 * dialogs.
	 */
	private static final int CARD_REQUEST_ID = 33;
	private PassengerParameterResponseDTO parameterResponseDTO;
	private TripInfo tripInfo;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Holds names in the same order as passengerDTO, so an index found here also indexes
	 * passengerDTO in onNameSelected.
	 */
	private List<String> passengerList;
	private PassengerDTO[] passengerDTO;
	private SpList spList;
	/**
	 * Options shown in the card-type dialog; selectedCardType indexes this array, and -1 means
	 * nothing has been picked yet.
	 */
	String[] idCardTypes = { "Driving Licence", "Voter Id", "Pan Card",
			"Others" };
	private PassengerView passengerView;
	/**
	 * Starts false to match the hideHeader call in setTripAccordionData; onClickTransport flips it
	 * on each tap.
	 */
	private boolean isHeaderVisible = false;
	private int selectedCardType = -1;
	/**
	 * Read from the Bundle only when the trip has promotions; in that case promoOfferFare replaces
	 * the locally computed fare in setPassengerData.
	 */
	private double offerApplied = 0;
	private double promoOfferFare = 0;

	public PassengerPresenter(PassengerView passengerView) {
		this.passengerView = passengerView;
	}

	
	@Override
	public void onCreatePassenger(Bundle bundle) {
		// Both Bundle entries are required: tripInfo is dereferenced on the next line and
		// parameterResponseDTO throughout init.
		tripInfo = (TripInfo) bundle.getSerializable("tripInfo");
		parameterResponseDTO = (PassengerParameterResponseDTO) bundle
				.getSerializable("passengerData");
		if (tripInfo.getPromotions() != null) {
			offerApplied = bundle.getDouble("OFFER_APPLIED");
			promoOfferFare = bundle.getDouble("promoOfferAppliedFare");
			Logger.logInfo("API", "offerApplied  *** " + offerApplied);
		}
		// Runs only after the fields above are set, because init and the helpers it calls read
		// tripInfo, parameterResponseDTO and the promo values.
		init();
	}

	private void init() {
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		passengerView.setDate(Utils.getFormattedDateString(
				ticketGoose.getSelectedDate(), "EEE d, MMM'' yyyy",
				"yyyy-MM-dd"));
		passengerView
				.setOrigin(ticketGoose.getFromStation().getsName());
		passengerView.setDestination(ticketGoose
				.getToStation().getsName());

		// Order matters: the passengers are loaded and arrayAdapter is built before
		// setPassengerData creates the rows, since each row receives arrayAdapter for name
		// autocompletion.
		setTripAccordionData(tripInfo);
		getPassengerList();
		setPassengerList();
		setPassengerData(parameterResponseDTO);
		// The two flags are complements: for the "apsrtcapi" partner id the fare split is shown
		// and insurance is hidden, and for every other trip it is the reverse.
		passengerView.isApsrtcFareSplit(tripInfo.getTradingPartnerId() != null
				&& tripInfo.getTradingPartnerId().equals("apsrtcapi"));
		passengerView.isInsuranceEnable(tripInfo.getTradingPartnerId() == null
				|| !tripInfo.getTradingPartnerId().equals("apsrtcapi"));
	}

	
	@Override
	public void onClickTransport() {
		if (isHeaderVisible)
			passengerView.hideHeader();
		else
			passengerView.showHeader();
		// Flipped after the call, so the first tap shows the header and sets the transport button
		// as selected.
		isHeaderVisible = !isHeaderVisible;
		passengerView.setTransportSelected(isHeaderVisible);
	}

	
	@Override
	public void onClickCardType() {
		// Passes the previous selectedCardType so the dialog reopens with the last choice marked.
		new AlertDialogSpinner(passengerView.getActivity(), this,
				CARD_REQUEST_ID, "Select Card Type", idCardTypes,
				selectedCardType).show();
	}

	
	@Override
	public void onClickCancelPolicy() {
		callCancellationTermsAPI();
	}

	private void callCancellationTermsAPI() {
		// Shows the progress bar before the request; both listener callbacks dismiss it before
		// showing a result.
		if (Utils.checkConnection(passengerView.getConnectivityManager())) {
			passengerView.showProgressbar();
			ICancellationTermsModel cancellationTermsModel = new CancellationTermsModel(
					new IAPIListener<CancellationTermsResponseDTO>() {

						@Override
						public void onSuccessfulAPI(
								CancellationTermsResponseDTO t) {
							passengerView.dismissProgessbar();
							String[] cancellationTerms = t
									.getCancellationTerms();

							// A null or empty list of terms shows a message instead of opening the
							// terms screen.
							if (cancellationTerms != null
									&& cancellationTerms.length > 0) {
								Bundle bundle = new Bundle();
								bundle.putStringArray("cancelTerms",
										cancellationTerms);
								passengerView
										.navigateToCanellationTerms(bundle);
							} else {
								passengerView
										.showMessage("Cancellation policy is not available for this bus");

							}
						}

						@Override
						public void onFailureAPI(CustomException exception) {
							passengerView.dismissProgessbar();
							passengerView.showMessage(exception.getException());
						}
					});
			CancellationTermsRequestDTO cancellationTermsRequestDTO = new CancellationTermsRequestDTO();
			cancellationTermsRequestDTO.setDepartureTime(tripInfo.getdTime());
			cancellationTermsRequestDTO.setOpID(tripInfo.getOpId());
			cancellationTermsRequestDTO.setScheduleID(tripInfo.getScheduleId());
			cancellationTermsRequestDTO.setTravelDate(Utils
					.getFormattedDateString(TicketGoose.getTicketGoose()
							.getSelectedDate(), "dd/MM/yyyy", "yyyy-MM-dd"));
			// Joins the fares with commas: fares {450, 500} build ",450,500", and substring(1)
			// gives "450,500". An empty fare array leaves "".
			String fairString = "";
			for (int i = 0; i < tripInfo.getFare().length; i++) {
				fairString += "," + tripInfo.getFare()[i];
			}
			cancellationTermsRequestDTO
					.setFare(fairString.length() > 0 ? fairString.substring(1)
							: fairString);
			cancellationTermsModel
					.getCancellationTerms(cancellationTermsRequestDTO);
		} else {
			passengerView.showMessage("No network connection found");
		}
	}

	
	@Override
	public void onClickTerms() {

		// The terms page is a web view, so it opens only when a connection is found.
		if (Utils.checkConnection(passengerView.getConnectivityManager())) {
			Bundle bundle = new Bundle();
			bundle.putString("webviewHeading", "Terms & Conditions");
			bundle.putString(
					"webviewUrl",
					Url.getFactory().getWebViewUrl(UrlId.TERMS));
			passengerView.navigateToTGWebview(bundle);
		} else
			passengerView.showMessage("No network connection found");

	}

	
	@Override
	public void onPay() {
		callTentativeBookingAPI();
	}

	// sets travel name, bus type, timings, ratings and ticket/tracking flags
	private void setTripAccordionData(TripInfo tripInfo) {
		passengerView.setTravel(tripInfo.getTravelsName());
		passengerView.setBusType(tripInfo.getBusType());
		passengerView.hideHeader();
		// The header view returned by the view must implement ITripAccordion for this cast to
		// succeed.
		ITripAccordion trip = (ITripAccordion) passengerView.getHeader();

		trip.setBusType(tripInfo.getBusType());
		Time time = tripInfo.getdTimeAsTime();
		// A missing departure or arrival time is shown as "-" rather than a formatted time.
		if (time == null)
			trip.setDepartureTime("-");
		else
			trip.setDepartureTime(Utils.getOrdinaryTime(time));

		time = tripInfo.getaTimeAsTime();
		if (time == null)
			trip.setArrivalTime("-");
		else
			trip.setArrivalTime(Utils.getOrdinaryTime(time));

		applyRatings(trip, tripInfo.getRatings(), tripInfo.getAverageRating());
		trip.setMobileTicketEnabled(tripInfo.isMTicketAvailable());
		trip.setTrackingEnabled(tripInfo.isTrackingAvailable());
		passengerView.setTrackingEnabled(tripInfo.isTrackingAvailable());
	}

	/**
	 * The average rating picks the colour of the rating bar, and each of the three sub-scores
	 * separately picks an icon background.
	 */
	private void applyRatings(ITripAccordion trip, Rating rating,
			int averageRating) {
		int punctuality = rating.getPunctuality();
		int staff = rating.getStaffBehavior();
		int bus = rating.getBusQuality();
		Resources resources = passengerView.getActivity().getResources();
		float ratingValue = averageRating;
		trip.updateRating(ratingValue,
				getRatingBarProgressDrawable(resources, ratingValue));
		trip.updateStaffBg(getRatingIconsBgColor(staff, STAFF_PREFIX));
		trip.updateBusBg(getRatingIconsBgColor(bus, BUS_PREFIX));
		trip.updatePunctualBg(getRatingIconsBgColor(punctuality,
				PUNCTUALITY_PREFIX));
	}


	private Drawable getRatingBarProgressDrawable(Resources resources,
			float value) {
		// Builds three layers: the first two are always gray and the third is coloured by level.
		// An average of 4 gives star_light_gr, and 0 or 6 give gray.
		int[] drawables = new int[3];

		drawables[0] = R.drawable.gray;
		drawables[1] = R.drawable.gray;
		switch ((int) (value)) {
		case RED:
			drawables[2] = R.drawable.red;
			break;
		case ORANGE:
			drawables[2] = R.drawable.orange;
			break;
		case LIGHT_ORANGE:
			drawables[2] = R.drawable.star_light_or;
			break;
		case LIGHT_GREEN:
			drawables[2] = R.drawable.star_light_gr;
			break;
		case GREEN:
			drawables[2] = R.drawable.green;
			break;
		default:
			drawables[2] = R.drawable.gray;
			break;
		}
		return Utils.buildRatingBarDrawables(resources, drawables);
	}

	/**
	 * Maps a score to an icon name: above 3 gives "_on", exactly 3 gives "_on_orange", 1 or 2
	 * gives "_on_red", and 0 or below gives "_off". A staff score of 2 gives "staff_on_red".
	 */
	private String getRatingIconsBgColor(int value, String prefix) {
		return (value > 3 ? prefix + "_on" : value > 2 ? prefix + "_on_orange"
				: value > 0 ? prefix + "_on_red" : prefix + "_off");
	}

	private void getPassengerList() {
		passengerView.showProgressbar();
		// Reads the saved passengers synchronously, between showing and dismissing the progress
		// bar.
		passengerDTO = DBHelper.getPassengerList(passengerView.getActivity());
		passengerView.dismissProgessbar();
	}

	private void setPassengerList() {
		// When the DB returns null, passengerList and arrayAdapter both stay null, and the rows
		// receive a null adapter.
		if (passengerDTO != null) {
			passengerList = new ArrayList<String>();
			for (PassengerDTO data : passengerDTO)
				passengerList.add(data.getName());

			arrayAdapter = new ArrayAdapter<String>(
					passengerView.getActivity(),
					R.layout.inflater_auto_fill_row, passengerList);
		}
	}

	private void setPassengerData(
			PassengerParameterResponseDTO parameterResponseDTO) {
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		// rejects whitespace and any input beyond the 50th character
		InputFilter[] textFilterArrays = new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					// Returning "" drops the whole inserted chunk, so pasting "a b" discards all
					// three characters rather than only the space.
					if (dstart > 50 || Character.isWhitespace(source.charAt(i)))
						return "";
				}
				return null;
			}
		} };
		// The email field gets the whitespace and length filter defined above.
		passengerView.setEmailId(ticketGoose.getUserId_2(),
				textFilterArrays);
		// Without stored user data the mobile field starts empty.
		if (ticketGoose != null && ticketGoose.getUserData() != null
				&& ticketGoose.getUserData().getMobile() != null)
			passengerView.setMobileNumber(ticketGoose.getUserData().getMobile());
		else
			passengerView.setMobileNumber("");

		// Optional fields are shown according to the server flags, and getTentativeBookingRequest
		// validates the same flags.
		if (parameterResponseDTO.isIdCard())
			passengerView.showIdCard();
		if (parameterResponseDTO.isAltContactNumber())
			passengerView.showAlternateContactNumber();

		// rejects leading whitespace
		final InputFilter spaceFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					// Only inserts at position 0 are checked, so a space is accepted after the
					// first character.
					if (dstart == 0 && Character.isWhitespace(source.charAt(i)))
						return "";
				}
				return null;
			}
		};
		final InputFilter.LengthFilter filter_30 = new InputFilter.LengthFilter(
				30);
		// Address lines get both the leading-space filter and a 30-character limit.
		if (parameterResponseDTO.isAddressRequired())
			passengerView.showAddress(new InputFilter[] { spaceFilter, filter_30 });

		Structure[] seatSelected = parameterResponseDTO.getSeatDto();
		// len is both the number of passenger rows and the seat count shown in the summary.
		int len = seatSelected.length;
		// fare is a double, so fractional seat fares are kept. Seats priced "450.5" and "450.5"
		// give 901.
		double fare = 0;
		for (int i = 0; i < len; i++) {
			// Each seat fare must be a numeric string, otherwise parseDouble throws.
			fare += Double.parseDouble(seatSelected[i].getFare());

			// seat status 3 is a ladies seat
			if (seatSelected[i].getSeatStatus() == 3)
				seatSelected[i].setGender("Female");
			else
				seatSelected[i].setGender("Male");
			// Row i matches seat i, and onClickMale/onClickFemale later use that index into the
			// seat array.
			passengerView.addPassenger(getPassengerRow(i));
		}
		
		parameterResponseDTO.setSeatDto((seatSelected));
		
		if(TicketGoose.getTicketGoose().getPromoValid()){
				String promoUnit = TicketGoose.getTicketGoose().getPromoUnit();
				// The promo value is truncated to an int, so 50.75 is applied as 50.
				int promoValue = (int)TicketGoose.getTicketGoose().getPromoValue();
				if (promoUnit!=null && promoUnit.equalsIgnoreCase("FLAT")) {
					// FLAT subtracts once for the whole booking: fare 900 with value 50 gives 850.
					fare = fare - promoValue;
				}else if (promoUnit!=null && promoUnit.equalsIgnoreCase("PERCENTAGE")){
					// The discount is truncated to a whole number. Fare 999 at 10
					// percent gives 999 - 9990/100 = 999 - 99 = 900. FLAT takes promoValue off
					// once, FIXED takes it off once unless no seats are selected, and any other
					// unit leaves the fare unchanged.
					fare =fare - (int) ((promoValue * fare)/100);
				}else if (promoUnit!=null && promoUnit.equalsIgnoreCase("FIXED")){
					fare =fare - (len==0?0:promoValue);
				}
		}
		// With promotions, the Bundle's promoOfferFare is truncated and used instead: 875.6
		// becomes 875.
		double finalFare = (tripInfo.getPromotions() != null)?(int) promoOfferFare:fare;
		
		// The seat count is passed as text, and the booking success handler parses it back through
		// getSeatCount.
		passengerView.fillPrimaryDetails("" + len, (len > 1) ? "Seats"
				: "Seat", Utils.getFareText(finalFare), parameterResponseDTO.getBoardingPoint(),
				parameterResponseDTO.getSpName());
		// The address section is visible only when a non-empty spName was returned.
		if (parameterResponseDTO.getSpName() != null
				&& parameterResponseDTO.getSpName().length() > 0)
			passengerView.setAddressVisibility(View.VISIBLE);
		else
			passengerView.setAddressVisibility(View.GONE);

	}

	private View getPassengerRow(int i) {
		Structure seatDTO = parameterResponseDTO.getSeatDto()[i];
		// The inflated layout must implement IPassengerRow for the cast below.
		View row = passengerView.getActivity().getLayoutInflater()
				.inflate(R.layout.inflater_passenger_details_row, null, false);
		IPassengerRow passengerRow = (IPassengerRow) row;
		passengerRow.setPassengerRowListener(this);
		// The seat number stored on the row is what onChangeAge matches against the seat array.
		passengerRow.setSeatNo(seatDTO.getSeatNbr());

		// allows letters; '.' and whitespace only after the first character
		final InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				for (int i = start; i < end; i++) {
					// Only single-character inputs are checked, so pasted or autocompleted text
					// passes. A typed letter is always accepted, any non-letter at position 0 is
					// rejected, and later only '.' or whitespace is allowed. "A." is accepted,
					// while a leading "." or "1" is dropped.
					if (source.length() == 1
							&& !Character.isLetter(source.charAt(i))
							&& (dstart == 0 || source.charAt(i) != '.' && !Character
									.isWhitespace(source.charAt(i)))) {
						return "";
					}
				}
				return null;
			}
		};
		final InputFilter.LengthFilter filter50 = new InputFilter.LengthFilter(
				50);

		// Row labels count from 1, while the index passed along is 0-based.
		passengerRow.setNameDetails("Passenger Name " + (i + 1), i,
				arrayAdapter, new InputFilter[] { filter, filter50 });
		
		passengerRow.setAgeDetails("Age", i);
		// Status 3 disables male and status 2 disables female. A tag is set only on an enabled
		// button, and onNameSelected skips buttons without a tag.
		if (seatDTO.getSeatStatus() == 3)
			passengerRow.setMaleEnabled(false);
		else {
			passengerRow.setMaleTag(i);
		}
		if (seatDTO.getSeatStatus() == 2)
			passengerRow.setFemaleEnabled(false);
		else {
			passengerRow.setFemaleTag(i);
		}

		return row;
	}

	
	@Override
	public void onNameSelected(IPassengerRow row, String name) {
		// Relies on passengerList and passengerDTO sharing an order. With duplicate names, indexOf
		// returns the first match.
		int index = passengerList.indexOf(name);
		PassengerDTO dto = passengerDTO[index];
		row.setAge(dto.getAge());
		RadioButton rbMale = row.getRbMale();
		RadioButton rbFeMale = row.getRbFeMale();
		if (rbMale != null && rbMale.getTag() != null) {
			Logger.logInfo("male tag", rbMale.getTag().toString());
			if (dto.getGender() != null && dto.getGender().equals("Male")) {
				rbMale.setChecked(true);
				// The tag holds the row index, which is parsed back so the seat gender is updated
				// as if the button had been tapped.
				onClickMale(Integer.parseInt(rbMale.getTag().toString()));
			}
		}
		if (rbFeMale != null && rbFeMale.getTag() != null) {
			Logger.logInfo("female tag", rbFeMale.getTag().toString());
			if (dto.getGender() != null && dto.getGender().equals("Female")) {
				rbFeMale.setChecked(true);
				onClickFemale(Integer.parseInt(rbFeMale.getTag().toString()));
			}
		}

	}

	
	@Override
	public void onClickNext(int position, int id) {
		// Next on a name field moves to that row's age field, and Next on an age field moves to
		// the following row's name field.
		switch (id) {
		case R.id.payment_et_name:
			((IPassengerRow) passengerView.getPassengerAt(position)).focusAge();
			break;
		case R.id.payment_et_age:
			((IPassengerRow) passengerView.getPassengerAt(position + 1))
					.focusName();
			break;

		}

	}

	
	@Override
	public void onClickMale(int position) {
		// position is the seat index that getPassengerRow stored as the radio button tag.
		parameterResponseDTO.getSeatDto()[position].setGender("Male");
	}

	
	@Override
	public void onClickFemale(int position) {
		parameterResponseDTO.getSeatDto()[position].setGender("Female");
	}

	
	@Override
	public void onSelectedListener(SpinnerDTO spinnerDTO, int pos,
			int selectedPosition) {
		// Remembered so the next card-type dialog opens with this entry marked.
		selectedCardType = selectedPosition;
		passengerView.setCardType(spinnerDTO.getValue());
	}

	/**
	 * Reloads the trip details and returns to seat selection with the refreshed seat map. It is
	 * called after any tentative-booking failure other than code 1446.
	 */
	private void callBusMapAPI() {
		if (Utils.checkConnection(passengerView.getConnectivityManager())) {
			passengerView.showProgressbar();
			TripDetailsModel busMapModel = new TripDetailsModel(
					new IAPIListener<TripDetailsResponseDTO>() {

						@Override
						public void onSuccessfulAPI(TripDetailsResponseDTO t) {
							passengerView.dismissProgessbar();
							Bundle bundle = new Bundle();
							bundle.putSerializable("refreshedBusmap", t);
							passengerView.navigateToSeatSelection(bundle);
						}

						@Override
						public void onFailureAPI(CustomException exception) {
							passengerView.dismissProgessbar();
							passengerView.showMessage(exception.getException());
						}
					});
			busMapModel.getTripDetails();
		} else
			passengerView.showMessage("No network connection found");
	}

	private void callTentativeBookingAPI() {
		if (Utils.checkConnection(passengerView.getConnectivityManager())) {
			// On success the returned id becomes the payment transaction id. On failure the user
			// is sent either back to the trip list or back to seat selection.
			ITentativeBookingModel tentativeBookingModel = new TentativeBookingModel(
					new IAPIListener<String>() {

						@Override
						public void onSuccessfulAPI(String id) {
							passengerView.dismissProgessbar();
							PaymentWebRequestDTO paWebRequestDTO = new PaymentWebRequestDTO();
							paWebRequestDTO.setTransactionId(id);
							// For the fare-split partner the amount comes from the total-fare
							// text, stripping the prefix that fareDecimalIntent adds and any '?'.
							// Other trips use getPrice.
							if (tripInfo.getTradingPartnerId() != null
									&& tripInfo.getTradingPartnerId().equals(
											"apsrtcapi"))
								paWebRequestDTO.setAmount(passengerView
										.getTotalFare().replace("?", "").replace("\u200f",""));
							else
								paWebRequestDTO.setAmount(passengerView
										.getPrice());
							paWebRequestDTO.setFromStation(TicketGoose
									.getTicketGoose().getFromStation());
							paWebRequestDTO.setToStation(TicketGoose
									.getTicketGoose().getToStation());
							// Parses the count text written by fillPrimaryDetails in
							// setPassengerData.
							paWebRequestDTO
									.setSeatCount(Integer
											.parseInt(passengerView
													.getSeatCount()));
							paWebRequestDTO.setTravelName(tripInfo
									.getTravelsName());
							Bundle bundle = new Bundle();
							bundle.putSerializable("paymentData",
									paWebRequestDTO);
							passengerView.navigateToPayment(
									PAYMENT_REQUEST_CODE, bundle);

						}

						@Override
						public void onFailureAPI(CustomException exception) {
							passengerView.dismissProgessbar();
							passengerView.showMessage(exception.getException());
							// 1446: trip needs to be reloaded from the trip list
							if (1446 == exception.getCode()) {
								Bundle bundle = new Bundle();
								bundle.putBoolean("refreshTrip", true);
								passengerView.navigateToTripList(bundle);
							} else
								callBusMapAPI();
						}
					});
			TentativeBookingRequestDTO tentativeBookingRequest = getTentativeBookingRequest();
			// A null request means validation failed and the user has already seen a toast or the
			// error popup, so nothing is sent.
			if (tentativeBookingRequest != null) {
				tentativeBookingRequest.setInsuranceAppliedFlag
				(passengerView.isInsuranceApplied());
				passengerView.showProgressbar();
				// The passengers are saved before the request is sent, so they appear in name
				// autocompletion even if the booking then fails.
				DBHelper.insertPassengerList(passengerView.getActivity(),
						tentativeBookingRequest.getSeatSelected());
				tentativeBookingModel.getBookingId(tentativeBookingRequest);
			}
		} else
			passengerView.showMessage("No network connection found");
	}

	private void callRefferOrder(String transId) {
		try {
			// A referral order is attempted only when both a transaction id and a stored referral
			// code exist. Any exception is caught and ignored.
			if (transId != null && TicketGoose.getTicketGoose().getRefferCode() != null) {

				RefferOrderRequestDTO refferOrderRequestDTO = Utils
						.getRefferOrderDTO(passengerView.getActivity(),
								TicketGoose.getTicketGoose().getRefferCode(),
								"BUS", transId);
				if (refferOrderRequestDTO != null) {
					ReffererOrderModel refferModel = new ReffererOrderModel();
					refferModel.callRefferOrder(refferOrderRequestDTO,
							new IRefferAPIListener() {

								@Override
								public void onSuccessfulRefferOrderAPI(
										ReffererResponseDTO responseDTO) {

								}

								@Override
								public void onSuccessfulRefferNavigation(
										RefferNavigationResponseDTO responseDTO) {
									
								}

								@Override
								public void onSuccessfulRefferEventAPI(
										ReffererResponseDTO responseDTO) {
									Logger.logInfo("api",
											"onSuccessfulRefferEventAPI *** "
													+ responseDTO.isSuccess());
								}

								@Override
								public Context getContext() {
									return passengerView.getActivity();
								}

								@Override
								public void onFailureAPI(CustomException e) {
									Logger.logInfo("api", "onFailureAPI ** "
											+ e.getException());
								}
							});
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Contact fields add messages to errorList, which is shown together in one popup. Passenger
	 * rows instead stop at the first problem with a toast and return null, so contact errors are
	 * not shown when a row fails.
	 */
	private TentativeBookingRequestDTO getTentativeBookingRequest() {
		String mainString;
		List<String> errorList = new ArrayList<String>();
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		Resources resources = passengerView.getActivity().getResources();
		TentativeBookingRequestDTO tentativeBookingRequest = new TentativeBookingRequestDTO();
		tentativeBookingRequest.setOriginID(""
				+ ticketGoose.getFromStation().getsId());
		tentativeBookingRequest.setDestinationID(""
				+ ticketGoose.getToStation().getsId());
		tentativeBookingRequest.setScheduleID(tripInfo.getScheduleId());
		tentativeBookingRequest.setTravelDate(Utils.getFormattedDateString(
				ticketGoose.getSelectedDate(), "dd/MM/yyyy", "yyyy-MM-dd"));

		// Without a boarding point id, the operator id is used as the tgSpID.
		if (parameterResponseDTO.getBoardingPointId() == null)
			tentativeBookingRequest.setTgSpID(parameterResponseDTO
					.getOperatorId());
		else
			tentativeBookingRequest.setTgSpID(parameterResponseDTO
					.getBoardingPointId());
		tentativeBookingRequest
				.setOpSpID(parameterResponseDTO.getOperatorId());
		tentativeBookingRequest.setOspId(parameterResponseDTO.getOspId());
		tentativeBookingRequest.setSpId(parameterResponseDTO.getSpId());

		mainString = passengerView.getEmailId();
		if (!Validation.isValidMailId(mainString))
			errorList.add(resources.getString(R.string.alert_text_email));
		else
			tentativeBookingRequest.setEmail(mainString);
		
		mainString = passengerView.getMobileNumber();
		// Only a number of exactly 10 characters is accepted.
		if (mainString.length() == 10)
			tentativeBookingRequest.setMobile(mainString);
		else
			errorList.add(resources.getString(R.string.alert_text_number));

		// checking for alternate number
		if (parameterResponseDTO.isAltContactNumber()) {
			mainString = passengerView.getAlterNumber();
			// Fewer than 10 characters, or the same text as the primary number, is rejected. A
			// longer number is accepted.
			if (mainString.length() < 10)
				errorList
						.add(resources.getString(R.string.alert_text_alternate));
			else if (mainString.compareTo(passengerView.getMobileNumber()) == 0)
				errorList
						.add("Both mobile numbers cannot be same");
			else
				tentativeBookingRequest.setAltMobile(mainString);
		}

		// checking for address
		if (parameterResponseDTO.isAddressRequired()) {
			mainString = passengerView.getAddressLine1();
			// Only the first line is required. The three lines are joined with newlines, so "A",
			// "", "C" becomes "A\n\nC".
			if (mainString.length() == 0)
				errorList.add(resources.getString(R.string.alert_text_address1));
			mainString += "\n" + passengerView.getAddressLine2();
			mainString += "\n" + passengerView.getAddressLine3();
			tentativeBookingRequest.setAddress(mainString);
		}

		// checking for Card type and number
		if (parameterResponseDTO.isIdCard()) {
			mainString = passengerView.getCardType();
			// The card type still equals the card_type placeholder string when nothing has been
			// chosen.
			if (mainString.compareTo(resources
					.getString(R.string.card_type)) == 0)
				errorList
						.add(resources.getString(R.string.alert_text_cardType));
			else
				tentativeBookingRequest.setIdCardType(mainString);
			mainString = passengerView.getCardNumber();
			if (mainString.length() > 0)
				tentativeBookingRequest.setIdCardNumber(mainString);
			else
				errorList.add(resources
						.getString(R.string.alert_text_cardNumber));
		}

		Structure[] seatsSelected = parameterResponseDTO.getSeatDto();
		PassengerDTO[] passengers = new PassengerDTO[seatsSelected.length];
		for (int position = 0; position < seatsSelected.length; position++) {
			IPassengerRow row = (IPassengerRow) passengerView
					.getPassengerAt(position);
			// checking name
			mainString = row.getName();
			if (mainString.length() == 0) {
				Toast.makeText(passengerView.getActivity(),
						"Enter passenger name", Toast.LENGTH_SHORT).show();
				return null;
			} else {
				passengers[position] = new PassengerDTO();
				passengers[position]
						.setSeatNumber(seatsSelected[position].getSeatNbr());
				passengers[position].setName(mainString);

				// checking age
				mainString = row.getAge();
				// Ages below 4 are rejected: "3" fails and "4" passes.
				if (mainString.length() == 0
						|| Integer.parseInt(mainString) < 4) {
					Toast.makeText(passengerView.getActivity(),
							"Enter passenger age (must be >3)",
							Toast.LENGTH_SHORT).show();
					return null;
				} else
					passengers[position].setAge(mainString);

				// checking gender
				if (row.getCheckedGenderId() == -1) {
					Toast.makeText(passengerView.getActivity(),
							"Select passenger gender", Toast.LENGTH_SHORT)
							.show();
					return null;
				} else
					passengers[position].setGender(seatsSelected[position]
							.getGender());
			}
		}

		tentativeBookingRequest.setSeatSelected(passengers);
		// checking termsChecked
		if (!passengerView.isTermsAccepted())
			errorList.add(resources.getString(R.string.alert_text_checkbox));

		// For the fare-split partner, at least one passenger must be 12 or older, and rows with a
		// blank age do not count.
		if (tripInfo.getTradingPartnerId() != null
				&& tripInfo.getTradingPartnerId().equals("apsrtcapi")) {
			boolean isAnySelected = false;
			for (int position = 0; position < seatsSelected.length; position++) {
				IPassengerRow row = (IPassengerRow) passengerView
						.getPassengerAt(position);
				mainString = row.getAge();
				if (mainString.length() != 0
						&& Integer.parseInt(mainString) >= 12) {
					isAnySelected = true;
					break;
				}
			}
			if (!isAnySelected)
				errorList
						.add("Atleast one adult passenger required to continue.");
		}
		// With any error the popup is shown and null is returned, so callTentativeBookingAPI sends
		// nothing.
		if (errorList.size() > 0) {
			showAlertPopUp(errorList);
			tentativeBookingRequest = null;
		} else {
			// tracking event for the booking
			com.mobileapptracker.MobileAppTracker mat = com.mobileapptracker.MobileAppTracker.getInstance();
			// Records a "bookTickets" event with the tracker only when validation passed and an
			// instance exists.
			if(mat!=null)
				mat.measureEvent("bookTickets");
			
			// The dropping point is sent only when one was chosen; otherwise it is set to null.
			if (ticketGoose.getDestinationPoint() != null) {
				tentativeBookingRequest.setDroppingPointId(ticketGoose
						.getDestinationPoint().getOspId());
			} else {
				tentativeBookingRequest.setDroppingPointId(null);
			}

		}
		return tentativeBookingRequest;

	}

	/**
	 * Builds one inflated text row per message inside a vertical layout and shows it in a
	 * PassengerDetailsAlertPopup.
	 */
	private void showAlertPopUp(List<String> errorList) {
		LayoutInflater layoutInflater = passengerView.getActivity()
				.getLayoutInflater();
		LinearLayout linearLayout;
		linearLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.inflator_alert_passenger_details, null);

		int size = errorList.size();
		TextView textView;
		for (int index = 0; index < size; index++) {
			textView = (TextView) layoutInflater.inflate(
					R.layout.inflater_alert_row, null, false);
			textView.setText(errorList.get(index));
			linearLayout.addView(textView);
		}
		new PassengerDetailsAlertPopup(passengerView.getActivity(),
				linearLayout);
	}

	
	@Override
	public void onChangeAge() {
		// Recomputes the fare components only for the fare-split partner, charging adult rates
		// from age 12 and child rates below it. Rows with a blank age add nothing.
		if (tripInfo.getTradingPartnerId() != null
				&& tripInfo.getTradingPartnerId().equals("apsrtcapi")) {
			int len = parameterResponseDTO.getSeatDto().length;
			Double basicFare = 0.0;
			Double rlFare = 0.0;
			Double serviceFare = 0.0;
			Double tollFare = 0.0;
			Double offerFare = 0.0;

			for (int i = 0; i < len; i++) {
				IPassengerRow passengerRow = (IPassengerRow) passengerView
						.getPassengerAt(i);
				if (passengerRow.getAge() != null
						&& passengerRow.getAge().trim().length() > 0) {
					Structure seat = null;
					Structure[] seats = parameterResponseDTO.getSeatDto();
					for (Structure structure : seats) {
						// Finds the seat by the row's seat number rather than by row index.
						if (structure.getSeatNbr().equals(
								passengerRow.getSeatNo())) {

							seat = structure;
							break;
						}
					}

					SeatadditionalInfoDTO adult = seat.getAdult();
					SeatadditionalInfoDTO child = seat.getChild();
					if (new Integer(passengerRow.getAge()) >= 12) {

						// A seat without adult or child details adds nothing for that passenger.
						if (adult != null) {
							basicFare += adult.getFare();
							rlFare += adult.getCessTax()
									+ adult.getPassengerAmenity()
									+ adult.getReservationCharge();
							serviceFare += adult.getPgCharge();
							tollFare += adult.getTollsPrice();
						}
					} else {
						if (child != null) {
							basicFare += child.getFare();
							rlFare += child.getCessTax()
									+ child.getPassengerAmenity()
									+ child.getReservationCharge();
							serviceFare += child.getPgCharge();
							tollFare += child.getTollsPrice();
						}
					}
				}

			}

			// Each component is rounded up before summing: basic 100.2 and toll 5.1 give 101 + 6 =
			// 107, while ceil(105.3) would give 106.
			Double totalFare = ceilValue(basicFare) + ceilValue(rlFare)
					+ ceilValue(serviceFare) + ceilValue(tollFare);

			passengerView.setBasicFare(fareDecimalIntent(ceilValue(basicFare)));
			passengerView.setRlFare(fareDecimalIntent(ceilValue(rlFare)));
			passengerView
					.setServiceFare(fareDecimalIntent(ceilValue(serviceFare)));
			passengerView.setTollFare(fareDecimalIntent(ceilValue(tollFare)));
			passengerView.setTotalFare(fareDecimalIntent(ceilValue(totalFare)));

		}
	}

	/**
	 * Rounds up to a whole unit: 100.2 becomes 101.0.
	 */
	public double ceilValue(Double fareValue) {
		return Math.ceil(fareValue);
	}

	public String fareDecimalIntent(Double fareValue) {
		return "\u200f" + String.format("%.2f", fareValue);
	}

	
	@Override
	public void defaultFare() {
		
		// Prices every seat at its adult rate, which is the starting point before ages are entered
		// and onChangeAge refines it.
		Structure[] seats = parameterResponseDTO.getSeatDto();
		
		Double basicFare = 0.0;
		Double rlFare = 0.0;
		Double serviceFare = 0.0;
		Double tollFare = 0.0;
		Double offerFare = 0.0;
		
		for (Structure structure : seats) {
			SeatadditionalInfoDTO adult = structure.getAdult();
			if (adult != null) {
				basicFare += adult.getFare();
				rlFare += adult.getCessTax() + adult.getPassengerAmenity()
						+ adult.getReservationCharge();
				serviceFare += adult.getPgCharge();
				tollFare += adult.getTollsPrice();
			}
		}

		Double totalFare = ceilValue(basicFare) + ceilValue(rlFare)
				+ ceilValue(serviceFare) + ceilValue(tollFare);


		passengerView.setBasicFare(fareDecimalIntent(ceilValue(basicFare)));
		passengerView.setRlFare(fareDecimalIntent(ceilValue(rlFare)));
		passengerView.setServiceFare(fareDecimalIntent(ceilValue(serviceFare)));
		passengerView.setTollFare(fareDecimalIntent(ceilValue(tollFare)));
		passengerView.setTotalFare(fareDecimalIntent(ceilValue(totalFare)));
	}

	
	@Override
	public void onResume() {
		try {
			// When connected and a referral code is stored, the view records a referral navigation
			// for this screen. Any exception is caught and ignored.
			if (Utils.checkConnection(passengerView.getConnectivityManager())
					&& TicketGoose.getTicketGoose().getRefferCode() != null) {
				passengerView.callRefferNavigation(TicketGoose
						.getTicketGoose().getRefferCode(),
						"and_bus_passengerdetails");
			}
		} catch (Exception e) {
		}
	}

}
