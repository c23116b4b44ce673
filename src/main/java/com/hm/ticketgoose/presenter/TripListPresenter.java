/*
 * Presents bus trip search results. It fetches trips for the selected stations and date through
 * TripListModel, narrows them by filter criteria and splits them into available, sold-out and
 * "apsrtcapi" partner buckets. Each bucket is sorted by the active sort button and fed to a
 * CommonAdapter, whose rows this class binds itself in getView. The TicketGoose singleton carries
 * stations, the selected date, promo values and the chosen schedule and points across screens.
 * Each new or restored trip list flows through applyFilter, which ends in sort, the only place
 * that adds rows to the adapter.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.ConfirmFavouritesModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.TripListModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.request_dto.ConfirmFavouritesRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.imodel.IConfirmFavouritesModel;
import com.hm.ticketgoose.model.imodel.ITripDetailsModel;
import com.hm.ticketgoose.model.imodel.ITripListModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ITripListPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.ITripListRowView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.iview.TripListView;
import com.hm.ticketgoose.view.widgets.TripSortButton.TripState;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One instance is the presenter for TripListView and also the listener for trip list results,
 * popup selections and adapter row rendering, so callbacks from all of these meet in the same
 * fields.
 */
public class TripListPresenter implements Constants, IAPIListener<List<TripList>>, IPopupAlertListener,
        ITripListPresenter, OnGetViewListener<TripList> {

    /**
     * Request codes handed to the view when opening seat selection and the filter screen;
     * onGetResult uses them to tell the two results apart.
     */
    private static final int SEAT_SELECTION_REQUEST_CODE = 42;
    private static final int FILTER_REQUEST_CODE = 44;
    /**
     * Prefixes for the keys built by getRatingIconsBgColor; for example STAFF_PREFIX with a
     * sub-rating of 4 gives "staff_on".
     */
    private static final String PUNCTUALITY_PREFIX = "punctuality";
    private static final String STAFF_PREFIX = "staff";
    private static final String BUS_PREFIX = "bus";
    /**
     * Integer rating values matched in getRatingBarProgressDrawable. An average rating of 1
     * through 5 selects a coloured third layer; any other value leaves it gray.
     */
    private static final int RED = 1;
    private static final int ORANGE = 2;

    private static final int LIGHT_ORANGE = 3;
    private static final int LIGHT_GREEN = 4;
    private static final int GREEN = 5;

    private TripListView tripListView;
    private ITripListModel tripListModel;
    private LayoutInflater layoutInflater;
    private Resources resources;
    private CommonAdapter<TripList> commonAdapter;
    /**
     * Unfiltered trips from the last successful fetch or restore. The filters build new lists from
     * it and never change it, so every applyFilter run starts again from the full set.
     */
    private List<TripList> mainTripList;

    /**
     * Kept so onClickBack can cancel a pending trip-details request through removeTask.
     */
    private ITripDetailsModel tripDetailsModel;
    private StationDTO fromStation;
    private StationDTO toStation;
    /**
     * Active sort. It is NOTHING only until the first applyFilter, which then selects time
     * ascending through onClickTime.
     */
    private SortType type = SortType.NOTHING;
    /**
     * Criteria returned by the filter screen. getFilteredTrip reads it as an Object[] whose first
     * five slots feed the travel name, bus type, boarding point, dropping point and tracking
     * filters in that order.
     */
    private Object filterObject;
    /**
     * Direction flag read by the comparators built in sort and by getOfferFare at comparison time,
     * so it must be set before sort runs. Its meaning differs by sort type, as the comparators
     * show.
     */
    private boolean isReverse = false;
    /**
     * True when the screen picks favourites. Rows then show a favourite toggle instead of seat
     * availability, and partner trips are removed on restore.
     */
    private boolean fromAddFavourite = false;

    /**
     * Count and comma-terminated list of schedule ids toggled in favourites mode, e.g. "11,33,".
     * onClickDone drops the final comma before sending.
     */
    private int selectedFavourites = 0;
    private String selectedScheduleCSV = "";
    private String boardingPtId;
    /**
     * Buckets rebuilt by separateTripList on each applyFilter. They stay null until the first list
     * is processed, and sort checks for that before doing anything.
     */
    private List<TripList> availTripList = null;
    private List<TripList> soldOutTripList = null;

    /**
     * Promo settings copied from the singleton on each onResume(Bundle); getView uses them to
     * compute discounted fares for every row.
     */
    private boolean promoValid;
    private String promoUnit;
    private String selectedBoardingPoint;
    private float promoValue;

    /**
     * Whether the partner section is expanded. When true and the sort is not by offer, sort puts
     * partner trips at the head of the adapter.
     */
    private boolean apsrtcTabClick = false;
    private List<TripList> apsrtcTripList = null;
    private List<TripList> apsrtcSoldOutTripList = null;

    /**
     * Colours resolved once in the constructor, so getView does not look them up for every row.
     */
    private int doveGray65, verdunGreen, hotCinnamon, emperor, black;

    private enum SortType {
        SORT_BY_MIN_FARE, SORT_BY_MAX_FARE, SORT_BY_SEATS, SORT_BY_TIME, SORT_BY_RATING, NOTHING, SORT_BY_OFFER
    }

    /**
     * The model gets this presenter as its listener, so trip list results come back through
     * onSuccessfulAPI or onFailureAPI below.
     */
    public TripListPresenter(TripListView tripListView) {
        this.tripListView = tripListView;
        tripListModel = new TripListModel(this);
        layoutInflater = LayoutInflater.from(tripListView.getActivity());
        resources = tripListView.getActivity().getResources();
        doveGray65 = resources.getColor(R.color.dove_gray_65);
        verdunGreen = resources.getColor(R.color.verdun_green);
        hotCinnamon = resources.getColor(R.color.hot_cinnamon);
        emperor = resources.getColor(R.color.emperor);
        black = resources.getColor(R.color.black);
    }

    @Override
    public void onCreateTripList(Bundle savedInstanceState) {
        // Called with 0 first, so the date label and the previous and next buttons reflect the
        // stored date before any fetch or restore.
        getUpdatedDate(0);
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();

        // Stations come from the singleton first; a saved state further down can override them.
        if (null != ticketGoose.getFromStation()) {
            fromStation = ticketGoose.getFromStation();
            toStation = ticketGoose.getToStation();
            tripListView.setOrigin(fromStation.getsName());
            tripListView.setDestination(toStation.getsName());
        }

        // A fresh start fetches trips for the stored date. A recreated screen rebuilds its state
        // from the bundle and re-runs the filters without a network call.
        if (savedInstanceState == null) {
            callTripList(0);
        } else {
            if (savedInstanceState.containsKey("fromStation")) {
                fromStation = (StationDTO) savedInstanceState.getSerializable("fromStation");
                toStation = (StationDTO) savedInstanceState.getSerializable("toStation");
                tripListView.setOrigin(fromStation.getsName());
                tripListView.setDestination(toStation.getsName());
            }

            if (savedInstanceState.containsKey("selectedBoardingPoint")) {
                selectedBoardingPoint = savedInstanceState.getString("selectedBoardingPoint");
            }

            fromAddFavourite = savedInstanceState.getBoolean("fromAddFavourite");
            if (fromAddFavourite) {
                tripListView.toggleHeaderToFavourite();
                boardingPtId = savedInstanceState.getString("boardingPtId");
            }

            // From the home page the list is handed over once through the singleton and cleared
            // there. Otherwise it comes from the bundle key "addFavouriteTripList".
            if (savedInstanceState.getBoolean("From Home Page")) {
                mainTripList = TicketGoose.getTicketGoose().getTripList();
                // Once get, reset it in ticketGoose singleton
                TicketGoose.getTicketGoose().setTripList(null);
            } else {
                mainTripList = (List<TripList>) savedInstanceState.getSerializable("addFavouriteTripList");
            }

            // In favourites mode, trips whose trading partner id is "apsrtcapi" are dropped before
            // filtering, so they never appear as favourite candidates.
            if (fromAddFavourite) {
                List<TripList> list = new ArrayList<TripList>();
                for (TripList tripList : mainTripList) {
                    if (tripList.getTradingPartnerId() != null && tripList.getTradingPartnerId().equals("apsrtcapi")) {
                        continue;
                    }
                    list.add(tripList);
                }
                mainTripList = list;
            }
            applyFilter();
        }
    }

    @Override
    public void onClickBack() {
        // Cancels any pending trip-details request before leaving, so its callback does not
        // navigate after the user has gone back.
        if (tripDetailsModel != null) {
            tripDetailsModel.removeTask();
        }
        tripListView.goToBack();
    }

    @Override
    public void onClickFilter() {
        // The filter screen receives the full unfiltered list, not the currently filtered one.
        Bundle bundle = new Bundle();
        bundle.putSerializable("tripList", (Serializable) mainTripList);
        tripListView.slideToFilter(bundle, FILTER_REQUEST_CODE);

    }

    @Override
    public void onClickDone() {
        // Both outcomes dismiss the progress bar started below. Success shows the returned message
        // and marks the favourites as added; failure shows the exception text.
        IConfirmFavouritesModel confirmFavouritesModel = new ConfirmFavouritesModel(new IAPIListener<String>() {
            @Override
            public void onSuccessfulAPI(String data) {
                tripListView.dismissProgessbar();
                tripListView.showMessage(data);
                tripListView.setSuccessToAddFav();
            }

            @Override
            public void onFailureAPI(CustomException ex) {
                tripListView.dismissProgessbar();
                tripListView.showMessage(ex.getException());
            }
        });

        // The trailing comma of the CSV is stripped: "11,33," becomes "11,33".
        ConfirmFavouritesRequestDTO requestDTO =
                new ConfirmFavouritesRequestDTO(fromStation.getsId() + "",
                        toStation.getsId() + "",
                        boardingPtId,
                        selectedScheduleCSV.substring(0, selectedScheduleCSV.length() - 1));
        if (Utils.checkConnection(tripListView.getConnectivityManager())) {
            tripListView.showProgressbar();
            confirmFavouritesModel.confirmFavourites(requestDTO);
        } else {
            tripListView.showMessage("No network connection found");
        }
    }

    @Override
    public void onResume(Bundle savedInstanceState) {
        // Referral navigation is tried only when a code exists and the network is up. Any
        // exception it throws is caught, so the rest of resume still runs.
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();

        if(ticketGoose != null) {
            try {

                if (ticketGoose.getRefferCode() != null) {
                    if (Utils.checkConnection(tripListView.getConnectivityManager())) {
                        tripListView.callRefferNavigation(TicketGoose.getTicketGoose().getRefferCode(), "and_bus_search");
                    }
                }

            }catch (Exception e){

            }
        }
        // Promo values are refreshed on every resume, so rows bound afterwards use the current
        // settings.
        promoValid=TicketGoose.getTicketGoose().getPromoValid();
        promoUnit=TicketGoose.getTicketGoose().getPromoUnit();
        promoValue=TicketGoose.getTicketGoose().getPromoValue();
        // A "refreshTrip" key in the bundle requests a refetch for the currently selected date.
        if (savedInstanceState.containsKey("refreshTrip")) {
            callTripList(0);
        }
    }

    @Override
    public void onClickNextDate() {
        // Shifts the stored date by one day and refetches; getUpdatedDate also adjusts which date
        // buttons are enabled.
        callTripList(1);
    }

    @Override
    public void onClickPreviousDate() {
        callTripList(-1);
    }

    /**
     * Toggles a row's favourite flag and keeps selectedFavourites and selectedScheduleCSV in step
     * with it; Done is enabled only while the count is above zero.
     */
    View.OnClickListener addFavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = tripListView.getListItemPosition(v);
            TripList tripList = commonAdapter.getItem(position);
            boolean toAdd = !tripList.isAddedToFavourite();
            String trp = tripList.getScheduleId() + ",";
            if (toAdd) {
                selectedFavourites++;//added
                selectedScheduleCSV += trp;
            } else {
                selectedFavourites--;//removed
                // Removal adds a leading comma so only whole ids match. With "11,22,33," and id
                // 22, ",11,22,33," becomes ",11,33," and then "11,33,". Without it, removing "2,"
                // would also cut into "12,".
                selectedScheduleCSV = ("," + selectedScheduleCSV).replace("," + trp, ",").substring(1);
            }
            if (selectedFavourites == 0) {
                tripListView.setDoneEnabled(false);
            } else {
                tripListView.setDoneEnabled(true);
            }
            tripListView.setSelectedFavourites(selectedFavourites + " Selected");
            tripList.setAddedToFavourite(toAdd);
            commonAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Row whose boarding or dropping popup was opened last. onSelectedListener reads it when the
     * popup returns, so clickListener must set it before the popup is shown.
     */
    private int currPosition = 0;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currPosition = tripListView.getListItemPosition(view);
            TripList trip = commonAdapter.getItem(currPosition);
            // Builds labels such as "Name  -  2:05 PM" from each point's time. onSelectedListener
            // splits on the same "  -  " separator to recover the name, so both places must use
            // identical text.
            String[] boardingPoints = new String[trip.getListBoardingPOints().length];
            String[] droppingPoints = new String[trip.getListDroppingPOints().length];

            int k = 0;
            for (String bp : trip.getListBoardingPOints()) {
                boardingPoints[k++] = bp + "  -  " + formatTime(trip.getBoardingMap().get(bp).getSpTime());
            }
            int g = 0;
            for (String bp : trip.getListDroppingPOints()) {
                droppingPoints[g++] = bp + "  -  " + formatTime(trip.getDroppingMap().get(bp).getSpTime());
            }

            // Request codes 84 and 85 mark boarding and dropping choices. The current selection
            // index is passed along so the popup can preselect it.
            switch (view.getId()) {
                case R.id.activity_trip_origin:
                    tripListView.showBoardingList(TripListPresenter.this, boardingPoints, "Select Boarding Point", trip.getSelectedBoardingPosition(), 84);
                    break;
                case R.id.activity_trip_destination:
                    tripListView.showBoardingList(TripListPresenter.this, droppingPoints, "Select Dropping Point", trip.getSelectedDestinationPosition(), 85);
                    break;
            }
        }
    };


    @Override
    public void onClickTripItem(int position) {
        TripList trip = commonAdapter.getItem(position);
        // Sold-out trips, those with fewer than one seat, ignore taps.
        if (trip.getASeats() < 1) {
            return;
        }
        if (Utils.checkConnection(tripListView.getConnectivityManager())) {
            TicketGoose ticketGoose = TicketGoose.getTicketGoose();
            // The schedule id is stored first because callBusMapAPI fetches details for whatever
            // schedule the singleton holds.
            ticketGoose.setScheduleId(trip.getScheduleId());
            // Partner trips need both points chosen, and -1 means not chosen. The chosen names are
            // looked up in the trip's maps to store full point entries. Other trips clear any
            // points left over from an earlier partner trip.
            if (trip.getTradingPartnerId() != null && trip.getTradingPartnerId().equals("apsrtcapi")) {
                int boa = trip.getSelectedBoardingPosition();
                int des = trip.getSelectedDestinationPosition();

                if (boa == -1 && des == -1) {
                    tripListView.showMessage("Please choose both boarding and destination point");
                    return;
                } else if (boa == -1) {
                    tripListView.showMessage("Please choose boarding point");
                    return;
                } else if (des == -1) {
                    tripListView.showMessage("Please choose destination point");
                    return;
                } else {
                    ticketGoose.setBoardingPoint(trip.getBoardingMap().get(trip.getBoardingPoints()));
                    ticketGoose.setDestinationPoint(trip.getDroppingMap().get(trip.getDroppingPointsApsrtc()));
                    callBusMapAPI();
                }
            } else {
                ticketGoose.setBoardingPoint(null);
                ticketGoose.setDestinationPoint(null);
                callBusMapAPI();
            }
        } else {
            tripListView.showMessage("No network connection found");
        }
    }


    @Override
    public void onClickTime(TripState state) {
        // Time sort alternates between ascending and descending; from UNSELECTED it also resets
        // every other sort button. isReverse true puts the latest departure first.
        type = SortType.SORT_BY_TIME;
        switch (state) {
            case UNSELECTED:
                tripListView.setSortTimeState(TripState.SELECTED_ASC);
                tripListView.setSortFareState(TripState.UNSELECTED);
                tripListView.setSortSeatState(TripState.UNSELECTED);
                tripListView.setSortRatingState(TripState.UNSELECTED);
                tripListView.setSortOfferState(TripState.UNSELECTED);
                isReverse = false;
                break;
            case SELECTED_ASC:
                tripListView.setSortTimeState(TripState.SELECTED_DESC);
                isReverse = true;
                break;
            case SELECTED_DESC:
                tripListView.setSortTimeState(TripState.SELECTED_ASC);
                isReverse = false;
                break;
        }
        sort();
    }

    @Override
    public void onClickFare(TripState state) {
        // Fare direction is carried by the sort type rather than isReverse. Ascending is
        // SORT_BY_MIN_FARE, cheapest minimum fare first; descending is SORT_BY_MAX_FARE, highest
        // maximum fare first. isReverse is therefore reset to false.
        switch (state) {
            case UNSELECTED:
                tripListView.setSortFareState(TripState.SELECTED_ASC);
                tripListView.setSortTimeState(TripState.UNSELECTED);
                tripListView.setSortSeatState(TripState.UNSELECTED);
                tripListView.setSortRatingState(TripState.UNSELECTED);
                tripListView.setSortOfferState(TripState.UNSELECTED);
                type = SortType.SORT_BY_MIN_FARE;
                break;
            case SELECTED_ASC:
                tripListView.setSortFareState(TripState.SELECTED_DESC);
                type = SortType.SORT_BY_MAX_FARE;
                break;
            case SELECTED_DESC:
                tripListView.setSortFareState(TripState.SELECTED_ASC);
                type = SortType.SORT_BY_MIN_FARE;
                break;
        }
        isReverse = false;
        sort();
    }

    @Override
    public void onClickSeats(TripState state) {
        // Seat sort starts with most seats first and isReverse false. The seat comparator treats
        // isReverse true as ascending, the opposite of the time comparator.
        type = SortType.SORT_BY_SEATS;
        switch (state) {
            case UNSELECTED:
                tripListView.setSortTimeState(TripState.UNSELECTED);
                tripListView.setSortFareState(TripState.UNSELECTED);
                tripListView.setSortRatingState(TripState.UNSELECTED);
                tripListView.setSortSeatState(TripState.SELECTED_DESC);
                tripListView.setSortOfferState(TripState.UNSELECTED);
                isReverse = false;
                break;
            case SELECTED_ASC:
                tripListView.setSortSeatState(TripState.SELECTED_DESC);
                isReverse = false;
                break;
            case SELECTED_DESC:
                tripListView.setSortSeatState(TripState.SELECTED_ASC);
                isReverse = true;
                break;
        }
        sort();
    }


    @Override
    public void onClickRating(TripState state) {
        // Rating sort works like seat sort: the first click shows the highest average rating
        // first, and the next click flips to lowest first through isReverse.
        type = SortType.SORT_BY_RATING;
        switch (state) {
            case UNSELECTED:
                tripListView.setSortTimeState(TripState.UNSELECTED);
                tripListView.setSortFareState(TripState.UNSELECTED);
                tripListView.setSortSeatState(TripState.UNSELECTED);
                tripListView.setSortRatingState(TripState.SELECTED_DESC);
                tripListView.setSortOfferState(TripState.UNSELECTED);
                isReverse = false;
                break;
            case SELECTED_ASC:
                tripListView.setSortRatingState(TripState.SELECTED_DESC);
                isReverse = false;
                break;
            case SELECTED_DESC:
                tripListView.setSortRatingState(TripState.SELECTED_ASC);
                isReverse = true;
                break;
        }
        sort();
    }

    @Override
    public void onClickOffer(TripState state) {
        // Offer sort starts with the cheapest offer first. isReverse true flips to the most
        // expensive first and also makes getOfferFare pick each trip's highest offer fare.
        type = SortType.SORT_BY_OFFER;
        switch (state) {
            case UNSELECTED:
                tripListView.setSortTimeState(TripState.UNSELECTED);
                tripListView.setSortFareState(TripState.UNSELECTED);
                tripListView.setSortSeatState(TripState.UNSELECTED);
                tripListView.setSortRatingState(TripState.UNSELECTED);
                tripListView.setSortOfferState(TripState.SELECTED_ASC);
                isReverse = false;
                break;
            case SELECTED_ASC:
                tripListView.setSortOfferState(TripState.SELECTED_DESC);
                isReverse = true;

                break;
            case SELECTED_DESC:
                tripListView.setSortOfferState(TripState.SELECTED_ASC);
                isReverse = false;

                break;
        }
        sort();
    }

    @Override
    public void animation(boolean isSelected, View view, ViewGroup parent, int position, int resourceDrawable) {
        if (isSelected) {
            view.setBackgroundResource(resourceDrawable);
            view.setSelected(true);
        } else {
            view.setBackgroundResource(resourceDrawable);
            view.setSelected(false);
        }
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of Activity.RESULT_OK, so cancelled results are ignored. A filter result
        // stores its criteria and reruns the pipeline; returning from seat selection refetches the
        // list for the current date.
        if (-1 == resultCode) {
            switch (requestCode) {
                case FILTER_REQUEST_CODE:
                    Bundle bundle = data.getExtras();
                    filterObject = bundle.getSerializable("filteredData");
                    tripListView.setFilterSelected(bundle.getBoolean("isFilterApplied"));
                    applyFilter();
                    break;

                case SEAT_SELECTION_REQUEST_CODE:
                    callTripList(0);
                    break;
            }
        }
    }

    private void applyFilter() {
        Object custfilterObject = null;
        String onhomeFilterString =null;
        // A filter chosen on the home page, if the singleton holds one, takes precedence over
        // filterObject. Its values are joined with commas and compared, ignoring case, with four
        // fixed label pairs. A match becomes a comma-bracketed bus type code string; any other
        // combination leaves it null so filterObject is used.
        Map<String,String[]> onhomeFilterValue =TicketGoose.getTicketGoose().getonHomePageFilterValue();
        if(onhomeFilterValue!=null) {
            String[] values = onhomeFilterValue.get("filterValue");
            String tyepValue="";
                    for(int i=0;i<values.length;i++){
                        tyepValue=tyepValue+values[i];
                        if(i!=values.length-1){
                            tyepValue=tyepValue+",";
                        }
                    }
            if(tyepValue!=null&&tyepValue.equalsIgnoreCase("A/C,Sleeper")){

                onhomeFilterString = ",CC01,ST03,";
            }else if(tyepValue!=null&&tyepValue.equalsIgnoreCase("Non A/C,Sleeper")){

                onhomeFilterString = ",CC02,ST03,";
            }
            else if(tyepValue!=null&&tyepValue.equalsIgnoreCase("NON A/C,Semi Sleeper")){

                onhomeFilterString = ",CC02,ST02,";
            }
            else if(tyepValue!=null&&tyepValue.equalsIgnoreCase("A/C,Semi Sleeper")){

                onhomeFilterString = ",CC01,ST02,";
            }
        }


        if(onhomeFilterString!=null) {
            try {
                // The home filter fills only the bus type slot; the null slots make
                // getFilteredTrip skip the other filters.
                custfilterObject = new Object[]{null, onhomeFilterString, null, null, null,null};
            } catch (Exception e) {

            }
        }
        List<TripList> filteredTripList = custfilterObject!=null?getFilteredTrip(custfilterObject):getFilteredTrip(filterObject);

        // Order matters. The buckets must be rebuilt before sort reads them, and sort runs after
        // checkApsrtcAvailable, so sort's tab-enable call is the final one. When type is NOTHING,
        // onClickTime(UNSELECTED) both selects time ascending and sorts.
        separateTripList(filteredTripList);//Separate trip by sold out & available
        checkApsrtcAvailable(filteredTripList);//Check apsrtc available or not
        if (type == SortType.NOTHING) {
            onClickTime(TripState.UNSELECTED);
        } else {
            sort();
        }
        setTabEnabled("No result found");
    }

    /**
     * Shows val as the empty-list message when the adapter is missing or empty and no partner
     * trips exist, or an offers message under offer sort. In that case it also resets isReverse.
     * Every sort button is re-enabled either way. onFailureAPI passes the error text as val.
     */
    private void setTabEnabled(String val) {

        if (commonAdapter == null || commonAdapter.getCount() == 0) {
            if ((type != SortType.SORT_BY_OFFER) && (apsrtcTripList == null || apsrtcTripList.size() == 0) && (apsrtcSoldOutTripList == null || apsrtcSoldOutTripList.size() == 0)) {
                tripListView.setEmptyMessage(val);
            }

            if (type == SortType.SORT_BY_OFFER) {
                tripListView.setEmptyMessage("No Offers Available");
            }

            isReverse = false;
        }
        tripListView.setSortTimeEnabled(true);
        tripListView.setSortFareEnabled(true);
        tripListView.setSortSeatEnabled(true);
        tripListView.setSortRatingEnabled(true);
        tripListView.setSortOfferEnabled(true);
    }

    /**
     * Separate trip Available - soldout
     */
    private void separateTripList(List<TripList> list) {
        // Each trip goes into one of four buckets, chosen by partner id and by whether it has at
        // least one seat; a null list yields four empty buckets.
        availTripList = new ArrayList<TripList>();
        soldOutTripList = new ArrayList<TripList>();
        apsrtcTripList = new ArrayList<TripList>();
        apsrtcSoldOutTripList = new ArrayList<TripList>();

        int listCount = list != null ? list.size() : 0;
        for (int i = 0; i < listCount; i++) {
            TripList trp = list.get(i);
            if (trp.getTradingPartnerId() != null && trp.getTradingPartnerId().equals("apsrtcapi")) {
                if (trp.getASeats() < 1) {
                    apsrtcSoldOutTripList.add(trp);
                } else {
                    apsrtcTripList.add(trp);
                }

            } else {
                if (trp.getASeats() < 1) {
                    soldOutTripList.add(trp);
                } else {
                    availTripList.add(trp);
                }
            }
        }
    }

    /**
     * Builds the comparator for the active type and sorts each bucket in place. It then refills
     * the adapter in display order: expanded partner trips, then available trips (only promoted
     * ones under offer sort), then sold-out trips. The partner tab is enabled only when partner
     * trips exist and the sort is not by offer.
     */
    private void sort() {

        // The buckets are built by separateTripList; before the first list arrives there is
        // nothing to sort.
        if (availTripList == null) {
            return;
        }

        Comparator<TripList> comparator = null;

        switch (type) {
            case SORT_BY_TIME:
                comparator = new Comparator<TripList>() {
                    @Override
                    public int compare(TripList trip1, TripList trip2) {
                        if (isReverse) {
                            // Departure times are compared with Time.compare; isReverse swaps the
                            // arguments, putting later departures first.
                            return Time.compare(trip2.getdTimeAsTime(), trip1.getdTimeAsTime());
                        }
                        return Time.compare(trip1.getdTimeAsTime(), trip2.getdTimeAsTime());
                    }
                };
                break;

            case SORT_BY_MIN_FARE:
                comparator = new Comparator<TripList>() {
                    @Override
                    public int compare(TripList trip1, TripList trip2) {
                        // Ascending by each trip's minimum fare; ties keep their earlier order
                        // because Collections.sort is stable.
                        return Double.compare(trip1.getMinFare(), trip2.getMinFare());
                    }
                };
                break;

            case SORT_BY_MAX_FARE:
                comparator = new Comparator<TripList>() {
                    @Override
                    public int compare(TripList trip1, TripList trip2) {
                        // Arguments are swapped, so the highest maximum fare comes first.
                        return Double.compare(trip2.getMaxFare(), trip1.getMaxFare());
                    }
                };
                break;

            case SORT_BY_SEATS:
                comparator = new Comparator<TripList>() {
                    @Override
                    public int compare(TripList trip1, TripList trip2) {
                        if (isReverse) {
                            // By default more seats come first, so trips with 5 and 12 seats order
                            // as 12, 5; isReverse gives 5, 12.
                            return Integer.compare(trip1.getASeats(), trip2.getASeats());
                        }
                        return Integer.compare(trip2.getASeats(), trip1.getASeats());
                    }
                };
                break;

            case SORT_BY_RATING:
                comparator = new Comparator<TripList>() {
                    @Override
                    public int compare(TripList trip1, TripList trip2) {
                        if (isReverse) {
                            return Integer.compare(trip1.getAverageRating(), trip2.getAverageRating());
                        }
                        return Integer.compare(trip2.getAverageRating(), trip1.getAverageRating());
                    }
                };
                break;

            case SORT_BY_OFFER:
                comparator = new Comparator<TripList>() {
                    @Override
                    public int compare(TripList trip1, TripList trip2) {
                        // Offer fare strings are used only when both trips have one. Otherwise
                        // both fall back to minimum fare, or maximum fare when reversed, so a pair
                        // is always compared on the same kind of figure. The int casts drop
                        // fractions, so 449.9 compares as 449.
                        int minFare1 = 0;
                        int minFare2 = 0;
                        if (trip1.getPromotions() != null && trip1.getPromotions().getOfferFare() != null && trip2.getPromotions() != null && trip2.getPromotions().getOfferFare() != null) {
                            minFare1 = getOfferFare(trip1.getPromotions().getOfferFare());
                            minFare2 = getOfferFare(trip2.getPromotions().getOfferFare());
                        } else {
                            if (isReverse) {
                                minFare1 = (int) trip1.getMaxFare();
                                minFare2 = (int) trip2.getMaxFare();
                            } else {
                                minFare1 = (int) trip1.getMinFare();
                                minFare2 = (int) trip2.getMinFare();
                            }
                        }

                        if (isReverse) {
                            return Integer.compare(minFare2, minFare1);
                        }
                        return Integer.compare(minFare1, minFare2);
                    }
                };
                break;
        }

        // Partner buckets are sorted on every pass, whether or not the section is expanded.
        if (apsrtcTripList != null) {
            Collections.sort(apsrtcTripList, comparator);
        }

        if (apsrtcSoldOutTripList != null) {
            Collections.sort(apsrtcSoldOutTripList, comparator);
        }

        // Under offer sort the partner tab is always disabled; otherwise it is enabled when either
        // partner bucket has trips.
        if (type != SortType.SORT_BY_OFFER) {
            if (apsrtcTripList != null && apsrtcTripList.size() > 0) {
                tripListView.isApsrtcTabEnable(true);
            } else {
                if (apsrtcSoldOutTripList != null && apsrtcSoldOutTripList.size() > 0) {
                    tripListView.isApsrtcTabEnable(true);
                } else {
                    tripListView.isApsrtcTabEnable(false);
                }
            }
        } else {
            tripListView.isApsrtcTabEnable(false);
        }

        List<TripList> offerTriplist = new ArrayList<TripList>();
        List<TripList> otherTriplist = new ArrayList<TripList>();
        // Under offer sort only available trips that carry a promotion are sorted and shown.
        // Sold-out and partner trips are not added to the adapter in that mode.
        if (type == SortType.SORT_BY_OFFER && availTripList != null) {
            /**
             * For offer , Avilable seat trip list will have two types a. Offer
             * available b. No offer
             */
            List<TripList> list = availTripList;
            for (TripList trp : list) {
                if (trp.getPromotions() != null) {
                    offerTriplist.add(trp);
                } else {
                    otherTriplist.add(trp);
                }
            }

            if (offerTriplist.size() > 0) {
                Collections.sort(offerTriplist, comparator);
            }

        } else if (availTripList != null) {
            Collections.sort(availTripList, comparator);
        }

        if (soldOutTripList != null) {
            Collections.sort(soldOutTripList, comparator);
        }

        // The adapter is created on the first sort and attached to the view; later passes clear
        // and refill the same instance. Row positions used by the click listeners therefore always
        // index the current order.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TripList>(tripListView.getActivity(), this);
            tripListView.setListAdapter(commonAdapter);
        } else {
            commonAdapter.clear();
        }

        // Partner rows are added ahead of the other buckets only while the section is expanded.
        if (apsrtcTabClick) {
            if (type != SortType.SORT_BY_OFFER) {
                for (int i = 0; i < apsrtcTripList.size(); i++) {
                    commonAdapter.add(apsrtcTripList.get(i));
                }
                for (int i = 0; i < apsrtcSoldOutTripList.size(); i++) {
                    commonAdapter.add(apsrtcSoldOutTripList.get(i));
                }
            }
        }

        if (type == SortType.SORT_BY_OFFER) {
            for (int i = 0; i < offerTriplist.size(); i++) {
                commonAdapter.add(offerTriplist.get(i));
            }
        } else {
            for (int i = 0; i < availTripList.size(); i++) {
                commonAdapter.add(availTripList.get(i));
            }
        }

        if (type != SortType.SORT_BY_OFFER) {
            for (int i = 0; i < soldOutTripList.size(); i++) {
                commonAdapter.add(soldOutTripList.get(i));
            }
        }

        commonAdapter.notifyDataSetChanged();
        // After refilling, the list scrolls to the top and the empty message is set. It is "No
        // result found" only when the partner buckets are also empty, the offers message under
        // offer sort, and blank when only the partner section has trips.
        tripListView.setListToTop();

        if (commonAdapter == null || commonAdapter.getCount() == 0) {
            if ((type != SortType.SORT_BY_OFFER) && (apsrtcTripList == null || apsrtcTripList.size() == 0) && (apsrtcSoldOutTripList == null || apsrtcSoldOutTripList.size() == 0)) {
                tripListView.setEmptyMessage("No result found");
            } else if (type == SortType.SORT_BY_OFFER) {
                tripListView.setEmptyMessage("No Offers Available");
            } else {
                tripListView.setEmptyMessage("");
            }
        }else{
            tripListView.setEmptyMessage("");
        }
    }

    /**
     * Parses a slash-separated fare string and returns its lowest value, or its highest when
     * isReverse is set: "500/450/600" gives 450, or 600 when reversed. Each part must be an
     * integer string, because new Integer throws on anything else.
     */
    public int getOfferFare(String str) {
        String[] arrOf = str.split("/");
        int minOffeFare = 0;
        for (int i = 0; i < arrOf.length; i++) {
            if (i == 0) {
                minOffeFare = new Integer(arrOf[i]);
            } else {
                if (isReverse) {
                    if (minOffeFare < new Integer(arrOf[i])) {
                        minOffeFare = new Integer(arrOf[i]);
                    }
                } else {
                    if (minOffeFare > new Integer(arrOf[i])) {
                        minOffeFare = new Integer(arrOf[i]);
                    }
                }

            }

        }
        return minOffeFare;

    }

    /**
     * Entry method for filter
     */
    private List<TripList> getFilteredTrip(Object object) {
        // Applies the filters in sequence, each receiving the previous result; a null criterion
        // passes the list through unchanged. With no filter object, mainTripList itself is
        // returned rather than a copy.
        List<TripList> list = mainTripList;

        if (object != null) {
            Object[] objects = (Object[]) object;
            list = getTravelNameFilter((String) objects[0], list);
            list = getBusTypeFilter((String) objects[1], list);
            list = getBoardingPointsFilter((String) objects[2], list);
            list = getDropingPointsFilter((String) objects[3], list);
            list = getTrackingFilter((String) objects[4], list);
        }

        return list;
    }

    /**
     * Filter - 1 Process by travelsName
     */
    private List<TripList> getTravelNameFilter(String travelName, List<TripList> primaryList) {
        // The criterion is a comma-bracketed list such as ",Alpha,Beta,". A trip matches when ","
        // plus its travels name plus "," occurs in it, which keeps "Alp" from matching "Alpha". An
        // empty input list is returned as is.
        if (travelName != null) {
            int len = primaryList.size();
            if (len > 0) {
                List<TripList> filterList = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    TripList tripList = primaryList.get(i);
                    if (travelName.indexOf("," + tripList.getTravelsName() + ",") > -1) {
                        filterList.add(tripList);
                    }
                }
                return filterList;
            }
        }
        return primaryList;
    }

    /**
     * Filter - 2 Process by bus type & multiple condition process
     */
    private List<TripList> getBusTypeFilter(String busType, List<TripList> primaryList) {
        // Codes arrive comma-bracketed, so split yields an empty first element and the loops start
        // at index 1. Trip codes are '|'-separated and wrapped in '|' so that only whole codes
        // match.
        if (busType != null && primaryList.size() > 0) {
            List<TripList> tempList = new ArrayList<>(primaryList);
            List<TripList> filterList = new ArrayList<>();
            String[] splitArr = busType.split(",");
            int len = splitArr.length;
            String strCond01 = (busType.contains("ST03") && busType.contains("ST02")) ? "ST01" : null;
            String strCond02 = (busType.contains("ST05")) ? "pushBack" : null;

            // When both ST03 and ST02 are requested, a trip matches if its code contains any
            // requested code. A matched trip moves from tempList to filterList so it is added
            // once. Unless ST05 is also requested, trips carrying ST05 are removed without being
            // kept. k advances only on a miss because remove shifts the next trip into slot k.
            if (strCond01 != null && strCond01.equalsIgnoreCase("ST01")) {
                for (int i = 1; i < len; i++) {
                    if (tempList.size() > 0) {
                        for (int k = 0; tempList.size() > k; ) {
                            String busCode = tempList.get(k).getBusTypeCode();
                            if (("|" + busCode + "|").indexOf("|" + splitArr[i] + "|") > -1) {
                                if (strCond02 != null && strCond02.equalsIgnoreCase("pushBack")) {
                                    filterList.add(tempList.get(k));
                                    tempList.remove(k);
                                } else {
                                    if (!("|" + busCode + "|").contains("|ST05|")) {
                                        filterList.add(tempList.get(k));
                                        tempList.remove(k);
                                    } else {
                                        tempList.remove(k);
                                    }
                                }
                            } else {
                                k++;
                            }
                        }
                    } else {
                        break;
                    }
                }
            } else {
                // Otherwise all requested codes must match. codeArr gains ST01 when ST03 or ST02
                // is requested, and a trip is kept when its match count equals the number of
                // requested codes. For ",CC01,ST03," two matches are needed, so "CC01|ST03" and
                // "CC01|ST01" both score two and pass.
                String[] codeArr = ((busType.contains("ST03") || busType.contains("ST02")) ? (busType + "ST01,") : busType).split(",");

                for (int i = 0; i < tempList.size(); i++) {
                    TripList tripList = tempList.get(i);
                    String busCode = tripList.getBusTypeCode();
                    int count = 0;
                    for (int g = 1; g < codeArr.length; g++) {
                        if (("|" + busCode + "|").indexOf("|" + codeArr[g] + "|") > -1) {
                            count++;
                        }
                    }
                    if ((splitArr.length - 1) == count) {
                        filterList.add(tempList.get(i));
                    }
                }
            }

            return filterList;
        }
        return primaryList;
    }

    /**
     * Filter-3 Process by boarding points
     */
    private List<TripList> getBoardingPointsFilter(String boardingPoint, List<TripList> primaryList) {
        // Keeps trips whose boarding map has any requested point name as a key. Matched trips
        // leave tempList so none is added twice. The result is grouped by the order of the
        // requested points, not the input order.
        if (boardingPoint != null && primaryList.size() > 0) {
            String[] splitArr = boardingPoint.split(",");
            List<TripList> tempList = new ArrayList<>(primaryList);
            List<TripList> filterList = new ArrayList<>();
            for (int i = 1; i < splitArr.length; i++) {
                if (tempList.size() > 0) {
                    for (int k = 0; tempList.size() > k; ) {
                        Map<String, SpList> boardingMap = tempList.get(k).getBoardingMap();
                        if (boardingMap != null && boardingMap.get(splitArr[i]) != null) {
                            filterList.add(tempList.get(k));
                            tempList.remove(k);
                        } else {
                            k++;
                        }
                    }
                } else {
                    break;
                }
            }
            return filterList;
        }
        return primaryList;
    }

    /**
     * Process by dropping points
     */
    private List<TripList> getDropingPointsFilter(String droppingPoint, List<TripList> primaryList) {
        // Same scheme as the boarding filter, but matches by substring in the trip's dropping
        // points string. A requested name contained in a longer name therefore also matches.
        if (droppingPoint != null && primaryList.size() > 0) {
            String[] splitArr = droppingPoint.split(",");
            List<TripList> tempList = new ArrayList<>(primaryList);
            List<TripList> filterList = new ArrayList<>();
            for (int i = 1; i < splitArr.length; i++) {
                if (tempList.size() > 0) {
                    for (int k = 0; tempList.size() > k; ) {
                        if (tempList.get(k).getDroppingPoints() != null && tempList.get(k).getDroppingPoints().indexOf(splitArr[i]) > -1) {
                            filterList.add(tempList.get(k));
                            tempList.remove(k);
                        } else {
                            k++;
                        }
                    }
                } else {
                    break;
                }
            }
            return filterList;
        }
        return primaryList;
    }

    /**
     * Process mobile tracking
     */
    private List<TripList> getMobileTrackingFilter(String mticketVal, List<TripList> primaryList) {
        if (mticketVal != null) {
            int len = primaryList.size();
            if (len > 0) {
                List<TripList> filterList = new ArrayList<>();
                if (mticketVal.compareTo("Both") != 0) {
                    boolean b = (mticketVal.equals("Yes")) ? true : false;
                    for (int i = 0; i < len; i++) {
                        TripList tripList = primaryList.get(i);
                        if (tripList.isMTicketAvailable() == b) {
                            filterList.add(tripList);
                        }
                    }
                    return filterList;
                }
            }
        }
        return primaryList;
    }

    /**
     * Process tracking
     */
    private List<TripList> getTrackingFilter(String trackVal, List<TripList> primaryList) {
        // "Yes" keeps trips with tracking and any other value except "Both" keeps trips without
        // it. "Both", null or an empty list returns the input unchanged.
        if (trackVal != null) {
            int len = primaryList.size();
            if (len > 0) {
                List<TripList> filterList = new ArrayList<>();
                if (trackVal.compareTo("Both") != 0) {
                    boolean b = (trackVal.equals("Yes")) ? true : false;
                    for (int i = 0; i < len; i++) {
                        TripList tripList = primaryList.get(i);
                        if (tripList.isTrackingAvailable() == b) {
                            filterList.add(tripList);
                        }
                    }
                    return filterList;
                }
            }
        }
        return primaryList;
    }

    /**
     * Binds one trip to a recycled or newly inflated row. The layout's root view must implement
     * ITripListRowView for the cast below to work.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, TripList item, int resourceId) {
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.inflater_trip_row_3, null);
        }
        ITripListRowView iTripListRowView = (ITripListRowView) convertView;

        // Partner rows append the service number in brackets, or empty brackets when it is
        // missing.
        if (item.getTradingPartnerId() != null && item.getTradingPartnerId().equals("apsrtcapi")) {
            iTripListRowView.setTravelsName((item.getTravelsName() + " (" + (item.getServiceNumber() == null ? "" : item.getServiceNumber()) + ")"));
        } else {
            iTripListRowView.setTravelsName(item.getTravelsName());
        }
        iTripListRowView.setBusType(item.getBusType());
        iTripListRowView.setTracking(item.getTracking());
        iTripListRowView.setHours(item.getTravelTime());

        // Fares are joined with '/', so [450, 600] becomes "450/600".
        int fareArr[] = item.getFare();
        String smartCardOfferPrice = "";
        String fareStr = "";
        for (int i = 0, len = fareArr.length; i < len; i++) {
            if (i == 0) {
                fareStr = String.valueOf(fareArr[i]);
            } else {
                fareStr = fareStr + "/" + String.valueOf(fareArr[i]);
            }
        }
      /* To show SmartCard offer price*/
        if (promoValid) {
            // FLAT or FIXED subtracts promoValue from each fare. PERCENTAGE subtracts fare ×
            // percent / 100 in integer arithmetic: 555 at 10 gives 5550 / 100 = 55 and shows 500.
            // Any other unit adds nothing, leaving the promo string empty.
            String offerFareSpilt[] = fareStr.split("/");
            List<Integer> promoOfferValue = new ArrayList<>();
            for (String offerFre : offerFareSpilt) {
                if (promoUnit != null && (promoUnit.equalsIgnoreCase("FLAT") || promoUnit.equalsIgnoreCase("FIXED"))) {
                    promoOfferValue.add(Integer.parseInt(offerFre) - (int) promoValue);

                } else if (promoUnit != null && promoUnit.equalsIgnoreCase("PERCENTAGE")) {
                    int value = (Integer.parseInt(offerFre) * ((int) promoValue) / 100);
                    promoOfferValue.add(Integer.parseInt(offerFre) - value);
                }
            }
            for (int i = 0; i < promoOfferValue.size(); i++) {
                smartCardOfferPrice += promoOfferValue.get(i);

                if (i != promoOfferValue.size() - 1) {
                    smartCardOfferPrice += "/";
                }
            }
            iTripListRowView.setPromoOfferDeal(promoUnit, promoValue, "Promo offer");
            iTripListRowView.setPromoOfferValue(smartCardOfferPrice);

        }
      /* To show SmartCard offer price*/
        iTripListRowView.setFare(fareStr,promoValid);

        // Offer text is gray on sold-out rows. FLAT offers go to setOfferWithRsType and PERCENTAGE
        // offers to setOfferWithType, with " Max: n" appended when a positive cap exists.
        boolean offer;
        if (null != item.getPromotions()) {
            offer = true;
            iTripListRowView.enableDisableOffer(offer,promoValid);

            if (item.getASeats() == 0) {
                iTripListRowView.setOfferFareColor(doveGray65);
            } else {
                iTripListRowView.setOfferFareColor(hotCinnamon);
            }

            int offerValue = 0;
            if (null != item.getPromotions().getOfferValue()) {
                offerValue = item.getPromotions().getOfferValue();
            }
            String maxValue = "";
            if (null != item.getPromotions().getMaxValue() && item.getPromotions().getMaxValue() > 0) {
                maxValue = " Max: " + item.getPromotions().getMaxValue().toString();
            }
            if (item.getPromotions().getOfferType().equals("FLAT")) {
                iTripListRowView.setOfferWithRsType(offerValue + " " + maxValue);
            } else if (item.getPromotions().getOfferType().equals("PERCENTAGE")) {
                iTripListRowView.setOfferWithType(offerValue + "% " + maxValue);
            }

            /* To show SmartCard offer price*/
            if(promoValid && item.getPromotions().getOfferFare() != null) {
                // Applies the promo on top of the offer fare. The percentage product is computed
                // as an int before widening to float, so Math.round has no fraction to round: 555
                // at 10 percent gives 55 and then 500. An unknown unit adds the promotion's offer
                // value for each part.
                String offerFareSpilt[] = item.getPromotions().getOfferFare().split("/");
                Logger.logInfo("API","offerFareSpilt >> "+offerFareSpilt.toString());
                List<Integer> promoOfferValue = new ArrayList<>();
                for (String offerFre : offerFareSpilt) {
                    if (promoUnit != null && (promoUnit.equalsIgnoreCase("FLAT") || promoUnit.equalsIgnoreCase("FIXED"))) {
                        promoOfferValue.add(Integer.parseInt(offerFre) - (int)promoValue);
                    } else if (promoUnit != null && promoUnit.equalsIgnoreCase("PERCENTAGE")) {
                        float value = (Integer.parseInt(offerFre) * ((int) promoValue) / 100);
                        promoOfferValue.add((int) Math.round(Integer.parseInt(offerFre) - value));
                    }else {
                        promoOfferValue.add((int) item.getPromotions().getOfferValue());
                    }
                }
                String promoOfferValueStr="";
                if(promoOfferValue.size()>0) {
                    for (int i = 0; i < promoOfferValue.size(); i++) {
                        promoOfferValueStr += promoOfferValue.get(i);

                        if (i != promoOfferValue.size() - 1) {
                            promoOfferValueStr += "/";
                        }
                    }
                }
                Logger.logInfo("API","promoOfferValue >> "+promoOfferValueStr);
                iTripListRowView.setPromoOfferDeal(promoUnit, promoValue, " + Promo offer");
                iTripListRowView.setPromoOfferValue(String.valueOf(promoOfferValueStr));
            }
            /* To show SmartCard offer price*/
            iTripListRowView.setOfferFare(item.getPromotions().getOfferFare(),promoValid);
        } else {
            offer = false;
            iTripListRowView.enableDisableOffer(offer,promoValid);
        }

        // Departure is parsed with an HH:mm pattern and arrival with a full date-time pattern; a
        // missing value shows "-".
        String departureTime = item.getDTime();
        if (null == departureTime) {
            iTripListRowView.setDepartureTime("-");
        } else {
            iTripListRowView.setDepartureTime(Utils.getOrdinaryTime(departureTime, "HH:mm"));
        }

        String arrivalTime = item.getArrivalTime();

        if (null == arrivalTime) {
            iTripListRowView.setArrivalTime("-");
        } else {
            iTripListRowView.setArrivalTime(Utils.getOrdinaryTime(arrivalTime, "yyyy/MM/dd HH:mm"));
        }

        iTripListRowView.setMobileTicketEnabled(item.isMTicketAvailable());
        iTripListRowView.setTrackingEnabled(item.isTrackingAvailable());
        // Ratings are made visible for every row first and hidden again for partner rows, because
        // a recycled row may come from either kind.
        iTripListRowView.visibleRatings();

        iTripListRowView.boardingText("Select Origin");
        iTripListRowView.destinationText("Select Destination");
        // Partner rows swap ratings for origin and destination selectors wired to clickListener,
        // and show the chosen point names once picked. Other rows show ratings and hide the
        // selectors.
        if (item.getTradingPartnerId() != null && item.getTradingPartnerId().equals("apsrtcapi")) {
            iTripListRowView.invisibleRatings();
            iTripListRowView.visibleFromTO(clickListener);
            if (item.getBoardingPoints() != null && item.getBoardingPoints().trim().length() > 0) {
                iTripListRowView.boardingText(item.getBoardingPoints());
            }

            if (item.getDroppingPointsApsrtc() != null && item.getDroppingPointsApsrtc().trim().length() > 0) {
                iTripListRowView.destinationText(item.getDroppingPointsApsrtc());
            }


        } else {
            applyRatings(iTripListRowView, item.getRatings(), item.getAverageRating());
            iTripListRowView.inVisibleFromTO();
        }

        // Both branches set the label, background and colours, so a recycled row does not keep the
        // previous trip's seat styling.
        int aSeats = item.getASeats();
        iTripListRowView.setAvailableSeats("" + aSeats);
        if (aSeats == 0) {
            iTripListRowView.setAvailableLabel("Sold Out");
            iTripListRowView.setBackground(R.drawable.trip_item_sold_out_bg);
            iTripListRowView.setTravelColor(doveGray65);
            iTripListRowView.setFareColor(doveGray65);
            iTripListRowView.setAvailableSeatsColor(doveGray65);
            iTripListRowView.setAvailableLabelColor(emperor);
            iTripListRowView.setAvailableRightDrawable(0);

        } else {
            iTripListRowView.setAvailableLabel("Seats");
            iTripListRowView.setBackground(R.drawable.trip_item_bg);
            iTripListRowView.setTravelColor(black);
            iTripListRowView.setFareColor(hotCinnamon);
            iTripListRowView.setAvailableSeatsColor(black);
            iTripListRowView.setAvailableLabelColor(doveGray65);
        }

        // In favourites mode the availability block is replaced by the toggle, which reflects the
        // trip's current favourite flag.
        if (fromAddFavourite) {
            iTripListRowView.hideAvailable();
            iTripListRowView.showAddFavourite(addFavClickListener, item.isAddedToFavourite());
        }

        return convertView;
    }

    /**
     * Shows the mean of the three sub-ratings to one decimal, so 4, 4 and 3 give "3.7". The
     * truncated integer mean, 11 / 3 = 3, is passed as the background key. The bar itself uses the
     * trip's separate average rating.
     */
    private void applyRatings(ITripListRowView iTripListRowView, Rating ratings, int averageRating) {
        int punctuality = ratings.getPunctuality();
        int staffBehavior = ratings.getStaffBehavior();
        int busQuality = ratings.getBusQuality();
        double avgOfRatings = ((Double.valueOf(punctuality) + Double.valueOf(staffBehavior) + Double.valueOf(busQuality)) / 3);
        DecimalFormat format = new DecimalFormat("#0.0");
        iTripListRowView.setratings("" + (Double.parseDouble(format.format(avgOfRatings))));
        iTripListRowView.updateRating_back_ground("" +
                ((Integer.valueOf(punctuality) + Integer.valueOf(staffBehavior) + Integer.valueOf(busQuality)) / 3));

        iTripListRowView.updateRating(averageRating, getRatingBarProgressDrawable(resources, averageRating));
        iTripListRowView.updateStaffBg(getRatingIconsBgColor(staffBehavior, STAFF_PREFIX));
        iTripListRowView.updateBusBg(getRatingIconsBgColor(busQuality, BUS_PREFIX));
        iTripListRowView.updatePunctualBg(getRatingIconsBgColor(punctuality, PUNCTUALITY_PREFIX));
    }

    /**
     * Builds three layer ids: two gray layers and a third coloured by the integer part of the
     * rating, so 3.8 becomes 3 and selects star_light_or.
     */
    private Drawable getRatingBarProgressDrawable(Resources resources, float rating) {
        int progressDrawables[] = new int[3];
        progressDrawables[0] = R.drawable.gray;
        progressDrawables[1] = R.drawable.gray;
        switch ((int) rating) {
            case RED:
                progressDrawables[2] = R.drawable.red;
                break;
            case ORANGE:
                progressDrawables[2] = R.drawable.orange;
                break;
            case LIGHT_ORANGE:
                progressDrawables[2] = R.drawable.star_light_or;
                break;
            case LIGHT_GREEN:
                progressDrawables[2] = R.drawable.star_light_gr;
                break;
            case GREEN:
                progressDrawables[2] = R.drawable.green;
                break;
            default:
                progressDrawables[2] = R.drawable.gray;
                break;
        }
        return Utils.buildRatingBarDrawables(resources, progressDrawables);
    }

    /**
     * Maps a sub-rating to a key: above 3 gives "_on", exactly 3 "_on_orange", 1 or 2 "_on_red",
     * and 0 or less "_off". For example staff 3 gives "staff_on_orange".
     */
    private String getRatingIconsBgColor(int value, String prefix) {
        return (value > 3) ?
                (prefix + "_on") : ((value > 2) ? (prefix + "_on_orange") : ((value > 0) ? (prefix + "_on_red") : (prefix + "_off")));
    }

    /**
     * The connection is checked before the date moves, so an offline tap on next or previous
     * leaves the stored date unchanged. fromStation and toStation must already be set.
     */
    private void callTripList(int days) {
        if (Utils.checkConnection(tripListView.getConnectivityManager())) {
            tripListView.showProgressbar();
            TripRequestDTO tripRequestDTO = new TripRequestDTO();
            tripRequestDTO.setOriginID(fromStation.getsId() + "");
            tripRequestDTO.setDestinationID(toStation.getsId() + "");
            tripRequestDTO.setTravelDate(getUpdatedDate(days));
            tripListModel.getTripList(tripRequestDTO);
        } else {
            tripListView.showMessage("No network connection found");
        }
    }

    /**
     * Moving back re-enables next and moving forward re-enables previous, before the new date is
     * derived from the singleton's selected date. The new date disables previous when it is today
     * and next when it is the singleton's last date; 0 checks both. It is stored as yyyy-MM-dd,
     * shown in long form and returned as dd/MM/yyyy for the request.
     */
    private String getUpdatedDate(int days) {
        switch (days) {
            case -1:
                if (!tripListView.isNextDateEnabled()) {
                    tripListView.setNextDateEnabled(true);
                }
                break;
            case 1:
                if (!tripListView.isPrevDateEnabled()) {
                    tripListView.setPrevDateEnabled(true);
                }
                break;
        }

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        Date date = Utils.getNextOrPreviousDate(ticketGoose.getSelectedDate(), days, "yyyy-MM-dd");

        switch (days) {
            case -1:
                if (Utils.getTodayDate().equals(date)) {
                    tripListView.setPrevDateEnabled(false);
                }
                break;
            case 0:
                if (Utils.getTodayDate().equals(date)) {
                    tripListView.setPrevDateEnabled(false);
                }
                if (ticketGoose.getLastDate().equals(date)) {
                    tripListView.setNextDateEnabled(false);
                }
                break;
            case 1:
                if (ticketGoose.getLastDate().equals(date)) {
                    tripListView.setNextDateEnabled(false);
                }
                break;
        }

        String selectedDate = Utils.getDateStringFromMS(date.getTime(), "yyyy-MM-dd");
        ticketGoose.setSelectedDate(selectedDate);
        tripListView.setDate(Utils.getFormattedDateString(selectedDate, "EEE d, MMM'' yyyy", "yyyy-MM-dd"));
        return Utils.getFormattedDateString(selectedDate, "dd/MM/yyyy", "yyyy-MM-dd");
    }

    /**
     * A null list leaves the current results in place; otherwise it replaces mainTripList and
     * reruns filtering and sorting.
     */
    @Override
    public void onSuccessfulAPI(List<TripList> tripList) {
        tripListView.dismissProgessbar();
        if (null != tripList) {
            mainTripList = tripList;
            applyFilter();
        }

    }

    /**
     * Clears the rows and shows the exception text as the empty message, unless partner buckets
     * from an earlier list are non-empty; under offer sort the offers message is shown instead.
     */
    @Override
    public void onFailureAPI(CustomException ex) {
        if (null != commonAdapter) {
            commonAdapter.clear();
        }
        setTabEnabled(ex.getException());
        tripListView.dismissProgessbar();
    }

    /**
     * Uses the schedule id that onClickTripItem stored in the singleton. On success the details go
     * to seat selection under SEAT_SELECTION_REQUEST_CODE, together with any restored boarding
     * point.
     */
    private void callBusMapAPI() {
        tripListView.showProgressbar();
        tripDetailsModel = new TripDetailsModel(new IAPIListener<TripDetailsResponseDTO>() {
            @Override
            public void onSuccessfulAPI(TripDetailsResponseDTO data) {
                tripListView.dismissProgessbar();
                Bundle bundle = new Bundle();
                bundle.putSerializable("busMap", data);
                if(selectedBoardingPoint != null) {
                    bundle.putString("selectedBoardingPoint", selectedBoardingPoint);
                }
                tripListView.navigateToSeatSelection(SEAT_SELECTION_REQUEST_CODE, bundle);
            }

            @Override
            public void onFailureAPI(CustomException ex) {
                tripListView.dismissProgessbar();
                tripListView.showMessage(ex.getException());
            }
        });

        tripDetailsModel.getTripDetails();
    }

    @Override
    public void onClickApsrtcTab() {
        // Toggles the partner section and its +/- marker, then reruns applyFilter so the adapter
        // is rebuilt with or without partner trips.
        apsrtcTabClick = !apsrtcTabClick;
        if (apsrtcTabClick) {
            tripListView.setAp_arrow("-");
        } else {
            tripListView.setAp_arrow("+");
        }

        applyFilter();
    }

    @Override
    public void setSelected(int resourceDrawable, View view, View arrowView) {
        view.setBackgroundResource(resourceDrawable);
        view.setSelected(false);
    }

    /**
     * Bundle-less resume: tries the referral with a different source tag, and does not refresh
     * promo values or refetch trips.
     */
    @Override
    public void onResume() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();


        try {
            if (Utils.checkConnection(tripListView.getConnectivityManager())) {
                if (ticketGoose != null) {
                    if (ticketGoose.getRefferCode() != null) {

                        tripListView.callRefferNavigation(TicketGoose.getTicketGoose().getRefferCode(),"and_bus_home");

                    }
                }
            }

        }catch (Exception e){

        }



    }

    @Override
    public void setBackgroundFromDrawable(View view, int drawable) {
        view.setBackgroundResource(drawable);
        view.setSelected(false);
    }

    /**
     * Public entry point that reruns the full filter, bucket and sort pipeline on the current
     * mainTripList.
     */
    @Override
    public void Apply_filter() {
        applyFilter();
    }

    /**
     * Fills the partner tab summary from partner trips with at least one seat: bus and seat
     * totals, earliest departure and the range of first fares. If only sold-out partner trips
     * exist, the tab is still enabled with the default values; sort, which runs afterwards, makes
     * the final enable call.
     */
    public void checkApsrtcAvailable(List<TripList> list) {
        boolean isPacketAvailable = false;
        if (list != null) {
            for (TripList trp : list) {
                if (trp != null && trp.getTradingPartnerId() != null && trp.getTradingPartnerId().equals("apsrtcapi")) {
                    isPacketAvailable = true;
                    break;
                }
            }
        }

        if (isPacketAvailable) {
            tripListView.isApsrtcTabEnable(true);
            int totalBus = 0;
            int totalSeats = 0;
            String onwardTime = null;
            Float min = null;
            Float max = null;
            for (TripList trp : list) {
                if (trp.getTradingPartnerId() != null && trp.getTradingPartnerId().equals("apsrtcapi") && trp.getASeats() > 0) {
                    totalSeats = totalSeats + trp.getASeats();
                    totalBus = totalBus + 1;

                    /*Onward time*/
                    if (onwardTime == null) {
                        onwardTime = trp.getDTime();
                    }

                    // Times are compared as numbers with the colon removed, so "09:30" counts as
                    // 930 and "14:05" as 1405.
                    int tempOn = new Integer(trp.getDTime().replace(":", ""));
                    int currentOn = new Integer(onwardTime.replace(":", ""));
                    if (tempOn < currentOn) {
                        onwardTime = trp.getDTime();
                    }

                    /*Minimum & maximum*/
                    Float curFare = new Float(trp.getFare()[0]);

                    // Only each trip's first fare counts. The first qualifying trip seeds both min
                    // and max before the comparisons.
                    if (min == null) {
                        min = curFare;
                    }

                    if (max == null) {
                        max = curFare;
                    }

                    if (curFare < min) {
                        min = curFare;
                    } else if (curFare > max) {
                        max = curFare;
                    }
                }
            }

            // Defaults apply when no partner trip has seats, giving "12:00 AM" and a price range
            // of 0 to 0.
            if (onwardTime == null) {
                onwardTime = "00:00";
            }

            if (min == null) {
                min = 0f;
            }

            if (max == null) {
                max = 0f;
            }

            // Converts 24-hour time to 12-hour time: "14:05" gives "2:05 PM ", "12:10" gives
            // "12:10 PM ", "00:45" gives "12:45 AM " and "09:15" gives "09:15 AM ".
            String onTime = "";
            if (new Integer(onwardTime.split(":")[0]) > 12) {
                onTime = (new Integer(onwardTime.split(":")[0]) - 12) + ":" + onwardTime.split(":")[1] + " PM ";
            } else if (new Integer(onwardTime.split(":")[0]) == 12) {
                onTime = onwardTime + (" PM ");
            } else if (new Integer(onwardTime.split(":")[0]) == 0 || new Integer(onwardTime.split(":")[0]) == 0) {
                onTime = "12" + ":" + onwardTime.split(":")[1] + " AM ";
            } else {
                onTime = onwardTime + (" AM ");
            }


            tripListView.setAp_onwardtime(onTime + " Onwards");
            tripListView.setAp_buses(totalBus + " buses, " + totalSeats + " Seats Available");
            tripListView.setAp_price_from(" " + min.intValue());
            tripListView.setAp_price_to(" " + max.intValue());
        } else {
            tripListView.isApsrtcTabEnable(false);
        }
    }

    /**
     * Applies the popup choice to the row remembered in currPosition: 84 sets the boarding point
     * and 85 the dropping point. It keeps the index for preselection and the name before "  -  "
     * for display and for the map lookup in onClickTripItem.
     */
    @Override
    public void onSelectedListener(SpinnerDTO selectedItem, int requestCode, int position) {
        TripList trip = commonAdapter.getItem(currPosition);
        if (84 == requestCode) {
            trip.setSelectedBoardingPosition(position);
            trip.setBoardingPoints(selectedItem.getValue().split("  -  ")[0]);
            commonAdapter.notifyDataSetChanged();
        } else if (85 == requestCode) {
            trip.setSelectedDestinationPosition(position);
            trip.setDroppingPointsApsrtc(selectedItem.getValue().split("  -  ")[0]);
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same conversion as the partner summary without the trailing space, so "18:30" gives "6:30
     * PM". The text before the first colon must parse as an integer.
     */
    public String formatTime(String time) {
        if (new Integer(time.split(":")[0]) > 12) {
            return (new Integer(time.split(":")[0]) - 12) + ":" + time.split(":")[1] + " PM";
        } else if (new Integer(time.split(":")[0]) == 12) {
            return time + (" PM");
        } else if (new Integer(time.split(":")[0]) == 0 || new Integer(time.split(":")[0]) == 0) {
            return "12" + ":" + time.split(":")[1] + " AM";
        } else {
            return time + (" AM");
        }
    }

}
