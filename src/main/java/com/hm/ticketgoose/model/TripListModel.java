/*
 * Requests trip lists, plain or favourites, through the shared TaskManager with itself as the
 * callback. On a "200" status it enriches each TripList before handing the whole list to the
 * listener. Enrichment sorts each trip's fares to set its min and max, rounds the mean of three
 * ratings, and splits its stop points into boarding and dropping maps, name arrays and a comma
 * string. Boarding and dropping names from all trips are also collected, without repeats, into two
 * "--"-joined strings that are stored only on the first trip. Any other status becomes a
 * CustomException with code 1442 and goes down the same failure path as transport errors.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.dto.response_dto.TripListResponseDTO;
import com.hm.ticketgoose.model.imodel.ITripListModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripListModel implements Constants, ITripListModel, ITaskListener<TripListResponseDTO> {
	private IAPIListener<List<TripList>> apiListener;
	private int tripListTaskId = -1;

	public TripListModel(IAPIListener<List<TripList>> apiListener) {
		this.apiListener = apiListener;
	}


	/**
	 * Both request methods build different requests but share onCompletedTask, so results from
	 * either are post-processed the same way.
	 */
	@Override
	public void getAddFavTripList(TripRequestDTO addFavTripsRequestDTO) {
		APIRequestDTO<TripListResponseDTO> tripListApiRequestDTO = RequestPopulateHandler
				.getHandler().getAddFavTripListAPIRequest(addFavTripsRequestDTO);

		tripListTaskId = TaskManager.getTaskManager().enqueueTask(this,
				tripListApiRequestDTO);
	}

	@Override
	public void getTripList(TripRequestDTO tripsRequestDTO) {
		APIRequestDTO<TripListResponseDTO> tripListApiRequestDTO = RequestPopulateHandler
				.getHandler().getTripListAPIRequest(tripsRequestDTO);

		tripListTaskId = TaskManager.getTaskManager().enqueueTask(this,
				tripListApiRequestDTO);
	}

	@Override
	public void onCompletedTask(int taskId, TripListResponseDTO result) {
		if ("200".compareTo(result.getStatusCode()) == 0) {
			List<TripList> tripList = result.getTripList();

			if (tripList != null) {
				SpList spList[];
				TripList tripListData;
				int fare[], rating[];

				// Both accumulators start as "--", and every name is appended as name plus "--",
				// so each stored name sits between separators and indexOf("--" + name + "--")
				// finds it. For example, adding A and then B gives "--A--B--", and a second A is
				// skipped.
				String allBoardingPoints = "--";
				String allDroppingPoints = "--";
				String boardingPoint, droppingPoints;
				int listSize = tripList.size();

				for (int i = 0; i < listSize; i++) {

					// Find maximum and minimum fare
					tripListData = tripList.get(i);
					fare = tripListData.getFare();

					int size = fare.length;
					// The sort happens in place on the array the trip returned, so the trip's
					// fares stay sorted afterwards. The last element is then the max and the first
					// the min, e.g. {450, 300, 600} gives min 300 and max 600.
					Arrays.sort(fare);

					tripListData.setMaxFare(fare[size - 1]);
					tripListData.setMinFare(fare[0]);

					// Find average rating
					Rating ratingObj = tripListData.getRatings();
					rating = new int[] { ratingObj.getStaffBehavior(),
							ratingObj.getPunctuality(), ratingObj.getBusQuality() };
					tripListData.setAverageRating(getAverageRating(rating));

					// Find boarding and dropping points
					spList = tripListData.getSpList();
					List<String> listBoardingPoints = new ArrayList<String>();
					List<String> listDroppingPoints = new ArrayList<String>();


					if (spList != null) {
						Map<String, SpList> boardingPointsMap =new HashMap<String, SpList>();
						Map<String, SpList> droppingPointsMap =new HashMap<String, SpList>();
						// This is reset for each trip so that each trip's dropping string starts
						// fresh, and it stays null when the trip has no dropping points.
						droppingPoints = null;
						for (SpList spObject : spList) {
							boardingPoint = spObject.getSpName();

							// Only type "B" counts as boarding; every other type is treated as
							// dropping.
							if (spObject.getType().compareTo("B") == 0) {
								boardingPoint += "--";

								if (allBoardingPoints.indexOf("--" + boardingPoint) == -1)
									allBoardingPoints += boardingPoint;

								// The maps are keyed by stop name, so a repeated name keeps the
								// later SpList, while the name lists keep every occurrence.
								boardingPointsMap.put(spObject.getSpName(), spObject);
								listBoardingPoints.add(spObject.getSpName());
							} else {
								boardingPoint += "--";

								if (allDroppingPoints.indexOf("--" + boardingPoint) == -1)
									allDroppingPoints += boardingPoint;

								if (droppingPoints == null)
									droppingPoints = ",";

								// The string opens with "," and each name is followed by "--,",
								// e.g. stops X then Y give ",X--,Y--,".
								droppingPoints += boardingPoint + ",";

								droppingPointsMap.put(spObject.getSpName(), spObject);
								listDroppingPoints.add(spObject.getSpName());
							}
						}
						tripListData.setBoardingMap(boardingPointsMap);
						tripListData.setDroppingMap(droppingPointsMap);
						tripListData.setDroppingPoints(droppingPoints);
						tripListData.setListBoardingPOints(listBoardingPoints
								.toArray(new String[listBoardingPoints.size()]));
						tripListData.setListDroppingPOints(listDroppingPoints
								.toArray(new String[listDroppingPoints.size()]));
					}
				}

				// The totals across all trips go only on the first trip, and an empty list gets
				// none.
				if (listSize > 0) {
					tripListData = tripList.get(0);
					tripListData.setTotalBoarding(allBoardingPoints);
					tripListData.setTotalDropping(allDroppingPoints);
				}
			}
			
			// This is reached for every "200" response, so the listener may receive null when the
			// response carried no trip list.
			apiListener.onSuccessfulAPI(tripList);
		} else
			onFailureTask(taskId, new CustomException(
					1442,
					result.getStatusMessage()));
	}

	@Override
	public void onFailureTask(int taskId, CustomException exception) {
		apiListener.onFailureAPI(exception);
	}

	/**
	 * Returns the mean, rounded to the nearest int by Math.round on a float. For example, {4, 3,
	 * 5} gives 12 / 3 = 4, and {4, 5, 5} gives 14 / 3 = 4.67, which rounds to 5.
	 */
	private int getAverageRating(int numberList[]) {
		int listSize = numberList.length, sum = 0;

		for (int i = 0; i < listSize; i++)
			sum += numberList[i];

		return Math.round((float) sum / listSize);
	}


	@Override
	public void onProgressUpdate(int progress) {
	}
}
