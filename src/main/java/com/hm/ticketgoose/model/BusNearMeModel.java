/*
 * Fetches nearby buses and reshapes the reply before handing it to the listener given at
 * construction. findNearMeBuses builds the request through RequestPopulateHandler and queues it on
 * TaskManager with this object as the callback. When the task completes with status "200", both
 * trip lists pass through getFormattedTripList, which fills in fare range, average rating, a
 * boarding-point map and dropping-point text on each trip. Any other status, or a failed task,
 * ends in a single onFailureAPI call on the same listener.
 */
package com.hm.ticketgoose.model;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.BusNearMeRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusNearMeResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.imodel.IBusNearMeModel;
import com.hm.ticketgoose.model.webservice.APIRequestDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.ITaskListener;
import com.hm.ticketgoose.model.webservice.RequestPopulateHandler;
import com.hm.ticketgoose.model.webservice.TaskManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model class for bus near me feature
 */
public class BusNearMeModel implements Constants, IBusNearMeModel, ITaskListener<BusNearMeResponseDTO> {

    /**
     * Receives exactly one callback per finished request, either the formatted response or a
     * CustomException.
     */
    private IAPIListener<BusNearMeResponseDTO> apiListener;
    /**
     * Holds the id TaskManager gave the latest queued request, or -1 before any request.
     */
    private int busNearMeTaskId = -1;

    public BusNearMeModel(IAPIListener<BusNearMeResponseDTO> apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void findNearMeBuses(BusNearMeRequestDTO requestDto) {
        APIRequestDTO<BusNearMeResponseDTO> requestDTO = RequestPopulateHandler.getHandler().
                getBusNearMeAPIRequest(requestDto);
        busNearMeTaskId = TaskManager.getTaskManager().enqueueTask(this, requestDTO);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onCompletedTask(int taskId, BusNearMeResponseDTO result) {
        // Only an exact "200" status counts as success; any other code, including a redirect or
        // another 2xx, goes to the failure branch.
        if ("200".compareTo(result.getStatusCode()) == 0) {
            // Trackable and non-trackable lists are formatted separately, so each list's first
            // trip gets its own boarding and dropping totals.
            result.setTrackableTrips(getFormattedTripList(result.getTrackableTrips()));
            result.setNonTrackableTrips(getFormattedTripList(result.getNonTrackableTrips()));
            apiListener.onSuccessfulAPI(result);
        } else {
            // A non-200 reply becomes CustomException 1445 carrying the server's message, so
            // callers handle it like a transport failure.
            onFailureTask(busNearMeTaskId,
                    new CustomException(1445, result.getStatusMessage()));
        }

    }

    @Override
    public void onFailureTask(int taskId, CustomException e) {
        apiListener.onFailureAPI(e);
    }

    /**
     * Mutates the given trips in place and returns the same list; a null list is returned as null
     * with nothing changed.
     */
    private List<TripList> getFormattedTripList(List<TripList> tripList) {
        if (tripList != null) {
            // These strings gather names across every trip in the list, not per trip, and the
            // result is stored only on the first trip.
            String commonBoarding = "--";
            String commonDropping = "--";
            int noOfTrips = tripList.size();
            String commonSymbol = "--";
            String comma = ",";
            Map<String, SpList> spListMap;
            String droppingPoints;
            SpList[] spLists;
            TripList eachTrip;
            for (int i = 0; i < noOfTrips; i++) {
                eachTrip = tripList.get(i);
                int[] faresArray = eachTrip.getFare();
                int length = faresArray.length;
                // Sorts the fare array returned by getFare in place, so the last slot is the
                // highest fare and the first is the lowest; for fares {450, 300, 520}, max is 520
                // and min is 300. Each trip is expected to carry at least one fare.
                Arrays.sort(faresArray);
                eachTrip.setMaxFare(faresArray[length - 1]);
                eachTrip.setMinFare(faresArray[0]);

                Rating rating = eachTrip.getRatings();
                // Staff behaviour, punctuality and bus quality are averaged as three equal parts.
                int[] ratingsArray = {rating.getStaffBehavior(), rating.getPunctuality(),
                        rating.getBusQuality()};
                int averageRating = getAverageRating(ratingsArray);
                eachTrip.setAverageRating(averageRating);

                spLists = eachTrip.getSpList();
                if (spLists != null) {
                    int spListLength = spLists.length;
                    // A fresh map per trip is keyed by stop name, so a repeated boarding name
                    // keeps only the last SpList seen.
                    spListMap = new HashMap<String, SpList>();
                    // Reset per trip, so a trip with no dropping stops ends with null rather than
                    // the previous trip's text.
                    droppingPoints = null;
                    String boardingDropping;
                    SpList sp;
                    for (int j = 0; j < spListLength; j++) {
                        sp = spLists[j];
                        boardingDropping = sp.getSpName();
                        // Type "B" marks a boarding point; every other type is treated as
                        // dropping.
                        if (sp.getType().compareTo("B") == 0) {
                            boardingDropping = boardingDropping + commonSymbol;
                            // Each name is stored as "--name--", so the search for "--" + name +
                            // "--" matches whole names only; boarding A, B, A builds "--A--B--".
                            if (commonBoarding.indexOf(commonSymbol + boardingDropping) == -1)
                                commonBoarding = commonBoarding + boardingDropping;
                            spListMap.put(sp.getSpName(), sp);
                        } else {
                            boardingDropping = boardingDropping + commonSymbol;
                            if (commonDropping.indexOf(commonSymbol + boardingDropping) == -1)
                                commonDropping = commonDropping + boardingDropping;
                            // The first dropping stop seeds a leading comma, so stops X and Y give
                            // ",X--,Y--,".
                            if (droppingPoints == null) {
                                droppingPoints = comma;
                            }
                            droppingPoints = droppingPoints + boardingDropping + comma;
                        }
                    }
                    eachTrip.setBoardingMap(spListMap);
                    eachTrip.setDroppingPoints(droppingPoints);
                }
            }
            // Totals go only on the first trip, and only when the list is not empty.
            if (noOfTrips > 0) {
                eachTrip = tripList.get(0);
                eachTrip.setTotalBoarding(commonBoarding);
                eachTrip.setTotalDropping(commonDropping);
            }
        }
        return tripList;
    }

    private int getAverageRating(int[] ratingArray) {
        int sum = 0;
        int length = ratingArray.length;
        for (int i = 0; i < length; i++) {
            sum += ratingArray[i];
        }
        // sum is divided as a float, so the mean is rounded to the nearest whole value. For
        // example, ratings 4, 5 and 5 give 14 / 3 = 4.67, which rounds to 5.
        return (Math.round((float) sum / length));
    }

}
