/*
 * Loads trip details for the route, date, schedule and points selected in TicketGoose, and
 * prepares the response for seat layout and map use before handing it to the IAPIListener.
 * getTripDetails builds and enqueues the request, keeping its task id so removeTask can dequeue
 * it. On a "200" status the response must list boarding points. The model then averages the three
 * ratings, indexes each seat deck by "col,row" and collects dropping points that have coordinates
 * into a map stored in both the response and TicketGoose.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.TripDetailsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BoardingPointDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusMap;
import com.hm.ticketgoose.model.dto.response_dto.LowerUpper;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.Structure;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripInfo;
import com.hm.ticketgoose.model.imodel.ITripDetailsModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;
import com.hm.ticketgoose.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class TripDetailsModel implements Constants, ITripDetailsModel,
		ITaskListener<TripDetailsResponseDTO> {

	private IAPIListener<TripDetailsResponseDTO> apiListener;
	private int tripDetailsTaskId = -1;

	public TripDetailsModel(IAPIListener<TripDetailsResponseDTO> apiListener) {
		this.apiListener = apiListener;
	}

	/**
	 * From and to stations must already be selected; the selected date is converted from
	 * dd/MM/yyyy to yyyy-MM-dd, the reverse of the form StationListModel stores.
	 */
	@Override
	public void getTripDetails() {
		TripDetailsRequestDTO dto = new TripDetailsRequestDTO();

		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		// Sets the From Id
		dto.setOriginId("" + ticketGoose.getFromStation().getsId());

		// Sets the To Id
		dto.setDestinationId("" + ticketGoose.getToStation().getsId());

		// Sets Travel Date
		dto.setTravelDate(Utils.getFormattedDateString(
				ticketGoose.getSelectedDate(), "dd/MM/yyyy",
				"yyyy-MM-dd"));

		// Sets Schedule Id
		dto.setScheduleId(ticketGoose.getScheduleId());

		// Point ids are sent only as a pair; if either point is unset, both ids are null.
		if (ticketGoose.getBoardingPoint() != null
				&& ticketGoose.getDestinationPoint() != null) {
			dto.setBoardingPointId(ticketGoose.getBoardingPoint().getOspId());
			dto.setDestinationPointId(ticketGoose.getDestinationPoint()
					.getOspId());
		} else {
			dto.setBoardingPointId(null);
			dto.setDestinationPointId(null);
		}

		RequestPopulateHandler handler = RequestPopulateHandler.getHandler();
		APIRequestDTO<TripDetailsResponseDTO> request = handler
				.getTripDetailsAPIRequest(dto);
		TaskManager manager = TaskManager.getTaskManager();
		tripDetailsTaskId = manager.enqueueTask(this, request);
	}

	/**
	 * Dequeues only the latest request; before any request the id passed is -1.
	 */
	@Override
	public void removeTask() {
		TaskManager manager = TaskManager.getTaskManager();
		manager.dequeueTask(tripDetailsTaskId);
	}

	@Override
	public void onCompletedTask(int taskId, TripDetailsResponseDTO dto) {
		String statusCode = dto.getStatusCode();
		if ("200".compareTo(statusCode) == 0) {
			// A response without boarding points is reported as code 1442 with a fixed message
			// instead of the server's one.
			boolean isMapValid = validateBusMap(dto);
			if (isMapValid) {
				TripInfo tripInfo = dto.getTripInfo();

				Rating ratings = tripInfo.getRatings();
				// The three ratings are averaged and rounded: 4, 4 and 5 sum to 13, and 13 / 3 is
				// about 4.33, which rounds to 4.
				int[] ratingInputArray = {ratings.getBusQuality(),
						ratings.getPunctuality(), ratings.getStaffBehavior()};
				tripInfo.setAverageRating(getAverageRating(ratingInputArray));

				BusMap busMap = dto.getBusMap();
				// setHashStructure returns null for a deck with no seats, so such a deck is
				// replaced by null.
				if (busMap != null) {
					busMap.setLower(setHashStructure(busMap.getLower()));
					busMap.setUpper(setHashStructure(busMap.getUpper()));
				}

				SpList[] spList = dto.getTripInfo().getSpList();
				if (spList != null) {
					// Dropping points ("A") that have coordinates, keyed by name
					Map<String, SpList> droppingMap = new HashMap<String, SpList>();
					int spListLength = spList.length;
					SpList spItem;
					for (int index = 0; index < spListLength; index++) {
						spItem = spList[index];
						// Only type "A" points whose latitude and longitude are both non-blank are
						// kept; a later point with the same name replaces an earlier one.
						if (spItem.getType().compareTo("A") == 0
								&& spItem.getSpLatitude() != null
								&& spItem.getSpLongitude() != null
								&& spItem.getSpLatitude().trim().length() != 0
								&& spItem.getSpLongitude().trim().length() != 0) {
							droppingMap.put(spItem.getSpName(), spItem);
						}
					}
					TicketGoose ticketGoose = TicketGoose.getTicketGoose();
					// With no such points the response map stays unset and TicketGoose's dropping
					// points are cleared to null.
					if (droppingMap.size() > 0) {
						dto.setDroppingMap(droppingMap);
						ticketGoose.setDroppingPoints(droppingMap);
					} else {
						ticketGoose.setDroppingPoints(null);
					}

				}

				apiListener.onSuccessfulAPI(dto);
			} else {
				apiListener.onFailureAPI(new CustomException(
						1442, "Temporarily not available"));
			}
		} else {
			onFailureTask(taskId, new CustomException(1442,
					dto.getStatusMessage()));
		}

	}

	@Override
	public void onProgressUpdate(int percent) {

	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		apiListener.onFailureAPI(exception);
	}

	/**
	 * Gives each seat numeric status and type values and keys it by column and row, so the seat at
	 * column 2, row 5 is stored under "2,5"; a later seat with the same key replaces the earlier
	 * one. The deck passed in is changed and returned.
	 */
	private LowerUpper setHashStructure(LowerUpper seatMap) {

		Structure[] structure;
		if (seatMap != null) {
			structure = seatMap.getStructure();
			int length = 0;
			Structure st;

			if (structure != null && (length = structure.length) > 0) {
				HashMap<String, Structure> hashStructure = new HashMap<String, Structure>();

				for (int index = 0; index < length; index++) {
					st = structure[index];
					st.setSeatStatus(getSeatStausInt(st.getStatus()));
					st.setSeatType(getSeatTypeInt(st.getType()));
					hashStructure.put(st.getCol() + "," + st.getRow(), st);
				}
				seatMap.setHashStructure(hashStructure);
				return seatMap;
			}

		}
		return null;
	}

	/**
	 * Maps a seat status code (A, B, M, F) to its numeric value.
	 */
	private int getSeatStausInt(String status) {
		// Any other status maps to 0, the same as "A".
		if (status.compareTo("A") == 0) {
			return 0;
		} else if (status.compareTo("B") == 0) {
			return 1;
		} else if (status.compareTo("M") == 0) {
			return 2;
		} else if (status.compareTo("F") == 0) {
			return 3;
		}
		return 0;
	}

	/**
	 * Maps a seat type code (SL, S, A) to its numeric value.
	 */
	private byte getSeatTypeInt(String type) {
		// Any other type maps to 1, the same as "S".
		if (type.compareTo("SL") == 0) {
			return 0;
		} else if (type.compareTo("S") == 0) {
			return 1;
		} else if (type.compareTo("A") == 0) {
			return 2;
		}
		return 1;
	}

	/**
	 * Checks that the response contains boarding points.
	 */
	private boolean validateBusMap(TripDetailsResponseDTO dto) {

		// Checks the response's own boarding point array, not the trip info list used for dropping
		// points.
		BoardingPointDetailsDTO[] boardingPointDetailsDTOs = dto.getSpList();

		if (boardingPointDetailsDTOs == null
				|| boardingPointDetailsDTOs.length == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Calculates average rating
	 * 
	 * 
	 * @param ratingInputArray
	 *            Contains [BusQuality,Punctuality,StaffBehavior]
	 * @return Contains average rating
	 */
	private int getAverageRating(int[] ratingInputArray) {

		// Division is done in float before rounding; an empty array gives NaN, which Math.round
		// turns into 0.
		int length = ratingInputArray.length;
		int sum = 0;

		for (int i = 0; i < length; i++)
			sum += ratingInputArray[i];

		return Math.round((float) sum / length);
	}

}
