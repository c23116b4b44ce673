/*
 * Drives the add-favourite screen: the user picks an origin and a destination station, the
 * presenter fetches trips for that pair, offers the boarding points found in them, and once a
 * boarding point is chosen hands the matching trips to the trip list. Progress is kept in
 * validatedData, keyed by origin, destination and boardingPoint, and search is enabled only when
 * all three keys are present. Station picks arrive through onGetResult, the trip fetch answers
 * through onSuccessfulAPI or onFailureAPI, and the boarding choice arrives through
 * onSelectedListener. Once both stations are set, changing either one clears the boarding data
 * before a new fetch, so a stale boarding point cannot be searched.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.TripListModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.imodel.ITripListModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IAddFavouritesPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.AddFavouritesView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFavouritesPresenter implements Constants, IAPIListener<List<TripList>>, IPopupAlertListener, IAddFavouritesPresenter {

    private static final String KEY_ORIGIN = "origin";
    private static final String KEY_DESTINATION = "destination";
    private static final String KEY_BOARDING_POINT = "boardingPoint";

    /**
     * Request codes for the station pickers, the boarding dialog and the trip list; ADD_FAVOURITES
     * also marks the trip list result that ends this screen.
     */
    private static final int ORIGIN = 1;
    private static final int DESTINATION = 2;
    private static final int BOARDING_POINT = 3;
    private static final int ADD_FAVOURITES = 4;

    /**
     * Number of validatedData entries needed before search is enabled: origin, destination and
     * boarding point.
     */
    private int maxValidateCount = 3;
    private AddFavouritesView addFavouritesView;
    private ITripListModel tripListModel;
    /**
     * Sorted boarding point names shown in the dialog; after any reset this is an empty array
     * rather than null.
     */
    private String[] boardingList;
    /**
     * Index of the chosen entry in boardingList, passed back to the dialog so it opens
     * preselected; -1 means nothing is chosen.
     */
    private int selectedBoardingPoint = -1;
    /**
     * spId of the first trip matching the chosen boarding point; it is set during filtering and
     * cleared after each search.
     */
    private String selectedBoardingId = null;
    private List<TripList> mainTripList;
    private StationDTO fromStation;
    private StationDTO toStation;

    /**
     * Maps each key constant to the chosen station id, or to the boarding point name; its size
     * decides whether search is enabled.
     */
    private Map<String, String > validatedData;
    
    public AddFavouritesPresenter(AddFavouritesView addFavouritesView) {
        this.addFavouritesView = addFavouritesView;
        tripListModel = new TripListModel(this);
        validatedData = new HashMap<>();
        boardingList = new String[0];
    }

    @Override
    public void onCreateAddFavourites() {
        // The map is still empty here, so search starts disabled.
        canEnableSearch();
    }

    @Override
    public void onClickOrigin() {
        Bundle bundle = new Bundle();
        // Sends the destination id, or null if none is chosen, so the origin list can leave out
        // that station.
        bundle.putString("removeSId", getValidationStack(KEY_DESTINATION));
        addFavouritesView.navigateToStationList(ORIGIN, bundle, "1");
    }

    @Override
    public void onClickDestination() {
        Bundle bundle = new Bundle();
        bundle.putString("removeSId", getValidationStack(KEY_ORIGIN));
        addFavouritesView.navigateToStationList(DESTINATION, bundle, "2");
    }

    @Override
    public void onClickBoardingPoint() {

        addFavouritesView.showBoardingList(this, boardingList, "Select BoardingPoint", selectedBoardingPoint, BOARDING_POINT);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // A successful return from the trip list ends this screen instead of updating a
            // station.
            if(requestCode == ADD_FAVOURITES) {
                addFavouritesView.setBackResult();
                return;
            }
            boolean shouldContinue = false;
            switch (requestCode) {
                case ORIGIN:
                    fromStation = (StationDTO) data.getSerializableExtra("selectedStation");
                    String sIdOrigin = ""+ fromStation.getsId();
                    // canShowBoarding must see the previous id before addToValidationStack
                    // overwrites it.
                    shouldContinue = canShowBoarding(getValidationStack(KEY_ORIGIN), sIdOrigin);
                    addToValidationStack(KEY_ORIGIN, sIdOrigin);
                    addFavouritesView.setOrigin(fromStation.getsName());
                    break;
                case DESTINATION:
                    toStation = (StationDTO) data.getSerializableExtra("selectedStation");
                    String sIdDestination = ""+ toStation.getsId();
                    shouldContinue = canShowBoarding(getValidationStack(KEY_DESTINATION), sIdDestination);
                    addToValidationStack(KEY_DESTINATION, sIdDestination);
                    addFavouritesView.setDestination(toStation.getsName());
                    break;
            }

            // True only when both stations are set and one has just changed; otherwise the
            // boarding data and trip list stay as they are.
            if(shouldContinue) {
                clearBoardingData();
                callTripList();
            }
        }
    }

    /**
     * Decides whether a station pick needs a fresh trip fetch; sId is the previous id for that key
     * and vId is the new one. With no previous id, a size of 1 means the other station is already
     * set, for example when the destination is picked for the first time after the origin. With a
     * previous id, both stations must be set and the id must differ: origin "5" re-picked as "5"
     * gives false, while "9" gives true.
     */
    private boolean canShowBoarding(String sId, String vId) {
        boolean status = false;
        int size = validatedData.size();
        if(sId == null) {
            if(size == 1) {
                status = true;
            }
        } else {
            if(validatedData.size() > 1) {
                if(sId.compareTo(vId) != 0) {
                    status = true;
                }
            }
        }
        return status;
    }
    
    /**
     * Search is enabled only when the map holds exactly maxValidateCount entries.
     */
    private void canEnableSearch() {
        boolean canSearch = false;
        if(maxValidateCount == validatedData.size()) {
            canSearch = true;
        }
        addFavouritesView.enableSearch(canSearch);
    }

    private void addToValidationStack(String tag, String sId) {
        validatedData.put(tag, sId);
        canEnableSearch();
    }

    private void removeFromValidationStack(String tag) {
        if(validatedData.containsKey(tag)) {
            validatedData.remove(tag);
        }
        canEnableSearch();
    }

    private String getValidationStack(String tag) {
        if(validatedData.containsKey(tag)) {
            return validatedData.get(tag);
        }
        return null;
    }

    /**
     * Drops the loaded trips and the boarding choice; removing the boarding key also disables
     * search until a new point is picked.
     */
    private void clearBoardingData() {
        if(mainTripList != null) {
            mainTripList.clear();
            mainTripList = null;
        }
        addFavouritesView.setBoardingPoint("");
        boardingList = null;
        boardingList = new String[0];
        selectedBoardingPoint = -1;
        removeFromValidationStack(KEY_BOARDING_POINT);
    }

    /**
     * Clears the boarding data, then fetches trips for the stored origin and destination ids; the
     * answer comes back through onSuccessfulAPI or onFailureAPI.
     */
    private void callTripList() {
        clearBoardingData();
        if (Utils.checkConnection(addFavouritesView.getConnectivityManager())) {
            addFavouritesView.showProgressbar();
            TripRequestDTO tripRequestDTO = new TripRequestDTO(getValidationStack(KEY_ORIGIN), getValidationStack(KEY_DESTINATION));
            tripListModel.getAddFavTripList(tripRequestDTO);
        } else {
            addFavouritesView.showMessage("No network connection found");
        }
    }

    @Override
    public void onSearch() {
        // The stored boarding value is the point's name from the dialog, and it serves as the key
        // into each trip's boarding map.
        String boardingIds = getValidationStack(KEY_BOARDING_POINT);
        List<TripList> tripList = getBoardingPointsFilter(boardingIds, mainTripList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addFavouriteTripList",(Serializable) tripList);
        bundle.putBoolean("fromAddFavourite", true);
        bundle.putString("boardingPtId", selectedBoardingId);
        bundle.putSerializable("fromStation", fromStation);
        bundle.putSerializable("toStation", toStation);
        // Reset after bundling so the next search derives the id again from its own filter.
        selectedBoardingId = null;
        addFavouritesView.navigateToTripList(bundle, ADD_FAVOURITES);
    }

    /**
     * Returns the trips that stop at boarding point bId, or tripList unchanged when bId is null or
     * the list is empty. The first matching trip fixes selectedBoardingId, and later trips count
     * only if their entry for bId has that same spId.
     */
    private List<TripList> getBoardingPointsFilter(String bId, List<TripList> tripList) {
        if(bId != null) {
            int size = tripList.size();
            if (size > 0) {
                List<TripList> localTripList = new ArrayList<>(tripList);
                List<TripList> fTStations = new ArrayList<>();

                // Distinct boarding and dropping names from the matched trips build up as
                // "--"-delimited strings; for example, boarding names A, B, A give "--A--B--".
                String tempB = "--";

                String tempD = "--";

                for (int i = 0; i < size; i++) {
                    Map<String, SpList> boardingMap = localTripList.get(i).getBoardingMap();
                    if(boardingMap != null) {
                        SpList spList = boardingMap.get(bId);

                        if (spList != null) {
                            if (selectedBoardingId == null) {
                                selectedBoardingId = spList.getSpId();
                            }
                            if (selectedBoardingId.compareTo(spList.getSpId()) == 0) {
                                TripList trip = localTripList.get(i);
                                fTStations.add(trip);

                                SpList[] hmSpList = trip.getSpList();

                                if(hmSpList != null) {
                                    for (SpList aHmSpList : hmSpList) {
                                        String sp = aHmSpList.getSpName();
                                        if (aHmSpList.getType().compareTo("B") == 0) {
                                            String suffixB = sp + "--";
                                            // Searching for "--name--" matches whole names only,
                                            // so "B" is not taken as present inside "--AB--".
                                            int indexB = tempB.indexOf("--" + suffixB);
                                            if (indexB == -1) {
                                                tempB += suffixB;
                                            }
                                        } else {
                                            String suffixD = sp + "--";
                                            int indexD = tempD.indexOf("--" + suffixD);
                                            if (indexD == -1) {
                                                tempD += suffixD;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The totals go on the first matched trip only; that is the same object held in
                // mainTripList, because the copy above shares its elements.
                if(fTStations.size() > 0) {
                    TripList trip = fTStations.get(0);
                    trip.setTotalBoarding(tempB);
                    trip.setTotalDropping(tempD);
                }
                return fTStations;
            }
        }
        return tripList;
    }

    @Override
    public void onSuccessfulAPI(List<TripList> result) {
        addFavouritesView.dismissProgessbar();
        mainTripList = result;
        if(result != null) {
            if(result.size() > 0) {
                // Boarding names come from the first trip's "--"-delimited total: "--A--B--" loses
                // its first two characters and splits into ["A", "B"], since split discards the
                // trailing empty piece.
                boardingList = result.get(0).getTotalBoarding().substring(2).split("--");
            }
            // An empty result leaves boardingList as the empty array set by clearBoardingData, so
            // checkBpList reports that no boarding point is available.
            checkBpList();
        }
    }

    /**
     * Hides the boarding control when there are no names; otherwise it sorts them
     * case-insensitively, so "alpha" is listed before "Beta".
     */
    private void checkBpList() {
        if(boardingList.length == 0 || boardingList[0].equals("")) {
            addFavouritesView.hideBoardingPoint();
            addFavouritesView.showMessage("No Boarding point available for selected combination of stations");
        } else {
            // Arrays.asList is backed by boardingList, so the sort also reorders that array; the
            // toArray copy keeps the sorted order.
            List<String> boardingListTmp = Arrays.asList(boardingList);
            Collections.sort(boardingListTmp, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.toLowerCase().compareTo(o2.toLowerCase());
                }
            });
            boardingList = boardingListTmp.toArray(new String[boardingListTmp.size()]);
            addFavouritesView.showBoardingPoint();
        }
    }

    @Override
    public void onFailureAPI(CustomException e) {
        addFavouritesView.dismissProgessbar();
        addFavouritesView.showMessage(e.getException());
        addFavouritesView.hideBoardingPoint();
    }

    @Override
    public void onSelectedListener(SpinnerDTO dto, int requestCode, int index) {
        // The index is kept so the dialog reopens on this entry; adding the value as the third key
        // enables search.
        selectedBoardingPoint = index;
        String val = dto.getValue();
        addFavouritesView.setBoardingPoint(val);
        addToValidationStack(KEY_BOARDING_POINT, val);
    }
}
