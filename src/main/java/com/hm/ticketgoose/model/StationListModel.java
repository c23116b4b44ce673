/*
 * Refreshes the server time stamp and, when needed, the station list, copying server data into the
 * TicketGoose singleton and reporting each step to an OnStationListModelListener. Requests go
 * through TaskManager, and onCompletedTask routes each completion by comparing its task id with
 * the two stored ids. A successful time stamp response stores session, balance and rating data and
 * resets the selected date. It enqueues a station list request only when the station time stamp
 * changed, and the new stamp waits in pendingTimeStamp until the station list has been stored.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.OnStationListModelListener;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TimeStampResponseDTO;
import com.hm.ticketgoose.model.imodel.IStationListModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;
import com.hm.ticketgoose.utils.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class StationListModel implements Constants, IStationListModel, ITaskListener<APIStatusDTO> {

	private OnStationListModelListener modelListener;
	/**
	 * Ids returned by TaskManager.enqueueTask for the latest request of each kind, -1 until one is
	 * enqueued; enqueuing again overwrites the id, so only the latest request of each kind reaches
	 * its handler.
	 */
	private int timeStampTaskId = -1, stationListTaskId = -1;
	/**
	 * Station time stamp received with the time stamp response, stored once the station list
	 * has been loaded.
	 */
	private String pendingTimeStamp;

	public StationListModel(OnStationListModelListener modelListener) {
		this.modelListener = modelListener;
	}

	/**
	 * Goes to the network only when isLocalTimeStampChanged reports stale local data; that check
	 * also records today's device date, so it runs even when offline. Without a connection the
	 * listener gets a CustomException with code 1442.
	 */
	@Override
	public void checkTimeStamp(boolean isNetworkConnectionAvailable) {
		if (isLocalTimeStampChanged()) {
			if (isNetworkConnectionAvailable) {
				callTimeStampAPI();
			} else {
				modelListener.onFailureAPI(new CustomException(1442,
						"No network connection found"));
			}
		} else {
			modelListener.onTimeStampNotChanged();
		}
	}
	
	@Override
	public void checkTimeStampAlways(boolean isNetworkConnectionAvailable) {
		if (isNetworkConnectionAvailable) {
			callTimeStampAPI();
		} else {
			modelListener.onFailureAPI(new CustomException(1442,
					"No network connection found"));
		}
	}

	private void callTimeStampAPI() {
		RequestPopulateHandler handler = RequestPopulateHandler.getHandler();
		APIRequestDTO<TimeStampResponseDTO> request = handler
				.getTimeStampAPIRequest();
		TaskManager manager = TaskManager.getTaskManager();
		timeStampTaskId = manager.enqueueTask(this, request);
	}

	@Override
	public void getStationList() {
		RequestPopulateHandler handler = RequestPopulateHandler.getHandler();
		APIRequestDTO<StationsResponseDTO> request = handler
				.getAllStationsAPIRequest();
		TaskManager manager = TaskManager.getTaskManager();
		stationListTaskId = manager.enqueueTask(this, request);
	}

	/**
	 * Only the exact status string "200" counts as success; the dto is then cast to the response
	 * type that matches the stored task id, and a completion matching neither id is dropped. Any
	 * other status goes to onFailureTask as code 1442 with the server's message.
	 */
	@Override
	public void onCompletedTask(int taskId, APIStatusDTO dto) {
		if ("200".compareTo(dto.getStatusCode()) == 0) {
			if (timeStampTaskId == taskId) {
				TimeStampResponseDTO timeStampDto = (TimeStampResponseDTO) dto;
				handleTimeStampResponse(timeStampDto);
			} else if (stationListTaskId == taskId) {
				StationsResponseDTO stationDTO = (StationsResponseDTO) dto;
				handleStationListResponse(stationDTO);
			}
		} else {
			onFailureTask(
					taskId,
					new CustomException(1442, dto
							.getStatusMessage()));
		}
	}

	@Override
	public void onProgressUpdate(int percent) {

	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		modelListener.onFailureAPI(exception);
	}

	private void handleTimeStampResponse(TimeStampResponseDTO timeStampDto) {

		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		ticketGoose.setServerTime(timeStampDto.getCurrentTimeStamp());
		ticketGoose.setShowPopup(timeStampDto.isShowPopup());
		ticketGoose.setShowNiki(timeStampDto.isShowNiki());
		ticketGoose.setReferText(timeStampDto.getReferText());
		ticketGoose.setMobileNoVerify(timeStampDto.getVerifyFlag());

		try {
			ticketGoose
					.setUserTrackOptOut(timeStampDto.isUserTrack() ? true : false);
		} catch (Exception e) {
		}
		ticketGoose.setMobileNumberPresentOrNot(timeStampDto
				.isMobileNumberPresent());

		ticketGoose.setMobileNumberInPopup(timeStampDto.getMobileNumber());
		ticketGoose.setPromoCode(timeStampDto.getPromoCode());
		ticketGoose.setPromoValid(timeStampDto.isPromoValid());
		ticketGoose.setPromoValue(timeStampDto.getPromoValue());
		ticketGoose.setPromoUnit(timeStampDto.getPromoUnit());
		ticketGoose.setAuthToken(timeStampDto.getAuthToken());

		String pendingBalance = timeStampDto.getPendingBalance();
		String permanentBalance = timeStampDto.getPermanentBalance();
		String promotionalBalance = timeStampDto.getPromotionalBalance();

		// A missing balance is stored as "0", so none of the three balances is null when parsed
		// below.
		if (pendingBalance != null)
			ticketGoose.setPendingBalance(pendingBalance);
		else {
			pendingBalance = "0";
			ticketGoose.setPendingBalance(pendingBalance);
		}

		if (permanentBalance != null)
			ticketGoose.setPermanentBalance(permanentBalance);
		else {
			permanentBalance = "0";
			ticketGoose.setPermanentBalance(permanentBalance);
		}

		if (promotionalBalance != null)
			ticketGoose.setPromotionalBalance(promotionalBalance);
		else {
			promotionalBalance = "0";
			ticketGoose.setPromotionalBalance(promotionalBalance);
		}

		if (pendingBalance != null && permanentBalance != null
				&& promotionalBalance != null) {
			// Actual balance is permanent plus promotional, and available adds pending: permanent
			// "100", promotional "20.5" and pending "10" give 120.5 and 130.5. A non-numeric
			// balance makes Float.parseFloat throw NumberFormatException, which ends this handler
			// before the later steps.
			float permanent = Float.parseFloat(permanentBalance);
			float promotional = Float.parseFloat(promotionalBalance);
			float pending = Float.parseFloat(pendingBalance);
			float actualBalance = permanent + promotional;

			ticketGoose.setActualBalance(actualBalance);
			ticketGoose.setAvailableBalance(actualBalance + pending);
		}

		// The server PNR and rating data are read only when the rating popup flag is set; the trip
		// popup count is stored as the limit minus one, so a limit of 3 stores 2.
		String serverPNR = null;
		if (timeStampDto.isRatingPopUpFlag()) {
			serverPNR = timeStampDto.getRatingPNR();
			ticketGoose.setTripPopupCount(timeStampDto.getRatingPopUpLimit() - 1);
			ticketGoose.setRatingRoute(timeStampDto.getRatingRoute());
			ticketGoose.setRatingTripOperatorName(timeStampDto
					.getRatingTripOperatorName());
			ticketGoose.setratingTripTravelDate(timeStampDto
					.getRatingTripTravelDate());
		}

		String localPNR = ticketGoose.getPNRId();

		// The listener is called once in each case: matching PNRs (case ignored) pass the local
		// PNR with the rating flag false; different PNRs reset the rating popup setting to 0 and
		// pass the server PNR with the flag true; if either PNR is null the server PNR, possibly
		// null, is passed with the flag false.
		if (serverPNR != null && localPNR != null
				&& serverPNR.equalsIgnoreCase(localPNR)) {
			boolean isRatingFlag = false;
			modelListener.onMobileNoVerifyPopup(ticketGoose.getPNRId(),
					isRatingFlag);
		} else if (serverPNR != null && localPNR != null
				&& !serverPNR.equalsIgnoreCase(localPNR)) {
			boolean isRatingFlag = true;
			ticketGoose.setShowRatingPopup(0);
			modelListener.onMobileNoVerifyPopup(serverPNR, isRatingFlag);
		} else {
			boolean isRatingFlag = false;
			modelListener.onMobileNoVerifyPopup(serverPNR, isRatingFlag);
		}

		String timeStamp = timeStampDto.getStationTimeStamp();

		// Clearing the selected date makes updateLastDate replace it with the server date instead
		// of keeping an earlier choice.
		TicketGoose.getTicketGoose().setSelectedDate(null);
		updateLastDate();
		modelListener.onRefferNavigation();
		modelListener.onOfferListOnHomePage();

		// The station list is fetched again only when the station time stamp differs from the
		// stored one. The new stamp is stored once the station list response arrives.
		if (isTimeStampChanged(ticketGoose.getTimeStamp(), timeStamp)) {
			pendingTimeStamp = timeStamp;
			getStationList();
		} else {
			modelListener.onTimeStampChanged();
		}
	}

	/**
	 * Sorts the received list in place by ascending seq (seq 2 before seq 5, since 2 - 5 is
	 * negative), then stores the server time and the list. The pending stamp is stored only here,
	 * so if the station list request fails the old stamp stays and the next time stamp response
	 * requests the list again.
	 */
	private void handleStationListResponse(StationsResponseDTO stationDTO) {
		List<StationDTO> list = stationDTO.getsList();
		Collections.sort(list, new Comparator<StationDTO>() {
			@Override
			public int compare(StationDTO dto1, StationDTO dto2) {
				return (dto1.getSeq() - dto2.getSeq());
			}
		});

		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		ticketGoose.setServerTime(stationDTO.getCurrenTime());
		ticketGoose.setStationList(modelListener.getContext(), list);
		if (pendingTimeStamp != null) {
			ticketGoose.setTimeStamp(pendingTimeStamp);
			pendingTimeStamp = null;
		}

		modelListener.onSuccessfulStationListAPI(list);
	}

	/**
	 * A null stored stamp, as before any station list has been saved, counts as changed; otherwise
	 * any difference from the received stamp does.
	 */
	private boolean isTimeStampChanged(String previousTimeStamp,
			String receivedTimeStamp) {
		if (previousTimeStamp == null
				|| previousTimeStamp.compareTo(receivedTimeStamp) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the time stamp has to be fetched again: the device date
	 * changed since the last access, or no station list or server time is
	 * stored yet.
	 * 
	 * @return boolean true if the time stamp has to be fetched, else false
	 */
	private boolean isLocalTimeStampChanged() {

		// The device date is stored before comparing, so the next call compares against today even
		// when this one returns true.
		Date currentDate = Utils.getCurrentMobileDate();
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		Date lastAppAccessDate = ticketGoose.getDeviceDate();

		ticketGoose.setDeviceDate(currentDate);

		// Local data counts as fresh only if the last access was on the same device date and both
		// a station list and a server time are stored; the booking dates are then refreshed
		// without a request.
		if (lastAppAccessDate != null
				&& ticketGoose.getStationList(modelListener.getContext()) != null
				&& (currentDate.equals(lastAppAccessDate))
				&& ticketGoose.getServerTime() != null) {
			updateLastDate();
			return false;
		}
		return true;
	}

	/**
	 * Sets the last date on which tickets can be booked and, if none is
	 * selected yet, the selected date.
	 */
	private void updateLastDate() {
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();

		String serverDate = ticketGoose.getServerTime();
		Date modifiedDate = null;

		if (serverDate != null) {

			// Formatted currentDate
			Date todayDate = Utils.getTodayDate();
			String currentServerDate;

			/**
			 * Booking is available for 90 days from today.
			 */
			modifiedDate = Utils.getDateAfterDays(todayDate, (long) 90);
			ticketGoose.setLastDate(modifiedDate);

			// An existing selected date is kept; otherwise the server time is converted from
			// yyyy-MM-dd to the dd/MM/yyyy form used for the selected date.
			if (ticketGoose.getSelectedDate() == null) {

				/**
				 * By default the server date is selected
				 */
				currentServerDate = Utils.getFormattedDateString(serverDate,
						"yyyy-MM-dd", "dd/MM/yyyy");
				ticketGoose.setSelectedDate(currentServerDate);
			}
		}
	}

}
