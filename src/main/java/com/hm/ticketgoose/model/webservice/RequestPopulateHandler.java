/*
 * Builds the request descriptions that the app's network layer runs. Each public method turns
 * caller data, or shared TicketGoose state, into an array of RequestObject entries (query, path,
 * header, body or form values). It pairs that array with an endpoint URL looked up from
 * Url.getFactory() by a UrlId, and wraps both, together with the class the reply should be parsed
 * into, in an APIRequestDTO. Many builders start with createAuthenticationRequest, which leaves
 * the leading slots for request-specific values and fills the last three with the stored user id,
 * password and provider. Nothing is sent here. Two private helpers pack booking data into JSON
 * text with org.json, while the profile, motel and referral builders serialise whole DTOs with
 * Gson.
 */
package com.hm.ticketgoose.model.webservice;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.model.dto.request_dto.AddMotelRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.AmazonWalletRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.BulkBookingRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.BusNearMeRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.BusTrackRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.CabBookingRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.CancellationTermsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.CheckEmailRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmCancelRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmFavouritesRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.NotificationRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.PassengerDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferOrderRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ReffererEventRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RoutingRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.SaveRatingsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.TentativeBookingRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.TripDetailsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.WalletServiceRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.WibmoWalletRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.WriteToUsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.AddMotelResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.BaseInsuranceDetailsResponse;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusNearMeResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabListResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CancellationDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CancellationTermsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ConfirmCancelResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.Document;
import com.hm.ticketgoose.model.dto.response_dto.GetProfileResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.GetUserProfileDetailsDTO1;
import com.hm.ticketgoose.model.dto.response_dto.GoogleUserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.GpsBusDto;
import com.hm.ticketgoose.model.dto.response_dto.MotelImageResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MotelListResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyFavouritesResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.NewSignInFlowUserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.OfferDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.PassengerParameterResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ProfileImageResponseDto;
import com.hm.ticketgoose.model.dto.response_dto.PromoCodeResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.RefferNavigationResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReffererResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.RegisterResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;
import com.hm.ticketgoose.model.dto.response_dto.ReviewResponseDto;
import com.hm.ticketgoose.model.dto.response_dto.StationsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TentativeBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TimeStampResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripListResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionServiceDataDTO;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransferAmountResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.WeatherForecast;
import com.hm.support.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class holds logic to create the APIRequestDTO's for network operation
 * 
 */
public class RequestPopulateHandler implements Constants {

	/**
	 * The single shared instance, created lazily by getHandler. The class has no other fields, so
	 * every builder reads its inputs fresh from its arguments and from TicketGoose on each call.
	 */
	private static RequestPopulateHandler handler = null;

	/**
	 * Creates the instance on the first call only; later calls return the same object because the
	 * field is assigned only while it is still null.
	 */
	public static RequestPopulateHandler getHandler() {
		if (handler == null) {
			handler = new RequestPopulateHandler();
		}
		return handler;
	}

	/**
	 * Private so that instances are obtained only through getHandler.
	 */
	private RequestPopulateHandler() {

	}

	/**
	 * createAuthenticationRequest - this method creates a request to
	 * authenticate with the webservice
	 * 
	 * @param initialIndex
	 *            number of request specific slots placed before the three
	 *            authentication entries
	 * @return request to authenticate with the webservice
	 */
	private RequestObject[] createAuthenticationRequest(int initialIndex) {
		// The credentials are read at call time, so a request carries whatever user id, password
		// and provider TicketGoose holds at the moment it is built.
		final TicketGoose tg = TicketGoose.getTicketGoose();
		// The array is sized so that callers own indices 0 to initialIndex-1 and the three
		// credentials always occupy the tail. For initialIndex 3 the length is 6: callers fill 0
		// to 2, and slots 3, 4 and 5 hold userId, pwd and provider. Any caller slot left
		// unassigned stays null. With 0 the array holds only the credentials.
		RequestObject[] timeobjects = new RequestObject[initialIndex + 3];
		// The userId value comes from getUserId_2; getUpdateMotelReviewAPIRequest sends the same
		// value again under the name userName.
		timeobjects[timeobjects.length - 3] = new RequestObject(
				RequestObject.Type.QUERY, "userId", tg.getUserId_2());
		timeobjects[timeobjects.length - 2] = new RequestObject(
				RequestObject.Type.QUERY, "pwd", tg.getPassword());
		timeobjects[timeobjects.length - 1] = new RequestObject(
				RequestObject.Type.QUERY, "provider", tg.getProvider());
		return timeobjects;
	}

	/**
	 * getTimeStampAPIRequest - create a request to get the timestamp info from
	 * the webservice
	 * 
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<TimeStampResponseDTO> getTimeStampAPIRequest() {
		
		// Passing 0 gives a three-element array holding only the credentials, so the timestamp
		// call carries no request-specific parameters.
		RequestObject[] timeobjects = createAuthenticationRequest(0);
		
		APIRequestDTO<TimeStampResponseDTO> timeRequest = new APIRequestDTO<TimeStampResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.TIME_STAMP), timeobjects,
				TimeStampResponseDTO.class);
		return timeRequest;
	}

	/**
	 * getMyBookingsAPIRequest - create a request to get my bookings list
	 * 
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<MyBookingResponseDTO> getMyBookingsAPIRequest(
			MyBookingsRequestDTO myBookingsRequest) {
		
		// Three caller slots plus three credentials make six query entries, with type, start and
		// end filling indices 0 to 2.
		RequestObject[] myBookingwbjects = createAuthenticationRequest(3);
		myBookingwbjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"type", myBookingsRequest.getType());
		myBookingwbjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"start", myBookingsRequest.getStart());
		myBookingwbjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"end", myBookingsRequest.getEnd());
		// The URL is looked up by UrlId.TICKET_HISTORY. getCabBookingsAPIRequest builds exactly
		// the same parameter set against UrlId.CAB_BOOKING.
		APIRequestDTO<MyBookingResponseDTO> myBookingRequest = new APIRequestDTO<MyBookingResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.TICKET_HISTORY),
				myBookingwbjects, MyBookingResponseDTO.class);
		return myBookingRequest;
	}

	/**
	 * getTripListAPIRequest - Create a request to get the trip list details
	 * from the webservice
	 * 
	 * @param tripRequest
	 *            The object that has the trip list request info
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<TripListResponseDTO> getTripListAPIRequest(
			TripRequestDTO tripRequest) {		
		// Four caller slots give a seven-entry array: originId, destinationId, travelDate and
		// isApsrtc, then userId, pwd and provider.
		RequestObject[] tripListObjects = createAuthenticationRequest(4);
		tripListObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"originId", tripRequest.getOriginID());
		tripListObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"destinationId", tripRequest.getDestinationID());
		tripListObjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"travelDate", tripRequest.getTravelDate());
		// isApsrtc is sent as the literal string "true" on every call, independent of the request
		// DTO.
		tripListObjects[3] = new RequestObject(RequestObject.Type.QUERY,
				"isApsrtc", "true");
		
		// The reply is parsed into TripListResponseDTO, the same class getAddFavTripListAPIRequest
		// uses for its different endpoint.
		APIRequestDTO<TripListResponseDTO> tripListRequest = new APIRequestDTO<TripListResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.TRIP_LIST), tripListObjects,
				TripListResponseDTO.class);
		return tripListRequest;
	}
	
	/**
	 * getAddFavTripListAPIRequest - Create a request to get the trip list details
	 * from the webservice
	 * 
	 * @param tripRequest
	 *            The object that has the trip list request info
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<TripListResponseDTO> getAddFavTripListAPIRequest(
			TripRequestDTO tripRequest) {		
		// Only origin and destination go into the two caller slots, five entries in all. Unlike
		// getTripListAPIRequest there is no travel date and no isApsrtc flag, and the target is
		// UrlId.ADD_FAVOURITES.
		RequestObject[] tripListObjects = createAuthenticationRequest(2);
		tripListObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"originId", tripRequest.getOriginID());
		tripListObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"destinationId", tripRequest.getDestinationID());
		
		
		APIRequestDTO<TripListResponseDTO> tripListRequest = new APIRequestDTO<TripListResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.ADD_FAVOURITES), tripListObjects,
				TripListResponseDTO.class);
		return tripListRequest;
	}

	/**
	 * getWriteToUs - Create a request to get the contact us details from the
	 * webservice
	 * 
	 * @param writeToUs
	 *            The object that has the writeToUS details
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<APIStatusDTO> getWriteToUsAPIRequest(
			WriteToUsRequestDTO writeToUs) {
		// Five contact fields plus three credentials give eight query entries. The DTO's
		// getComments value is sent under the singular name comment.
		final int reqLength = 5;
		RequestObject[] writeToUsObjects = createAuthenticationRequest(reqLength);
		writeToUsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"name", writeToUs.getName());
		writeToUsObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"email", writeToUs.getEmail());
		writeToUsObjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"mobile", writeToUs.getMobile());
		writeToUsObjects[3] = new RequestObject(RequestObject.Type.QUERY,
				"category", writeToUs.getCategory());
		writeToUsObjects[4] = new RequestObject(RequestObject.Type.QUERY,
				"comment", writeToUs.getComments());

		APIRequestDTO<APIStatusDTO> writeToUsReq = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.WRITE_TO_US), writeToUsObjects,
				APIStatusDTO.class);
		return writeToUsReq;
	}

	/**
	 * getTripDetailsAPIRequest - Create a request to get the trip details from
	 * the webservice
	 * 
	 * @param tripDetailsReq
	 *            The object that has parameters for seat details
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<TripDetailsResponseDTO> getTripDetailsAPIRequest(
			TripDetailsRequestDTO tripDetailsReq) {
		// Six trip fields plus credentials make nine entries. The DTO's boarding and destination
		// point ids are sent under the names tpStartPlaceId and tpEndPlaceId.
		final int reqLength = 6;
		RequestObject[] tripDetailsObjects = createAuthenticationRequest(reqLength);
		tripDetailsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"originId", tripDetailsReq.getOriginId());
		tripDetailsObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"destinationId", tripDetailsReq.getDestinationId());
		tripDetailsObjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"travelDate", tripDetailsReq.getTravelDate());
		tripDetailsObjects[3] = new RequestObject(RequestObject.Type.QUERY,
				"scheduleId", tripDetailsReq.getScheduleId());
		tripDetailsObjects[4] = new RequestObject(RequestObject.Type.QUERY,
				"tpStartPlaceId", tripDetailsReq.getBoardingPointId());
		tripDetailsObjects[5] = new RequestObject(RequestObject.Type.QUERY,
				"tpEndPlaceId", tripDetailsReq.getDestinationPointId());

		// The response class is TripDetailsResponseDTO and the URL id is TRIP_DETAILS; every entry
		// is a QUERY parameter.
		APIRequestDTO<TripDetailsResponseDTO> tripDetailsReqDTO = new APIRequestDTO<TripDetailsResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.TRIP_DETAILS),
				tripDetailsObjects, TripDetailsResponseDTO.class);
		return tripDetailsReqDTO;
	}

	/**
	 * getCancellationTerms - Create a request that gets triggered to get
	 * cancellation terms and condition details for a particular operator
	 * 
	 * @param cancellationReq
	 *            object with parameters needed for cancellation terms
	 */
	public APIRequestDTO<CancellationTermsResponseDTO> getCancellationTerms(
			CancellationTermsRequestDTO cancellationReq) {
		
		// Seven caller slots are used: five values from the request DTO and two place ids read
		// from shared TicketGoose state below. With the three credentials that makes ten entries.
		final int reqLength = 7;
		RequestObject[] cancellationTermsObjects = createAuthenticationRequest(reqLength);
		cancellationTermsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"travelDate", cancellationReq.getTravelDate());
		cancellationTermsObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"scheduleId", cancellationReq.getScheduleID());
		cancellationTermsObjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"opId", cancellationReq.getOpID());
		cancellationTermsObjects[3] = new RequestObject(RequestObject.Type.QUERY,
				"depTime", cancellationReq.getDepartureTime());
		cancellationTermsObjects[4] = new RequestObject(RequestObject.Type.QUERY,
				"fare", cancellationReq.getFare());
		
		// The boarding and destination points come from the app-wide TicketGoose selection, not
		// from cancellationReq, so the selection must already be set for these ids to carry
		// values.
		TicketGoose tg = TicketGoose.getTicketGoose();
		String tgBpId = null;
		String tgDpId = null;		
		// When no point is selected the id stays null, but a RequestObject is still created for
		// it, so slots 5 and 6 are always assigned even when their values are null.
		if (tg.getBoardingPoint() != null) {
			tgBpId = tg.getBoardingPoint().getOspId();
		}
		if (tg.getDestinationPoint() != null) {
			tgDpId = tg.getDestinationPoint().getOspId();
		}
		cancellationTermsObjects[5] = new RequestObject(RequestObject.Type.QUERY,
			"tpStartPlaceId", tgBpId);
		cancellationTermsObjects[6] = new RequestObject(RequestObject.Type.QUERY,
			"tpEndPlaceId", tgDpId);

		// All ten entries are QUERY parameters, sent to CANCELLATION_TERMS and parsed as
		// CancellationTermsResponseDTO.
		APIRequestDTO<CancellationTermsResponseDTO> cancellationTermsReqDto = new APIRequestDTO<CancellationTermsResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CANCELLATION_TERMS),
				cancellationTermsObjects, CancellationTermsResponseDTO.class);
		return cancellationTermsReqDto;
	}

	/**
	 * getPassengerPageParameters - Create a request to get the passenger page
	 * parameters
	 * 
	 * @param opId
	 *            opId to be used for passanger page parameters
	 */
	public APIRequestDTO<PassengerParameterResponseDTO> getPassengerPageParameters(
			String opId) {		
		// This is the same place-id lookup as in getCancellationTerms: each id is the selected
		// point's getOspId, or null when TicketGoose has no point selected.
		TicketGoose tg = TicketGoose.getTicketGoose();
		String tgBpId = null;
		String tgDpId = null;		
		if (tg.getBoardingPoint() != null) {
			tgBpId = tg.getBoardingPoint().getOspId();
		}
		if (tg.getDestinationPoint() != null) {
			tgDpId = tg.getDestinationPoint().getOspId();
		}
		
		// Three caller slots (opId and the two place ids) plus credentials give six query entries.
		final int reqLength = 3;
		RequestObject[] passengerObjects = createAuthenticationRequest(reqLength);
		passengerObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"opId", opId);
		passengerObjects[1] = new RequestObject(RequestObject.Type.QUERY,
			"tpStartPlaceId", tgBpId);
		passengerObjects[2] = new RequestObject(RequestObject.Type.QUERY,
			"tpEndPlaceId", tgDpId);

		APIRequestDTO<PassengerParameterResponseDTO> passengerParameterReqDto = new APIRequestDTO<PassengerParameterResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.PASSENGER_PARAMETERS),
				passengerObjects, PassengerParameterResponseDTO.class);
		return passengerParameterReqDto;

	}

	/**
	 * getConfirmBookingAPIRequest - Creates a request that confirms a booking
	 * 
	 * @param bookID
	 *            id of the booking to be confirmed
	 */
	public APIRequestDTO<ConfirmBookingResponseDTO> getConfirmBookingAPIRequest(
			String bookID) {
		// One bookingId slot plus credentials gives four entries. getBookingDetailsAPIRequest,
		// getCancelDetailsAPIRequest and getCabDetailsAPIRequest build the same four-entry shape
		// against other UrlIds and response classes.
		final int reqLength = 1;
		RequestObject[] confirmBookingObjects = createAuthenticationRequest(reqLength);
		confirmBookingObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", bookID);

		APIRequestDTO<ConfirmBookingResponseDTO> confirmBookingAPIReq = new APIRequestDTO<ConfirmBookingResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CONFIRM_BOOKING),
				confirmBookingObjects, ConfirmBookingResponseDTO.class);

		return confirmBookingAPIReq;
	}

	/**
	 * getBookingDetailsAPIRequest - Create a request that gets the details of
	 * a booking
	 * 
	 * @param bookID
	 *            id of the booking whose details are needed
	 */
	public APIRequestDTO<BookingDetailsResponseDTO> getBookingDetailsAPIRequest(
			String bookID) {

		final int reqLength = 1;
		RequestObject[] cancellationObjects = createAuthenticationRequest(reqLength);
		cancellationObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", bookID);

		// Only the URL id BOOKING_DETAILS and the response class differ from
		// getConfirmBookingAPIRequest; the parameters are identical.
		APIRequestDTO<BookingDetailsResponseDTO> bookingDetailsAPIReq = new APIRequestDTO<BookingDetailsResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.BOOKING_DETAILS),
				cancellationObjects, BookingDetailsResponseDTO.class);
		return bookingDetailsAPIReq;
	}

	/**
	 * Create a request that gives the cancellation details for a particular
	 * ticket.
	 * 
	 * @param bookID
	 *            The ticket ID which needs to be canceled.
	 */
	public APIRequestDTO<CancellationDetailsResponseDTO> getCancelDetailsAPIRequest(
			String bookID) {
		
		final int reqLength = 1;
		// Sends only the booking id with credentials and parses the reply as
		// CancellationDetailsResponseDTO. Performing the cancellation is a separate request built
		// by getConfirmCancelAPIRequest.
		RequestObject[] cancellationTermsObjects = createAuthenticationRequest(reqLength);
		cancellationTermsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", bookID);

		APIRequestDTO<CancellationDetailsResponseDTO> cancellationDetailsReqDto = new APIRequestDTO<CancellationDetailsResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CANCELLATION_DETAILS),
				cancellationTermsObjects, CancellationDetailsResponseDTO.class);
		return cancellationDetailsReqDto;
	}

	/**
	 * Create a request that confirms the cancellation request
	 * 
	 * @param confirmReq
	 *            booking id and seat number for which cancellation needs to be done
	 */
	public APIRequestDTO<ConfirmCancelResponseDTO> getConfirmCancelAPIRequest(
			ConfirmCancelRequestDTO confirmReq) {
		
		// Two caller slots, bookingId then seatNbr, plus credentials make five entries.
		final int reqLength = 2;
		RequestObject[] confirmCancelObjects = createAuthenticationRequest(reqLength);
		confirmCancelObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", confirmReq.getBookingID());
		confirmCancelObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"seatNbr", confirmReq.getSeatNumber());

		APIRequestDTO<ConfirmCancelResponseDTO> confirmCancelReqDto = new APIRequestDTO<ConfirmCancelResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CONFIRM_CANCEL),
				confirmCancelObjects, ConfirmCancelResponseDTO.class);
		return confirmCancelReqDto;
	}

	/**
	 * Create a request that sends the tickets details to specified mobile
	 * number or email Id
	 * 
	 * @param notificationReq
	 *            Destination to which the info needs to be send and the
	 *            booking for which ticket details is needed
	 */
	public APIRequestDTO<APIStatusDTO> getNotificationAPIRequest(
			NotificationRequestDTO notificationReq) {
		
		// Three caller slots hold bookingId, then the chosen contact, then the other contact sent
		// as an empty string, so both the email and the mobile parameters are always present.
		final int reqLength = 3;
		RequestObject[] notificationObjects = createAuthenticationRequest(reqLength);
		notificationObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", notificationReq.getBookingID());

		// Email takes precedence. Any non-null email, even an empty one, selects this branch and
		// blanks mobile; only a null email sends the mobile number. Example: with both email and
		// mobile set, the email is sent and mobile goes as "".
		if (notificationReq.getEmail() != null) {
			notificationObjects[1] = new RequestObject(RequestObject.Type.QUERY,
					"email", notificationReq.getEmail());
			notificationObjects[2] = new RequestObject(RequestObject.Type.QUERY,
					"mobile", "");
		} else {
			notificationObjects[1] = new RequestObject(RequestObject.Type.QUERY,
					"mobile", notificationReq.getMobile());
			notificationObjects[2] = new RequestObject(RequestObject.Type.QUERY,
					"email", "");
		}

		APIRequestDTO<APIStatusDTO> notificationReqDto = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.NOTIFICATION),
				notificationObjects, APIStatusDTO.class);
		return notificationReqDto;
	}

	/**
	 * Create a request that gets the ratings information populated
	 * 
	 * @param ratingsDetails
	 *            Details of the ratings to be saved
	 */
	public APIRequestDTO<APIStatusDTO> getSaveRatingsAPIRequest(
			SaveRatingsRequestDTO ratingsDetails) {
		
		// bookingId, questions and tips fill the first three slots. questions and tips are passed
		// as the strings the DTO returns, with no further encoding here.
		final int reqLength = 3;
		RequestObject[] ratingsObjects = createAuthenticationRequest(reqLength);
		ratingsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", ratingsDetails.getBookingID());
		ratingsObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"questions", ratingsDetails.getQuestion());
		ratingsObjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"tips", ratingsDetails.getTips());

		APIRequestDTO<APIStatusDTO> ratingsReqDto = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.RATINGS), ratingsObjects,
				APIStatusDTO.class);
		return ratingsReqDto;
	}

	/**
	 * Create a request that gets the tentative booking details populated
	 * 
	 * @param tentativeBookingDetails
	 *            Details needed to create the tentative booking
	 * @throws CustomException 
	 */
	public APIRequestDTO<TentativeBookingResponseDTO> getTentativeBookingAPIRequest(
			TentativeBookingRequestDTO tentativeBookingDetails) throws CustomException {
		// The whole booking, travellers included, is packed into one JSON string under the single
		// query key data. The request therefore has four entries whatever the passenger count.
		final int reqLength = 1;
		RequestObject[] ratingsObjects = createAuthenticationRequest(reqLength);
		// getTentativeBooking runs before any APIRequestDTO exists. If it throws CustomException,
		// the exception leaves this method and no request is created.
		ratingsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"data", getTentativeBooking(tentativeBookingDetails));

		APIRequestDTO<TentativeBookingResponseDTO> tentBookingReqDto = new APIRequestDTO<TentativeBookingResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.TENTATIVE_BOOKING),
				ratingsObjects, TentativeBookingResponseDTO.class);
		return tentBookingReqDto;
	}
	
	/**
	 * getTentativeBooking - used for creating the data needed for tentative booking request
	 * @param req - tentative booking data need to be populated
	 * @throws CustomException 
	 */
	private String getTentativeBooking(TentativeBookingRequestDTO req) throws CustomException {
		// Builds one flat JSON object of booking fields plus an optional travellerArray. Any
		// exception inside the try, from a failed put or a runtime error, is caught below and
		// rethrown as CustomException 1442 carrying the original exception text.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			
			jsonObject.put("insuranceAppliedFlag", req.getInsuranceAppliedFlag());
			jsonObject.put("originId", req.getOriginID());
			jsonObject.put("destinationId", req.getDestinationID());
			jsonObject.put("scheduleId", req.getScheduleID());
			jsonObject.put("travelDate", req.getTravelDate());
			// tgBpId is taken from getTgSpID, and tgDpId is set first from getDroppingPointId; the
			// spId check further down can overwrite tgDpId.
			jsonObject.put("tgBpId", req.getTgSpID());
			jsonObject.put("tgDpId", req.getDroppingPointId());
			// The operator boarding id is added only when it is non-null and non-empty, so an
			// empty string leaves the opBpId key out instead of sending it blank.
			if (req.getOpSpID() != null && req.getOpSpID().length()>0) {
				jsonObject.put("opBpId", req.getOpSpID());
			}
			jsonObject.put("email", req.getEmail());
			jsonObject.put("mobile", req.getMobile());
			if (req.getOspId() != null && req.getOspId().length()>0) {
				jsonObject.put("opDpId", req.getOspId());
			}
			// This put comes after the earlier tgDpId put, so a non-empty getSpId replaces the
			// dropping point id under the same key. Example: droppingPointId "10" with spId "20"
			// leaves tgDpId as "20"; with spId "" it stays "10".
			if (req.getSpId() != null && req.getSpId().length()>0) {
				jsonObject.put("tgDpId", req.getSpId());
			}
			// The identity, address and alternate mobile fields are added only when non-null.
			// Unlike the id checks above, empty strings are still sent.
			if (req.getIdCardType()!=null) {
				jsonObject.put("idCardType", req.getIdCardType());
			}
			if (req.getIdCardNumber()!=null) {
				jsonObject.put("idCardNumber", req.getIdCardNumber());
			}
			if (req.getAddress()!=null) {
				jsonObject.put("address", req.getAddress());
			}
			if (req.getAltMobile()!=null) {
				jsonObject.put("altMobile", req.getAltMobile());
			}
			
			 // The array is read without a null check. A null array raises NullPointerException,
			 // which the catch below turns into CustomException 1442.
			 PassengerDTO[] selectedSeats = req.getSeatSelected();
			 JSONArray tempSeatArray = null;
			 JSONObject seatObject = null;
			 // An empty seat array leaves tempSeatArray null, so the travellerArray key is left
			 // out entirely rather than sent as an empty array.
			 if(selectedSeats.length > 0) {
			 	tempSeatArray = new JSONArray();
			 	// Each passenger becomes one object with seatNbr, name, age and gender, appended
			 	// in array order; two passengers produce a two-element travellerArray.
			 	for(int i=0; i< selectedSeats.length; i++) {
				 	seatObject = new JSONObject();
				 	seatObject.put("seatNbr", selectedSeats[i].getSeatNumber());
				 	seatObject.put("name", selectedSeats[i].getName());
				 	seatObject.put("age", selectedSeats[i].getAge());
				 	seatObject.put("gender", selectedSeats[i].getGender());
				 	tempSeatArray.put(seatObject);
			 	}
			 }
		
			if (tempSeatArray != null) {
				jsonObject.put("travellerArray", tempSeatArray);
			}
			
		} catch (Exception ex) {
			// getCabBooking uses the same code 1442 for its own failures.
			throw new CustomException(1442,ex.toString());
		}
		
		// This line is reached only when no exception was thrown, so jsonObject is non-null here.
		return jsonObject.toString();
	}
	
	/**
	 * Get APIRequestDTO for the getting the GPS bus information
	 * 
	 * @param busTrackDetails - the Details of the bus that is needed to be tracked
	 */
	public APIRequestDTO<GpsBusDto> getBusTrackingAPIRequest(BusTrackRequestDTO busTrackDetails) {
		// Three unnamed PATH values in the order travel name, schedule id, mobile number. No
		// stored credentials are added.
		RequestObject[] busTrackingObject = {
				new RequestObject(RequestObject.Type.PATH, busTrackDetails.getTravelName()),		
                new RequestObject(RequestObject.Type.PATH, busTrackDetails.getScheduleId()),
                new RequestObject(RequestObject.Type.PATH, busTrackDetails.getMobileNumber())
		};

		// Passes an explicit GET and ResponseFormat.XML; no other builder here uses the XML
		// format.
		APIRequestDTO<GpsBusDto> busTrackingRequest = new APIRequestDTO<GpsBusDto>(
				Url.getFactory().getAPIUrl(UrlId.GPS_BUS), busTrackingObject, APIRequestDTO.RequestType.GET,
				GpsBusDto.class, APIRequestDTO.ResponseFormat.XML);
		
		return busTrackingRequest;
	}
	
	/**
	 * Get APIRequestDTO for the confirming Favourites for the requested Pnr 
	 * 
	 * @param favouritesDetails - Details for which the favourites has to be confirmed
	 */
	public APIRequestDTO<APIStatusDTO> getConfirmFavouritesAPIRequest(ConfirmFavouritesRequestDTO favouritesDetails) {
		
		// Four caller slots plus credentials. datacsv is forwarded unchanged, so the caller must
		// already have joined its values into one string.
		final int reqLength = 4;
		RequestObject[] confirmFavouritesObject = createAuthenticationRequest(reqLength);
		confirmFavouritesObject[0] = new RequestObject(RequestObject.Type.QUERY,
				"originId", favouritesDetails.getOriginId());
		confirmFavouritesObject[1] = new RequestObject(RequestObject.Type.QUERY,
				"destinationId", favouritesDetails.getDestinationId());
		confirmFavouritesObject[2] = new RequestObject(RequestObject.Type.QUERY,
				"boardingPtId", favouritesDetails.getBoardingPtId());
		confirmFavouritesObject[3] = new RequestObject(RequestObject.Type.QUERY,
				"datacsv", favouritesDetails.getDatacsv());
		
		APIRequestDTO<APIStatusDTO> confirmFavouritesRequest = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.CONFIRM_FAVOURITES), confirmFavouritesObject, APIStatusDTO.class); 
		return confirmFavouritesRequest;
	}
	
	/**
	 * Get APIRequestDTO for the deleting Favourites for the requested Favourites Id 
	 * 
	 * @param favId - Details for which the favourites has to be deleted
	 */
	public APIRequestDTO<APIStatusDTO> deleteFavouritesAPIRequest(String favId) {
		
		final int reqLength = 1;
		// Deletes by favourite id alone: one caller slot plus credentials gives four entries.
		RequestObject[] deleteFavouritesObject = createAuthenticationRequest(reqLength);
		deleteFavouritesObject[0] = new RequestObject(RequestObject.Type.QUERY, 
				"favId" , favId);
		
		
		APIRequestDTO<APIStatusDTO> deleteFavouritesRequest = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.DELETE_FAVOURITES), 
				deleteFavouritesObject, APIStatusDTO.class); 
		return deleteFavouritesRequest;
	}
	
	/**
	 * This method is responsible to populate MyFavourites API parameters
	 * @return APIRequestDTO
	 */
	public APIRequestDTO<MyFavouritesResponseDTO> getMyFavouritesAPIRequest() {
		
		// A reqLength of 0 means the request carries only the three credentials.
		final int reqLength = 0;
		RequestObject[] myFavouritesObject = createAuthenticationRequest(reqLength);
		
		APIRequestDTO<MyFavouritesResponseDTO> myFavouritesRequest = new APIRequestDTO<MyFavouritesResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.MY_FAVOURITES), 
				myFavouritesObject, MyFavouritesResponseDTO.class); 
		return myFavouritesRequest;
	}
	
	/**
	 * bulkBooking - Request that creates a bulk booking
	 * 
	 * @param bulkBookingDetails -  Details of the bulkbooking that needs to be created for
	 */
	public APIRequestDTO<APIStatusDTO> getBulkBookingAPIRequest(
			BulkBookingRequestDTO bulkBookingDetails) {
		// The array size depends on the return flag: 9 caller slots (12 entries in total) for a
		// return trip, 7 (10 in total) for one way. Slots 7 and 8 exist only in the return case,
		// so they are filled inside that branch, before the shared slots 0 to 6.
		RequestObject[] bulkBookingObjects;		
		int reqLength;
		if (bulkBookingDetails.isReturnTicket()) {
			reqLength = 9;
			bulkBookingObjects = createAuthenticationRequest(reqLength);
			bulkBookingObjects[7] = new RequestObject(RequestObject.Type.QUERY,
					"returnDate", bulkBookingDetails.getReturnDate());
			bulkBookingObjects[8] = new RequestObject(RequestObject.Type.QUERY,
					"returnTime", bulkBookingDetails.getReturnTiming());
		}
		else {
			reqLength = 7;
			bulkBookingObjects = createAuthenticationRequest(reqLength);
		}
		bulkBookingObjects[0] = new RequestObject(
				RequestObject.Type.QUERY,"originId",
				bulkBookingDetails.getOriginId());
		bulkBookingObjects[1] = new RequestObject(
				RequestObject.Type.QUERY,"destinationId",
				bulkBookingDetails.getDestinationId());
		bulkBookingObjects[2] = new RequestObject(
				RequestObject.Type.QUERY,"bustype",
				bulkBookingDetails.getBusType());
		bulkBookingObjects[3] = new RequestObject(
				RequestObject.Type.QUERY,"travelDate",
				bulkBookingDetails.getTravelDate());
		bulkBookingObjects[4] = new RequestObject(
				RequestObject.Type.QUERY,"travelTime",
				bulkBookingDetails.getTravelTiming());
		// getNumberOfPassengers returns an object that is turned into text with toString, so a
		// null count throws NullPointerException here and no request is built.
		bulkBookingObjects[5] = new RequestObject(RequestObject.Type.QUERY,
				"totalSeats", bulkBookingDetails.getNumberOfPassengers().toString());
		bulkBookingObjects[6] = new RequestObject(RequestObject.Type.QUERY,
				"mobile", bulkBookingDetails.getMobileNumber());
        
		// The reply is parsed as APIStatusDTO, the same status type used by the write-to-us,
		// notification, ratings, favourites, share and wallet-verification requests.
		APIRequestDTO<APIStatusDTO> bulkBookingReqDto = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.BULK_BOOKING), bulkBookingObjects, APIStatusDTO.class);

		return bulkBookingReqDto;
	}
	
	/**
	 * getBusNearMeAPIRequest - populate and return the api request dto for bus near me
	 * 
	 * @param busNearMe - Bus near me request details that needs to be populated
	 */
	public APIRequestDTO<BusNearMeResponseDTO> getBusNearMeAPIRequest(BusNearMeRequestDTO busNearMe) {
		
		// Two caller slots, origin and destination, plus credentials give five entries.
		final int reqLength = 2;
		RequestObject[] cancellationTermsObjects = createAuthenticationRequest(reqLength);
		cancellationTermsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"originId", busNearMe.getOriginId());
		cancellationTermsObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"destinationId", busNearMe.getDestinationId());
		

		APIRequestDTO<BusNearMeResponseDTO> busNearMeReqDto = new APIRequestDTO<BusNearMeResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.BUS_NEAR_ME),
				cancellationTermsObjects, BusNearMeResponseDTO.class);
		return busNearMeReqDto;
	}
	
	/**
	 * This method builds the bus routing request from the origin and destination coordinates
	 * @param routingRequestDTO
	 *            routing parameters
	 * @return APIRequestDTO
	 */
	public APIRequestDTO<Document> getBusRoutingAPIRequest(RoutingRequestDTO routingRequestDTO) {
		
		// Neither LatLng is null-checked. Each is written as latitude,longitude text: for example
		// 12.5 and 77.25 become "12.5,77.25". sensor is the toString text of isSensor, units and
		// mode come straight from the DTO, and no credentials are attached.
		LatLng origin = routingRequestDTO.getOrigin();
		LatLng destination = routingRequestDTO.getDestination();
		RequestObject[] routingRequestObject = { 
				new RequestObject(RequestObject.Type.QUERY, "origin", origin.latitude +"," +origin.longitude), 
				new RequestObject(RequestObject.Type.QUERY, "destination", destination.latitude +"," +destination.longitude), 
				new RequestObject(RequestObject.Type.QUERY, "sensor",routingRequestDTO.isSensor().toString()), 
				new RequestObject(RequestObject.Type.QUERY, "units", routingRequestDTO.getUnits()), 
				new RequestObject(RequestObject.Type.QUERY, "mode", routingRequestDTO.getMode()) 
		};
		
		// Built without an explicit request type or response format, unlike
		// getGoogleRouteAPIRequest. That method sends the same five parameter names but uses GET
		// and GOOGLE_ROUTE_DOCUMENT parsing.
		APIRequestDTO<Document> busRoutingRequest = new APIRequestDTO<Document>(
				Url.getFactory().getAPIUrl(UrlId.BUS_ROUTING), routingRequestObject, Document.class);
		
		return busRoutingRequest;
	}
	
	/**
	 * Sends the given access token as the single access_token query parameter to the
	 * GOOGLE_USER_PROFILE URL, without TicketGoose credentials, and parses the reply as
	 * GoogleUserProfileDTO.
	 */
	public APIRequestDTO<GoogleUserProfileDTO> getUserProfileAPIRequest(String accessToken) {
		RequestObject[] userProfile = { new RequestObject(RequestObject.Type.QUERY, "access_token",
				accessToken), };
		APIRequestDTO<GoogleUserProfileDTO> userProfileObject = new APIRequestDTO<GoogleUserProfileDTO>(
				Url.getFactory().getAPIUrl(UrlId.GOOGLE_USER_PROFILE), userProfile, GoogleUserProfileDTO.class);
		return userProfileObject;
	}

	/**
	 * Serialises the whole registration DTO to JSON and sends it as a POST body entry named body.
	 * No stored credentials are attached.
	 */
	public APIRequestDTO<RegisterResponseDTO> getRegisterAPIRequest(RegisterRequestDTO registerRequest) {

		String requestJson;
		Gson gson;
		// A new Gson is built on each call with IDENTITY naming, so JSON keys match the Java field
		// names exactly. Renaming a field in a request DTO therefore changes the key the server
		// receives, and this holds for every Gson builder here.
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

		requestJson = gson.toJson(registerRequest);

		RequestObject[] registerObject = { new RequestObject(RequestObject.Type.BODY, "body", requestJson) };
		// The serialised body, with every field the DTO holds, is written to the log at warning
		// level before the request is built.
		Logger.logWarning("API", "getRegisterAPIRequest requestJson " + requestJson);
		APIRequestDTO<RegisterResponseDTO> registerRequestObject = new APIRequestDTO<RegisterResponseDTO>(Url
				.getFactory().getAPIUrl(UrlId.REGISTRATION), registerObject, APIRequestDTO.RequestType.POST,
				RegisterResponseDTO.class);
		return registerRequestObject;
	}

	/**
	 * Sends userId and provider from the DTO as query parameters on a POST, with no body and no
	 * stored password. The reply is parsed with the same RegisterResponseDTO as registration.
	 */
	public APIRequestDTO<RegisterResponseDTO> getCheckEmailAPIRequest(CheckEmailRequestDTO checkEmailRequest) {

		RequestObject[] ckeckMailObject = { new RequestObject(RequestObject.Type.QUERY, "userId", checkEmailRequest.getUserId()),
				new RequestObject(RequestObject.Type.QUERY, "provider", checkEmailRequest.getProvider()), };

		Logger.logWarning("API", "getCheckEmailAPIRequest requestJson " + ckeckMailObject);

		APIRequestDTO<RegisterResponseDTO> registerRequestObject = new APIRequestDTO<RegisterResponseDTO>(Url
				.getFactory().getAPIUrl(UrlId.CHECK), ckeckMailObject, APIRequestDTO.RequestType.POST, RegisterResponseDTO.class);

		return registerRequestObject;
	}

	/**
	 * Uses the same Gson serialisation as getRegisterAPIRequest, but places the body in slot 0 of
	 * a credential array, so the stored userId, pwd and provider are sent alongside it.
	 */
	public APIRequestDTO<APIStatusDTO> getEditProfileAPIRequest(RegisterRequestDTO registerRequest) {

		String requestJson;

		Gson gson;
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

		requestJson = gson.toJson(registerRequest);
		Logger.logWarning("API", "getEditProfileAPIRequest requestJson " + requestJson);
		RequestObject[] registerObject = createAuthenticationRequest(1);
		registerObject[0] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);
		APIRequestDTO<APIStatusDTO> registerRequestObject = new APIRequestDTO<APIStatusDTO>(Url.getFactory()
				.getAPIUrl(UrlId.EDIT_PROFILE), registerObject, APIRequestDTO.RequestType.POST, APIStatusDTO.class);
		return registerRequestObject;
	}
	/**
	 * No-argument overload: unlike the access-token version, it sends only the stored credentials,
	 * as a POST to GET_PROFILE, and parses the reply as GetProfileResponseDTO.
	 */
	public APIRequestDTO<GetProfileResponseDTO> getUserProfileAPIRequest() {
		RequestObject[] requestObject = createAuthenticationRequest(0);
		APIRequestDTO<GetProfileResponseDTO> getProfileRequestObject = new APIRequestDTO<GetProfileResponseDTO>(Url
				.getFactory().getAPIUrl(UrlId.GET_PROFILE), requestObject, APIRequestDTO.RequestType.POST,
				GetProfileResponseDTO.class);
		return getProfileRequestObject;
	}

	/**
	 * Get APIRequestDTO for the getting all the Stations information
	 */
	public APIRequestDTO<StationsResponseDTO> getAllStationsAPIRequest() {
		// Sends the credentials only; the reply is parsed into StationsResponseDTO.
		RequestObject[] getAllStationsObject = createAuthenticationRequest(0);
		APIRequestDTO<StationsResponseDTO> getAllStationsRequestObject = new APIRequestDTO<StationsResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.STATIONS), getAllStationsObject, StationsResponseDTO.class);
		return getAllStationsRequestObject;
	}

	/**
	 * A three-parameter query: the location text under q, a fixed format of json, and a fixed key
	 * value. No TicketGoose credentials are sent.
	 */
	public APIRequestDTO<WeatherForecast> getWeatherAPIRequest(String location) {
		RequestObject[] weatherObject = { new RequestObject(RequestObject.Type.QUERY, "q", location),
				new RequestObject(RequestObject.Type.QUERY, "format", "json"),

				new RequestObject(RequestObject.Type.QUERY, "key", "YOUR_WEATHER_API_KEY") };

		APIRequestDTO<WeatherForecast> weatherRequestObject = new APIRequestDTO<WeatherForecast>(Url.getFactory()
				.getAPIUrl(UrlId.WEATHER_FORECAST), weatherObject, WeatherForecast.class);
		return weatherRequestObject;
	}

	/**
	 * this methods returns Motel List Api
	 */

	public APIRequestDTO<MotelListResponseDTO> getMotelListAPIRequest(String placeId) {

		// One caller slot holding a PATH value, followed by the credentials.
		RequestObject[] requestMotelObject = createAuthenticationRequest(1);

		// The place id becomes a resource name by appending .json, so 17 becomes 17.json. This
		// path entry is named path, unlike the unnamed PATH entries of getBusTrackingAPIRequest.
		requestMotelObject[0] = new RequestObject(RequestObject.Type.PATH, "path", placeId + ".json");
		APIRequestDTO<MotelListResponseDTO> motelListRequest = new APIRequestDTO<MotelListResponseDTO>(Url
				.getFactory().getAPIUrl(UrlId.MOTEL_LIST), requestMotelObject, MotelListResponseDTO.class);
		return motelListRequest;

	}

	/**
	 * Builds its five-entry array directly rather than through createAuthenticationRequest, so no
	 * stored credentials are sent. The order is header, path, body, then the source and dest
	 * queries.
	 */
	public APIRequestDTO<AddMotelResponseDTO> getAddMotelAPIRequest(String source, String dest, String motelId,
			AddMotelRequestDTO motelRequest) {

		String requestJson;
		Gson gson;
		RequestObject[] requestMotelObject = new RequestObject[5];

		// Declares the body as JSON. getAddMotelReviewAPIRequest and
		// getUpdateMotelReviewAPIRequest add the same header; the other Gson body builders here do
		// not.
		requestMotelObject[0] = new RequestObject(RequestObject.Type.HEADER, "Content-Type", "application/json");
		requestMotelObject[1] = new RequestObject(RequestObject.Type.PATH, "path", motelId + ".json");
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		requestJson = gson.toJson(motelRequest);
		requestMotelObject[2] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);
		requestMotelObject[3] = new RequestObject(RequestObject.Type.QUERY, "source", source);
		requestMotelObject[4] = new RequestObject(RequestObject.Type.QUERY, "dest", dest);
		APIRequestDTO<AddMotelResponseDTO> addMotelRequest = new APIRequestDTO<AddMotelResponseDTO>(Url.getFactory()
				.getAPIUrl(UrlId.ADD_MOTEL), requestMotelObject, APIRequestDTO.RequestType.POST, AddMotelResponseDTO.class);
		return addMotelRequest;
	}

	/**
	 * Sends a single FORM entry named uploadimage whose value is the image path string, as a POST,
	 * with no credentials.
	 */
	public APIRequestDTO<MotelImageResponseDTO> getUploadMotelImageAPIRequest(String imagePath) {

		RequestObject[] requestMotelObject = { new RequestObject(RequestObject.Type.FORM, "uploadimage", imagePath) };

		APIRequestDTO<MotelImageResponseDTO> uploadImageObject = new APIRequestDTO<MotelImageResponseDTO>(Url
				.getFactory().getAPIUrl(UrlId.UPLOAD_FILE), requestMotelObject, APIRequestDTO.RequestType.POST,
				MotelImageResponseDTO.class);
		return uploadImageObject;
	}

	/**
	 * Three caller slots (JSON header, motelId.json path and the Gson-serialised review body)
	 * followed by the three credentials, six entries in all.
	 */
	public APIRequestDTO<ReviewResponseDto> getAddMotelReviewAPIRequest(String motelId, ReviewList review) {
		String requestJson;

		Gson gson;

		RequestObject[] requestMotelObject = createAuthenticationRequest(3);

		requestMotelObject[0] = new RequestObject(RequestObject.Type.HEADER, "Content-Type", "application/json");
		requestMotelObject[1] = new RequestObject(RequestObject.Type.PATH, "path", motelId + ".json");
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		requestJson = gson.toJson(review);
		requestMotelObject[2] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);

		APIRequestDTO<ReviewResponseDto> reviewMotelObject = new APIRequestDTO<ReviewResponseDto>(Url.getFactory()
				.getAPIUrl(UrlId.MOTEL_REVIEW), requestMotelObject, APIRequestDTO.RequestType.POST, ReviewResponseDto.class);

		return reviewMotelObject;
	}

	/**
	 * Four caller slots: header, path, the stored user id as userName, and the review body. With
	 * credentials that makes seven entries, and the user id appears both as userName and as
	 * userId.
	 */
	public APIRequestDTO<ReviewResponseDto> getUpdateMotelReviewAPIRequest(String motelId, ReviewList motelReview) {
		String requestJson;

		Gson gson;

		// The TicketGoose instance is read here only to fill userName; createAuthenticationRequest
		// fetches it again for the credential slots.
		final TicketGoose tg = TicketGoose.getTicketGoose();
		RequestObject[] requestUpdateMotelObject = createAuthenticationRequest(4);

		requestUpdateMotelObject[0] = new RequestObject(RequestObject.Type.HEADER, "Content-Type", "application/json");

		requestUpdateMotelObject[1] = new RequestObject(RequestObject.Type.PATH, "path", motelId + ".json");

		requestUpdateMotelObject[2] = new RequestObject(RequestObject.Type.QUERY, "userName", tg.getUserId_2());

		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		requestJson = gson.toJson(motelReview);

		requestUpdateMotelObject[3] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);

		APIRequestDTO<ReviewResponseDto> updateMotelReviewObject = new APIRequestDTO<ReviewResponseDto>(Url
				.getFactory().getAPIUrl(UrlId.UPDATE_MOTEL_REVIEW), requestUpdateMotelObject, APIRequestDTO.RequestType.POST,
				ReviewResponseDto.class);

		return updateMotelReviewObject;

	}

	/**
	 * Takes an int resource number and builds its path as that number plus .json, so 5 gives
	 * 5.json. No credentials are attached.
	 */
	public APIRequestDTO<CabListResponseDTO> getCabListAPIRequest(int cabResource) {
		RequestObject[] cabListObject = { new RequestObject(RequestObject.Type.PATH, "path", cabResource + ".json"), };

		APIRequestDTO<CabListResponseDTO> cabListReq = new APIRequestDTO<CabListResponseDTO>(Url.getFactory()
				.getAPIUrl(UrlId.CAB_LIST), cabListObject, CabListResponseDTO.class);
		return cabListReq;
	}

	/**
	 * getShareTicketAPIRequest - Share the ticket with the buddy
	 * 
	 * @param buddyMobile
	 *            mobile number of the buddy
	 * @param pnr
	 *            pnr of the ticket to share
	 */
	public APIRequestDTO<APIStatusDTO> getShareTicketAPIRequest(String buddyMobile, String pnr) {
		
		final int reqLength = 2;
		// buddyMobile and pnr fill the two caller slots, followed by the credentials, five query
		// entries in all.
		RequestObject[] ratingsObjects = createAuthenticationRequest(reqLength);
		ratingsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"buddyMobile", buddyMobile);
		ratingsObjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"pnr", pnr);

		APIRequestDTO<APIStatusDTO> shareTicketDTO = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.SHARE_TICKET),
				ratingsObjects, APIStatusDTO.class);
		return shareTicketDTO;
	}
	/**
	 * gets a google map route based on the source and destination lat and lon
	 * sent
	 * 
	 * @param source
	 *            start of the route
	 * @param destination
	 *            end of the route
	 * @param mode
	 *            travel mode
	 */
	public APIRequestDTO<org.w3c.dom.Document> getGoogleRouteAPIRequest(LatLng source, LatLng destination, String mode) {
		// sensor and units are fixed to false and metric here, whereas getBusRoutingAPIRequest
		// takes them from its DTO; only mode comes from the caller.
		RequestObject[] googleRouteObject = { 
				new RequestObject(RequestObject.Type.QUERY, "origin", source.latitude +"," +source.longitude),
				new RequestObject(RequestObject.Type.QUERY, "destination", destination.latitude +"," +destination.longitude), 
				new RequestObject(RequestObject.Type.QUERY, "sensor", "false"),
				new RequestObject(RequestObject.Type.QUERY, "units", "metric"),
				new RequestObject(RequestObject.Type.QUERY, "mode", mode)
				};
		// Uses an explicit GET with ResponseFormat.GOOGLE_ROUTE_DOCUMENT, so the reply is handled
		// as an org.w3c.dom.Document rather than the project's own Document class used by
		// getBusRoutingAPIRequest.
		APIRequestDTO<org.w3c.dom.Document> objGoogleRouteRequest = new APIRequestDTO<org.w3c.dom.Document>(Url.getFactory().getAPIUrl(
				UrlId.GOOGLE_ROUTE), googleRouteObject, APIRequestDTO.RequestType.GET, org.w3c.dom.Document.class,
				APIRequestDTO.ResponseFormat.GOOGLE_ROUTE_DOCUMENT);

		return objGoogleRouteRequest;
	}
	
	/**
	 * One FORM entry named file carrying the image path, plus credentials, sent as a POST. Compare
	 * getUploadMotelImageAPIRequest, which uses the name uploadimage and no credentials.
	 */
	public APIRequestDTO<ProfileImageResponseDto> getUploadProfileImageAPIRequest(String imagePath) {

		RequestObject[] requestMotelObject = createAuthenticationRequest(1);
		requestMotelObject[0] = new RequestObject(RequestObject.Type.FORM, "file", imagePath);
		APIRequestDTO<ProfileImageResponseDto> uploadProfileObject = new APIRequestDTO<ProfileImageResponseDto>(Url
				.getFactory().getAPIUrl(UrlId.UPLOAD_PROFILE_IMAGE), requestMotelObject, APIRequestDTO.RequestType.POST,
				ProfileImageResponseDto.class);
		return uploadProfileObject;
	}

	/**
	 * getMoveFavouritesAPIRequest - used for populating move favourites data
     *
	 * @param pnrCsv
	 *            comma separated pnr list
	 */
	public APIRequestDTO<APIStatusDTO> getMoveFavouritesAPIRequest(String pnrCsv) {
		// The comma-separated PNR list travels as one query value. With credentials the request
		// has four entries and is sent with an explicit GET.
		RequestObject[] moveFavObject = createAuthenticationRequest(1);
		moveFavObject[0] = new RequestObject(RequestObject.Type.QUERY, "pnrCsv", pnrCsv);
		final APIRequestDTO<APIStatusDTO> getMoveFavouritesdRequestDTO = new APIRequestDTO<APIStatusDTO>(
				Url.getFactory().getAPIUrl(UrlId.MOVE_FAVOURITE),
				moveFavObject, APIRequestDTO.RequestType.GET, APIStatusDTO.class);
		return getMoveFavouritesdRequestDTO;
	}


    /**
     * This method populates the verify payment details
     * @param wibmoWalletRequestDTO
     *            wallet payment response to verify
     * @return APIRequestDTO<APIStatusDTO>
     */
    public APIRequestDTO<APIStatusDTO> verifyPaymentResponseData(WibmoWalletRequestDTO wibmoWalletRequestDTO) {

        // Five caller slots plus credentials make eight query entries sent as a POST. The values
        // are taken unchanged from the wallet DTO.
        RequestObject[] getVerifyWalletObject = createAuthenticationRequest(5);
        getVerifyWalletObject[0] = new RequestObject(RequestObject.Type.QUERY,
                "eTransactionId", wibmoWalletRequestDTO.getMerTxnId());
        getVerifyWalletObject[1] = new RequestObject(
                RequestObject.Type.QUERY, "merTxnId",
                wibmoWalletRequestDTO.getMerTxnId());
        getVerifyWalletObject[2] = new RequestObject(
                RequestObject.Type.QUERY, "datapickupcode",
                wibmoWalletRequestDTO.getDataPickupCode());
        getVerifyWalletObject[3] = new RequestObject(
                RequestObject.Type.QUERY, "wibmoTxnId",
                wibmoWalletRequestDTO.getWibmoTxnId());
        getVerifyWalletObject[4] = new RequestObject(
                RequestObject.Type.QUERY, "resDesc",
                wibmoWalletRequestDTO.getResDesc());


        APIRequestDTO<APIStatusDTO> getVerifyWalletRequestDTO = new APIRequestDTO<APIStatusDTO>(Url
                .getFactory().getAPIUrl(UrlId.VERIFY_WALLET_PAYMENT),
                getVerifyWalletObject, APIRequestDTO.RequestType.POST,
                APIStatusDTO.class);
        return getVerifyWalletRequestDTO;
    }

    /**
     * Sends the credentials only and parses the reply as OffersResponseDTO. getOfferDetailsList is
     * a separate request that adds a fixed medium parameter.
     */
    public APIRequestDTO<OffersResponseDTO> getOffersAPIRequest() {

        RequestObject[] offersPageObject = createAuthenticationRequest(0);

        APIRequestDTO<OffersResponseDTO> offersListRequest = new APIRequestDTO<OffersResponseDTO>(
                Url.getFactory().getAPIUrl(UrlId.OFFERS),
                offersPageObject, OffersResponseDTO.class);
        return offersListRequest;
    }
    
    /**
	 * getCabBookingsAPIRequest - create a request to get my bookings list
	 * 
	 * @return APIRequest to execute
	 */
	public APIRequestDTO<MyBookingResponseDTO> getCabBookingsAPIRequest(
			MyBookingsRequestDTO myBookingsRequest) {
		
		// The parameters match getMyBookingsAPIRequest: type, start and end, then credentials.
		// Only the URL id CAB_BOOKING differs, and the reply uses the same MyBookingResponseDTO.
		RequestObject[] myBookingwbjects = createAuthenticationRequest(3);
		myBookingwbjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"type", myBookingsRequest.getType());
		myBookingwbjects[1] = new RequestObject(RequestObject.Type.QUERY,
				"start", myBookingsRequest.getStart());
		myBookingwbjects[2] = new RequestObject(RequestObject.Type.QUERY,
				"end", myBookingsRequest.getEnd());
		APIRequestDTO<MyBookingResponseDTO> myBookingRequest = new APIRequestDTO<MyBookingResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CAB_BOOKING),
				myBookingwbjects, MyBookingResponseDTO.class);
		return myBookingRequest;
	}
	
	/**
	 * One bookingId slot plus credentials; the reply is parsed into CabDetailsResponseDTO.
	 */
	public APIRequestDTO<CabDetailsResponseDTO> getCabDetailsAPIRequest(String bookID) {
	
		final int reqLength = 1;
		RequestObject[] cabDetailsObjects = createAuthenticationRequest(reqLength);
		cabDetailsObjects[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", bookID);

		APIRequestDTO<CabDetailsResponseDTO> cabDetailsRequest = new APIRequestDTO<CabDetailsResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CAB_DETAILS),
				cabDetailsObjects, CabDetailsResponseDTO.class);

		return cabDetailsRequest;
	}
	
	/**
	 * bookCab - Request that creates a cab booking
	 * 
	 * @param cabBookingDetails -  Details of the cab booking that needs to be created 
	 * @throws CustomException 
	 */
	public APIRequestDTO<TentativeBookingResponseDTO> bookCab(
			CabBookingRequestDTO cabBookingDetails) throws CustomException {
		
		// As with the tentative bus booking, the cab booking is packed into one JSON string under
		// the data key, so the array has four entries. A CustomException from getCabBooking
		// propagates and no request is returned.
		RequestObject[] bookCabObject = createAuthenticationRequest(1);
		bookCabObject[0] = new RequestObject(RequestObject.Type.QUERY,
				"data", getCabBooking(cabBookingDetails));
		APIRequestDTO<TentativeBookingResponseDTO> cabBookingReqDto = new APIRequestDTO<TentativeBookingResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.BOOK_CAB), bookCabObject, TentativeBookingResponseDTO.class);

		return cabBookingReqDto;
	}
	
	/**
	 * getCabBooking - used for creating the data needed for cab booking request
	 * @param req - cab booking data need to be populated
	 * @throws CustomException 
	 */
	private String getCabBooking(CabBookingRequestDTO req) throws CustomException {
		// Puts nine fields into one flat JSON object with no null checks of its own. Any exception
		// inside the block becomes CustomException 1442 carrying the original exception's text.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			
			jsonObject.put("vendor", req.getVendor());
			jsonObject.put("origin", req.getOrigin());
			jsonObject.put("destination", req.getDestination());
			jsonObject.put("cabDate", req.getCabDate());
			jsonObject.put("cabTime", req.getCabTime());
			jsonObject.put("cabType", req.getCabType());
			jsonObject.put("bookingId", req.getBookingId());
			jsonObject.put("cabLocation", req.getCabLocation());
			jsonObject.put("serviceId", req.getServiceId());

		} catch (Exception ex) {
			throw new CustomException(1442,ex.toString());
		}
		
		// Reached only after every put has succeeded, so jsonObject is non-null here.
		return jsonObject.toString();
	}
	
	/**
	 * Unlike getConfirmCancelAPIRequest, only the booking id is read from the DTO, giving four
	 * entries in total.
	 */
	public APIRequestDTO<ConfirmCancelResponseDTO> getCabCancelAPIRequest(
			ConfirmCancelRequestDTO confirmReq) {
		
		final int reqLength = 1;
		RequestObject[] CabCancelRequest = createAuthenticationRequest(reqLength);
		CabCancelRequest[0] = new RequestObject(RequestObject.Type.QUERY,
				"bookingId", confirmReq.getBookingID());

		APIRequestDTO<ConfirmCancelResponseDTO> cabCancelReqDto = new APIRequestDTO<ConfirmCancelResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.CANCEL_CAB), CabCancelRequest,
				ConfirmCancelResponseDTO.class);
		return cabCancelReqDto;
	}


    /**
     * The booking id argument is sent under the parameter name transactionId, with credentials,
     * and the reply is parsed as BaseInsuranceDetailsResponse.
     */
    public APIRequestDTO<BaseInsuranceDetailsResponse> getInsuranceDetails(
            String bookingId) {
        final int reqLength = 1;
        RequestObject[] insuranceObject = createAuthenticationRequest(reqLength);
        insuranceObject[0] = new RequestObject(RequestObject.Type.QUERY,
                "transactionId", bookingId);

        APIRequestDTO<BaseInsuranceDetailsResponse> insuranceRequestDTO = new APIRequestDTO<BaseInsuranceDetailsResponse>(
                Url.getFactory().getAPIUrl(UrlId.LIFEINSURANCEDETAILS),
                insuranceObject, BaseInsuranceDetailsResponse.class);
        return insuranceRequestDTO;
    }
    /**
     * Sends the three stored credentials to the WALLET_MOBILE_TRANSACTION_REPORT URL and parses
     * the reply as WalletTransactionServiceDataDTO.
     */
    public APIRequestDTO<WalletTransactionServiceDataDTO> getWalletTransactionAPIRequest(WalletServiceRequestDTO walletServiceData) {
        RequestObject[] walletTransactionObject = createAuthenticationRequest(0);

        APIRequestDTO<WalletTransactionServiceDataDTO> WalletTransactionRequestDTO = new APIRequestDTO<WalletTransactionServiceDataDTO>(
                Url.getFactory().getAPIUrl(UrlId.WALLET_MOBILE_TRANSACTION_REPORT),
                walletTransactionObject, WalletTransactionServiceDataDTO.class);
        return WalletTransactionRequestDTO;
    }
    
    /**
     * Used to transfer the amount from one wallet to the other.
	 *
     * @param userId
     *            sender user id
     * @param pwd
     *            sender password
     * @param toEmail
     *            email of the receiver
     * @param bal
     *            current balance
     * @param amount
     *            amount to transfer
     * @param mobile
     *            mobile number of the receiver
     */
    public APIRequestDTO<WalletTransferAmountResponseDTO> getWalletTransferAmtAPIRequest(String userId, String pwd, String toEmail, String bal, String amount, String mobile) {
        // Built directly rather than through createAuthenticationRequest: the sender's userId and
        // pwd come from the arguments, not from TicketGoose, and no provider is sent. pwd is
        // placed last, after the transfer fields.
        RequestObject[] walletTransferAmountObject = {
                new RequestObject(RequestObject.Type.QUERY,
                "userId", userId),
                new RequestObject(RequestObject.Type.QUERY,
                "toEmail", toEmail),
                new RequestObject(RequestObject.Type.QUERY,
                "bal", bal),
                new RequestObject(RequestObject.Type.QUERY,
                "amount", amount),
                new RequestObject(RequestObject.Type.QUERY,
                "mobile", mobile),
                new RequestObject(RequestObject.Type.QUERY,
                "pwd", pwd)
        };

        APIRequestDTO<WalletTransferAmountResponseDTO> WalletTransferAmountDTO = new APIRequestDTO<WalletTransferAmountResponseDTO>(
                Url.getFactory().getAPIUrl(UrlId.TRANSFER_AMOUNT),
                walletTransferAmountObject, WalletTransferAmountResponseDTO.class);
        return WalletTransferAmountDTO;
    }

	public APIRequestDTO<VerifyMobileNoResponseDTO> getReadAutoOtp(String mobileNo) {

		// Sends the mobile number with credentials to MOBILE_NO_REGISTER. getVerifyAutoOtp sends a
		// mobile number together with an otp value to a separate URL.
		RequestObject[] readAutoOtpRequestDTO = createAuthenticationRequest(1);
		readAutoOtpRequestDTO[0] = new RequestObject(RequestObject.Type.QUERY, "mobile", mobileNo);
		final APIRequestDTO<VerifyMobileNoResponseDTO> getReadAutoOtpDTO = new APIRequestDTO<VerifyMobileNoResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.MOBILE_NO_REGISTER),
				readAutoOtpRequestDTO, VerifyMobileNoResponseDTO.class);
		return getReadAutoOtpDTO;
	}

	public APIRequestDTO<VerifyMobileNoResponseDTO> getVerifyAutoOtp(String mobile,String otp) {

		// mobile and otp fill slots 0 and 1, followed by the credentials. The reply uses the same
		// VerifyMobileNoResponseDTO as getReadAutoOtp.
		RequestObject[] VerifyAutoOtpRequestDTO = createAuthenticationRequest(2);
		VerifyAutoOtpRequestDTO[0] = new RequestObject(RequestObject.Type.QUERY, "mobile", mobile);
		VerifyAutoOtpRequestDTO[1] = new RequestObject(RequestObject.Type.QUERY, "otp", otp);
		final APIRequestDTO<VerifyMobileNoResponseDTO> getVerifyAutoOtpDTO = new APIRequestDTO<VerifyMobileNoResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.OTP_VERIFY),
				VerifyAutoOtpRequestDTO, VerifyMobileNoResponseDTO.class);
		return getVerifyAutoOtpDTO;
	}

	public APIRequestDTO<PromoCodeResponseDTO> getPromoCode(String promocode ) {

		// The entered code is sent as promoCode together with the credentials, and the reply is
		// parsed as PromoCodeResponseDTO.
		RequestObject[] promoCodeRequestDTO = createAuthenticationRequest(1);
		promoCodeRequestDTO[0] = new RequestObject(RequestObject.Type.QUERY, "promoCode", promocode);
		final APIRequestDTO<PromoCodeResponseDTO> getPromocodeDTO = new APIRequestDTO<PromoCodeResponseDTO>(
				Url.getFactory().getAPIUrl(UrlId.PROMO_CODE),
				promoCodeRequestDTO, PromoCodeResponseDTO.class);
		return getPromocodeDTO;
	}
	
	public APIRequestDTO<GetUserProfileDetailsDTO1> getUserDetails() {
        // Sends the credentials only, as a POST to GETPROFILE_DETAILS, parsed as
        // GetUserProfileDetailsDTO1. This differs from the no-argument getUserProfileAPIRequest,
        // which targets GET_PROFILE.
        RequestObject[] userdetailsObject = createAuthenticationRequest(0);
      
     APIRequestDTO<GetUserProfileDetailsDTO1> userdetailsRequestObject = new APIRequestDTO<GetUserProfileDetailsDTO1>(
				Url.getFactory().getAPIUrl(UrlId.GETPROFILE_DETAILS),
				userdetailsObject, APIRequestDTO.RequestType.POST,
				GetUserProfileDetailsDTO1.class);
        return userdetailsRequestObject;
    }
	/**
	 * Uses the same Gson IDENTITY serialisation of a RegisterRequestDTO as getRegisterAPIRequest,
	 * sent as a POST body without credentials, but to NEW_LOGIN_FLOW and parsed as
	 * NewSignInFlowUserProfileDTO.
	 */
	public APIRequestDTO<NewSignInFlowUserProfileDTO> getNewSigInFlow(RegisterRequestDTO registerRequest) {

		String requestJson;
		Gson gson;
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

		requestJson = gson.toJson(registerRequest);
		Logger.logWarning("API", "getNewSigInFlow requestJson " + requestJson);
		RequestObject[] registerObject = { new RequestObject(RequestObject.Type.BODY, "body",requestJson) };
		APIRequestDTO<NewSignInFlowUserProfileDTO> registerRequestObject = new APIRequestDTO<NewSignInFlowUserProfileDTO>(Url
				.getFactory().getAPIUrl(UrlId.NEW_LOGIN_FLOW), registerObject, APIRequestDTO.RequestType.POST,
				NewSignInFlowUserProfileDTO.class);
		 
		return registerRequestObject;
	}

	public APIRequestDTO<OfferDetailsDTO> getOfferDetailsList(){
		// medium is always the literal ANDROID, followed by the credentials, four entries in all.
		RequestObject[] offerDetailObject = createAuthenticationRequest(1);
		offerDetailObject[0] = new RequestObject(RequestObject.Type.QUERY,
				"medium", "ANDROID");
		 APIRequestDTO<OfferDetailsDTO> offerDetailsDTO = new APIRequestDTO<OfferDetailsDTO>(
	                Url.getFactory().getAPIUrl(UrlId.OFFER_DEATILS_LIST),
	                offerDetailObject, OfferDetailsDTO.class);
	        return offerDetailsDTO;
	}
	
	/**
	 * Used to verify the payment response for Amazon wallet transactions.
	 * @param amazonWalletRequestDTO
	 *            wallet payment response to verify
	 */
	public APIRequestDTO<APIStatusDTO> verifyAmazonPayment(AmazonWalletRequestDTO amazonWalletRequestDTO) {

		// Thirteen caller slots plus credentials give sixteen query entries sent as a POST. The
		// seller order id appears twice, as eTransactionId and as sellerOrderId.
		RequestObject[] getVerifyWalletObject = createAuthenticationRequest(13);
		getVerifyWalletObject[0] = new RequestObject(RequestObject.Type.QUERY,
				"eTransactionId", amazonWalletRequestDTO.getSellerOrderId());
		getVerifyWalletObject[1] = new RequestObject(
				RequestObject.Type.QUERY, "amazonOrderId",
				amazonWalletRequestDTO.getAmazonOrderId());
		getVerifyWalletObject[2] = new RequestObject(
				RequestObject.Type.QUERY, "transactionDate",
				amazonWalletRequestDTO.getTransactionDate());
		getVerifyWalletObject[3] = new RequestObject(
				RequestObject.Type.QUERY, "sellerOrderId",
				amazonWalletRequestDTO.getSellerOrderId());
		getVerifyWalletObject[4] = new RequestObject(
				RequestObject.Type.QUERY, "reasonCode",
				amazonWalletRequestDTO.getReasonCode());
		getVerifyWalletObject[5] = new RequestObject(
				RequestObject.Type.QUERY, "orderTotalAmount",
				amazonWalletRequestDTO.getAmount());
		getVerifyWalletObject[6] = new RequestObject(
				RequestObject.Type.QUERY, "description",
				amazonWalletRequestDTO.getDescription());
		getVerifyWalletObject[7] = new RequestObject(
				RequestObject.Type.QUERY, "requestId",
				amazonWalletRequestDTO.getRequestId());
		getVerifyWalletObject[8] = new RequestObject(
				RequestObject.Type.QUERY, "signature",
				amazonWalletRequestDTO.getSignature());
		getVerifyWalletObject[9] = new RequestObject(
				RequestObject.Type.QUERY, "status",
				amazonWalletRequestDTO.getStatus());

		getVerifyWalletObject[10] = new RequestObject(
				RequestObject.Type.QUERY, "orderTotalCurrencyCode",
				amazonWalletRequestDTO.getCurrencyCode());

		getVerifyWalletObject[11] = new RequestObject(
				RequestObject.Type.QUERY, "isSuccess",
				amazonWalletRequestDTO.isSuccess());
		getVerifyWalletObject[12] = new RequestObject(
				RequestObject.Type.QUERY, "customInformation",
				amazonWalletRequestDTO.getCustomInformation());


		APIRequestDTO<APIStatusDTO> getVerifyWalletRequestDTO = new APIRequestDTO<APIStatusDTO>(Url
				.getFactory().getAPIUrl(UrlId.VERIFY_AMAZON_WALLET),
				getVerifyWalletObject, APIRequestDTO.RequestType.POST,
				APIStatusDTO.class);
		return getVerifyWalletRequestDTO;
	}

	/**
	 * Serialises the referral DTO with Gson IDENTITY naming into slot 0 and appends the
	 * credentials, so unlike the registration body builders the stored userId, pwd and provider go
	 * with it. refferEvent and refferNavigation follow the same steps with other DTOs and URL ids.
	 */
	public APIRequestDTO<ReffererResponseDTO> refferOrder(RefferOrderRequestDTO refferOrderRequestDTO) {
		RequestObject[] refferOrderRequestObject = createAuthenticationRequest(1);
		String requestJson;
		Gson gson;
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

		requestJson = gson.toJson(refferOrderRequestDTO);
		Logger.logWarning("API", "refferOrder requestJson " + requestJson);
		refferOrderRequestObject[0] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);

		 APIRequestDTO<ReffererResponseDTO> refferOrderRequestDTOrefferOrderRequestObject = new APIRequestDTO<ReffererResponseDTO>(Url
					.getFactory().getAPIUrl(UrlId.REFFER_ORDER), refferOrderRequestObject, APIRequestDTO.RequestType.POST,
					ReffererResponseDTO.class);
		
		return refferOrderRequestDTOrefferOrderRequestObject;
	}

	/**
	 * Same shape as refferOrder: a JSON body plus credentials, sent as a POST to REFFER_EVENT and
	 * parsed as ReffererResponseDTO.
	 */
	public APIRequestDTO<ReffererResponseDTO> refferEvent(ReffererEventRequestDTO refferEventRequestDTO) {
		RequestObject[] refferEventRequestObject = createAuthenticationRequest(1);
		String requestJson;
		Gson gson;
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

		requestJson = gson.toJson(refferEventRequestDTO);
		Logger.logWarning("API", "getNewSigInFlow requestJson " + requestJson);
		refferEventRequestObject[0] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);

		 APIRequestDTO<ReffererResponseDTO> refferOrderRequestDTOrefferOrderRequestObject = new APIRequestDTO<ReffererResponseDTO>(Url
					.getFactory().getAPIUrl(UrlId.REFFER_EVENT), refferEventRequestObject, APIRequestDTO.RequestType.POST,
					ReffererResponseDTO.class);
		
		return refferOrderRequestDTOrefferOrderRequestObject;
	}
	/**
	 * Same steps again for the navigation referral, but sent to REFFER_NAVIGATION and parsed as
	 * RefferNavigationResponseDTO rather than ReffererResponseDTO.
	 */
	public APIRequestDTO<RefferNavigationResponseDTO> refferNavigation(RefferNavigationRequestDTO refferNavigationRequestDTO) {
		RequestObject[] refferNavigationRequestObject = createAuthenticationRequest(1);
		String requestJson;
		Gson gson;
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();

		requestJson = gson.toJson(refferNavigationRequestDTO);
		Logger.logWarning("API", "getNewSigInFlow requestJson " + requestJson);
		refferNavigationRequestObject[0] = new RequestObject(RequestObject.Type.BODY, "body", requestJson);

		 APIRequestDTO<RefferNavigationResponseDTO> refferOrderRequestDTOrefferOrderRequestObject = new APIRequestDTO<RefferNavigationResponseDTO>(Url
					.getFactory().getAPIUrl(UrlId.REFFER_NAVIGATION), refferNavigationRequestObject, APIRequestDTO.RequestType.POST,
					RefferNavigationResponseDTO.class);
		
		return refferOrderRequestDTOrefferOrderRequestObject;
	}
	
	
	
	
}
