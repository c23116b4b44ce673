/*
 * Drives the home bus-booking screen: it keeps the chosen origin, destination and travel date in a
 * small map and turns search, swap and bus-near-me on or off from it. On create it restores
 * stations from the TicketGoose singleton and starts a station timestamp check. The station model
 * reports back through the callbacks below, which sync the Today/Tomorrow chips and may show
 * one-time popups. Trip list, bus-near-me and trackable-booking calls run through model classes,
 * and their results go back to the view as navigation bundles or through the singleton. It also
 * runs mobile OTP verification (followed by a profile update and image upload), trip rating and
 * the offer carousel, sharing flags with the singleton throughout.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CalendarAdapter;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.adapter.CommonPagerAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.BusNearMeModel;
import com.hm.ticketgoose.model.MyBookingModel;
import com.hm.ticketgoose.model.OfferDetailsModel;
import com.hm.ticketgoose.model.RatingsModel;
import com.hm.ticketgoose.model.ReadAutoOtpModel;
import com.hm.ticketgoose.model.StationListModel;
import com.hm.ticketgoose.model.TripListModel;
import com.hm.ticketgoose.model.UserProfileModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnOfferDetailsModelListener;
import com.hm.ticketgoose.model.apilistener.OnReadAutoOtpModelListener;
import com.hm.ticketgoose.model.apilistener.OnStationListModelListener;
import com.hm.ticketgoose.model.apilistener.OnUserProfileListener;
import com.hm.ticketgoose.model.db.DBHelper;
import com.hm.ticketgoose.model.dto.request_dto.BusNearMeRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.SaveRatingsRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.TripRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.APIStatusDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusNearMeResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyBookingResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.OfferDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.OfferListDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.TrackableTripDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.model.dto.response_dto.VerifyMobileNoResponseDTO;
import com.hm.ticketgoose.model.imodel.IMyBookingModel;
import com.hm.ticketgoose.model.imodel.IOfferDetailsModel;
import com.hm.ticketgoose.model.imodel.IRatingsModel;
import com.hm.ticketgoose.model.imodel.IStationListModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IBookTicketsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BookTicketsView;
import com.hm.ticketgoose.view.iview.OnGetObjectInstantiate;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.widgets.CallChatPopup;
import com.hm.ticketgoose.view.widgets.ICalendarView;
import com.hm.ticketgoose.view.widgets.IShowOfferListener;
import com.hm.ticketgoose.view.widgets.RatingDialog;
import com.hm.ticketgoose.view.widgets.RatingDialogListener;
import com.hm.ticketgoose.view.widgets.ReadAutoOtpListener;
import com.hm.ticketgoose.view.widgets.NewSignInReadAutoOtpPopup;
import com.hm.ticketgoose.view.widgets.ShowOfferPopUp;
import com.squareup.picasso.Picasso;

import in.netcore.smartechfcm.LifecycleTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookTicketsPresenter implements Constants,IAPIListener<MyBookingResponseDTO>,OnStationListModelListener,OnUserProfileListener,
        IBookTicketsPresenter,OnGetObjectInstantiate<OfferListDTO>,OnGetViewListener<BookingDetailsResponseDTO>{

    /**
     * Only these three keys are ever written to validatedData, so reaching a size equal to
     * maxValidateCount means origin, destination and date are all present.
     */
    private static final String KEY_ORIGIN = "origin";
    private static final String KEY_DATE = "date";
    private static final String KEY_DESTINATION = "destination";
    /**
     * Both callTripListAPI and the bus-near-me fallback navigate with this same request code.
     */
    private static final int TRIPLIST_REQUEST_CODE = 43;
    /**
     * ORIGIN, DESTINATION and TRAVEL_DATE are the request codes handed to navigateToStation and
     * showCalendar, and onGetResult switches on them to handle the returned value.
     */
    private static final int ORIGIN = 1;
    private static final int DESTINATION = 2;
    private static final int TRAVEL_DATE = 3;
    private static final int HISTORY = 4;
    private static final int UPCOMING = 1;
    /**
     * Used in several roles: as the booking type string "1" for the trackable-booking search, and
     * as the calendarfrom and favouriteFrom bundle values.
     */
    private static final int TYPE = 1;
    private static final int BUS_TRACKING_REQUEST_CODE = 52;
    /**
     * Both models receive this presenter as their listener in the constructor, so their results
     * arrive through the callback methods on this class.
     */
    private IStationListModel stationListModel;
    private IMyBookingModel myBookingModel;
    private BookTicketsView bookTicketsView;
    /**
     * This list instance is also handed to listAdapter in onCreateBookTickets and wrapped by
     * showTrips, so additions made here are what both of them see.
     */
    private List<BookingDetailsResponseDTO> trackingTrips = new ArrayList<BookingDetailsResponseDTO>();
    private LayoutInflater layoutInflater;
    /**
     * Maps KEY_ORIGIN and KEY_DESTINATION to station ids as strings and KEY_DATE to the displayed
     * date string; canEnableSearch reads only its size.
     */
    private Map<String, String> validatedData;
    /**
     * Equals the number of distinct keys written, which is three; changing the set of keys
     * requires changing this count to match.
     */
    private int maxValidateCount = 3;
    public GregorianCalendar month,itemmonth;// calendar instances.
    private CalendarAdapter adapter;// adapter instance
    AnimationDrawable animationDrawable;
    private ICalendarView calendarView;
    private TrackableTripDTO trackableTripDTO;
    private CommonAdapter<BookingDetailsResponseDTO> listAdapter;
    private AlertDialog gpsDialog;
    private CommonPagerAdapter<OfferListDTO> offerListAdapter;
    /**
     * One list instance shared by offerListAdapter and every ShowOfferPopUp, so loadOfferList must
     * mutate it in place rather than replace it.
     */
    private List<OfferListDTO> offerListDTOList = new ArrayList<OfferListDTO>();
    /**
     * Set when an offer page is tapped and cleared only by the popup's close callback, so only one
     * offer popup opens at a time.
     */
    private boolean isOfferPopClicked;
    ShowOfferPopUp showOfferPopUp;
    /**
     * One indicator per offer page, built by setUiPageViewController; onPageSelected indexes into
     * it, so it must exist before paging events arrive.
     */
    private ImageView[] dots;
    private int dotsCount;
    private RatingDialog ratingDialog;
    /**
     * Hold the levels produced by ratingCalc (1, 3 or 5) so that requestSaveRatings can read them
     * after onClickDone converts the raw stars.
     */
    private int staffRating;
    private int puncRating;
    private int busRating;
    NewSignInReadAutoOtpPopup readAutoOtpPopup;
    /**
     * Restored from the "tripRate" saved-state entry; onMobileNoVerifyPopup shows the rating
     * dialog only when it equals SplashPage or SignInPage, ignoring case.
     */
    String tripRateShow;
    /**
     * The profile rebuilt with the newly verified mobile number; it is kept until the server
     * confirms the edit, and showSuccess then stores it in the singleton.
     */
    UserProfileDTO userProfileDTO1;
    Location location;
    int tripRatePopupCount;

    /**
     * Rating levels: ratingCalc only ever returns RED, LIGHT_ORANGE or GREEN (1, 3 or 5), and
     * these values are sent to the server.
     */
    private static final int RED = 1;
    private static final int ORANGE = 2;
    private static final int LIGHT_ORANGE = 3;
    private static final int LIGHT_GREEN = 4;
    private static final int GREEN = 5;

    /**
     * The view must already have its activity, because the inflater is built from it here and
     * reused by getView.
     */
    public BookTicketsPresenter(final BookTicketsView bookTicketsView) {
        this.bookTicketsView = bookTicketsView;
        stationListModel = new StationListModel(this);
        myBookingModel = new MyBookingModel(this);
        layoutInflater = LayoutInflater.from(bookTicketsView.getActivity());
        validatedData = new HashMap<String, String>();
    }

    @Override
    public void onCreateBookTickets(Bundle savedInstanceState) {

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // Swap starts disabled; each addToValidationStack below calls canEnableSearch, which
        // enables it again once all three keys are present.
        bookTicketsView.setSwapEnabled(false);

        StationDTO fromStation = ticketGoose.getFromStation();
        // Stations kept in the singleton from an earlier screen are shown again, and their ids
        // enter the validation map so the search state reflects them straight away.
        if(fromStation != null){
            bookTicketsView.setOrigin(fromStation.getsName());
            addToValidationStack(KEY_ORIGIN, fromStation.getsId()+"");
        }

        StationDTO toStation = ticketGoose.getToStation();
        if(toStation != null){
            bookTicketsView.setDestination(toStation.getsName());
            addToValidationStack(KEY_DESTINATION, toStation.getsId()+"");
        }
        // The adapter gets this presenter as its view listener, so rows come from getView, and its
        // data is the shared trackingTrips list.
        listAdapter = new CommonAdapter<BookingDetailsResponseDTO>(bookTicketsView.getActivity(), R.layout.inflater_mybooking_row,trackingTrips,this);
        bookTicketsView.setListAdapter(listAdapter);

        // A missing bundle or missing entry leaves tripRateShow as it was; any exception while
        // reading resets it to null.
        if (savedInstanceState != null){
            try{
                if (savedInstanceState.getString("tripRate")!=null){
                    tripRateShow = savedInstanceState.getString("tripRate");
                }}catch (Exception e){
                tripRateShow = null;
            }
        }
        // The pager adapter calls back into objectView for each offer page and reads the same
        // offerListDTOList that loadOfferList later fills.
        offerListAdapter=new CommonPagerAdapter<OfferListDTO>(bookTicketsView.getActivity(), offerListDTOList,this,R.layout.item_cover);
        bookTicketsView.setOfferPageAdapter(offerListAdapter);

        // Shows the progress bar and asks the station model to check its timestamp; whichever
        // callback it answers with dismisses the progress bar.
        checkTimeStampAlways();
        navigateBar();
    }

    //This method is used for on click animation
    @Override
    public void onClick_AC_NON(View v,int drawableId) {
        // The view must be an ImageView, and drawableId must point to an animation resource, or
        // the AnimationDrawable cast fails.
        ImageView img = (ImageView) v;
        img.setBackgroundResource(drawableId);
        animationDrawable= (AnimationDrawable) img.getBackground();
        animationDrawable.start();
        // A single one-second tick: onFinish stops the animation, so each tap plays for about a
        // second. Because animationDrawable is one field, the timer acts on whatever animation the
        // field holds when it fires.
        new CountDownTimer(1000,1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                try
                {
                    if(animationDrawable.isRunning())
                    {
                        animationDrawable.stop();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                animationDrawable=null;

            }
        }.start();

    }

    @Override
    public void setBackgroundFromDrawable(final View view, final int colorResourceIdToApply) {
        view.setBackgroundResource(colorResourceIdToApply);
        view.setSelected(false);
    }

    // based on selection changes ac/nonac color changes
    @Override
    public void animation(boolean isAc , final View view, ViewGroup parentLayout, final int colorResourceIdToApplyOnSelectedTrueTrue, final int colorResourceIdToApplyOnSelectedFalse){
        // The flag picks both the background and the selected state, so an AC button drawn with
        // the first resource also reports itself as selected.
        if(isAc){

            view.setBackgroundResource(colorResourceIdToApplyOnSelectedTrueTrue);
            view.setSelected(true);

        }else{
            view.setBackgroundResource(colorResourceIdToApplyOnSelectedFalse);
            view.setSelected(false);


        }
    }

    @Override
    public void setSelected(int imgId,View imageView, View textView) {

        // Only the image view changes; the text view argument is not touched.
        imageView.setBackgroundResource(imgId);
        imageView.setSelected(false);
    }

    /**
     * Asks for a page of ten records starting at start; for start 0 the request carries start "0"
     * and end "10". Offline, nothing is sent and no message is shown.
     */
    private void searchTrackableBookings(int mode, int start) {
        MyBookingsRequestDTO bookingsRequestDTO = new MyBookingsRequestDTO();
        bookingsRequestDTO.setType(mode + "");
        bookingsRequestDTO.setStart(start + "");
        bookingsRequestDTO.setEnd((start + 10) + "");
        if (Utils.checkConnection(bookTicketsView.getConnectivityManager())) {
            //call my booking API
            bookTicketsView.showProgressbar();
            myBookingModel.searchMyBooking(bookingsRequestDTO);
        }
    }

    @Override
    public void onResumeBookTickets() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // The flag is cleared before the search, so the trackable-booking check runs once per
        // fresh entry rather than on every resume.
        if(ticketGoose.getFreshEnter()){
            ticketGoose.setFreshEnter(false);
            searchTrackableBookings(TYPE, 0);
        }

    }

    private void validateTrackedCity(String cityName){
        if(cityName!=null){
            boolean cityNotFound = true;
            boolean considerFromPlace = true;
            TicketGoose ticketGoose = TicketGoose.getTicketGoose();

            StationDTO toStation = ticketGoose.getToStation();
            if(toStation != null){
                String sName = toStation.getsName();
                if(sName != null){
                    if(sName.compareToIgnoreCase(cityName) == 0){
                        considerFromPlace = false;
                        bookTicketsView.showMessage("From and To place cannot be same");
                        cityNotFound = false;
                    }
                }
            }

            if(considerFromPlace){
                List<StationDTO> stationList = ticketGoose.getStationList(bookTicketsView.getActivity());
                if(stationList != null){
                    for(StationDTO station : stationList){
                        String sName = station.getsName();
                        if(sName.compareToIgnoreCase(cityName) == 0){
                            ticketGoose.setFromStation(station);
                            bookTicketsView.setOrigin(sName);
                            addToValidationStack(KEY_ORIGIN, station.getsId()+"");
                            cityNotFound = false;
                            break;
                        }
                    }
                }
            }
            if(cityNotFound){
                bookTicketsView.showMessage(bookTicketsView.getActivity().getString(R.string.gps_city_not_matching));
            }
        }
    }

    @Override
    public void onClickCallChat(View view) {
        CallChatPopup popup = new CallChatPopup(bookTicketsView.getActivity());
        // Opens the call/chat popup anchored just below the tapped view, five pixels lower.
        popup.showAsDropDown(view,0,5);

    }

    @Override
    public void onClickOrigin() {
        Bundle bundle = new Bundle();
        String destId = getValidationStack(KEY_DESTINATION);
        bundle.putString("removeSId", null);
        // The code is passed both as the request code and, as a string, as the tag, so the chosen
        // station comes back through onGetResult's ORIGIN case.
        bookTicketsView.navigateToStation(ORIGIN, bundle,ORIGIN+"");
    }

    @Override
    public void onClickDestination() {
        Bundle bundle = new Bundle();
        bundle.putString("removeSId", null);
        bookTicketsView.navigateToStation(DESTINATION, bundle,DESTINATION+"");
    }

    @Override
    public void onClickTrack() {
        // Only network availability is checked here; when offline the user gets a message and
        // nothing else happens.
        checkGPSConnectivity();
    }

    private void checkGPSConnectivity(){
        if(!Utils.checkConnection(bookTicketsView.getConnectivityManager())){
            bookTicketsView.showMessage("No network connection found");
        }
    }

    @Override
    public void onClickToday() {
        // Today becomes selected and disabled while Tomorrow is freed, then the singleton's
        // selected date is set to today's date in yyyy-MM-dd and displayed in "EEE, d MMM yyyy"
        // form.
        bookTicketsView.setTodaySelected(true);
        bookTicketsView.setTodayEnabled(false);
        bookTicketsView.setTomorrowSelected(false);
        bookTicketsView.setTomorrowEnabled(true);
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // An offset of 0 days with a String argument makes the helper return today's date as a
        // string in the given pattern.
        String today = (String) Utils.getNextOrPreviousDate(Utils.getTodayDate(), 0, "yyyy-MM-dd",
                new String());
        ticketGoose.setSelectedDate(today);
        bookTicketsView.setDate(Utils.getFormattedDateString(today, "EEE, d MMM yyyy", "yyyy-MM-dd"));
    }

    @Override
    public void onClickTomorrow() {
        bookTicketsView.setTomorrowSelected(true);
        bookTicketsView.setTomorrowEnabled(false);
        bookTicketsView.setTodaySelected(false);
        bookTicketsView.setTodayEnabled(true);
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // Same as onClickToday but with an offset of 1 day, so the stored and displayed date is
        // tomorrow's.
        String tomorrow = (String) Utils.getNextOrPreviousDate(Utils.getTodayDate(), 1, "yyyy-MM-dd",
                new String());
        ticketGoose.setSelectedDate(tomorrow);
        bookTicketsView.setDate(Utils.getFormattedDateString(tomorrow, "EEE, d MMM yyyy", "yyyy-MM-dd"));
    }

    @Override
    public void onClickDate() {
        // The calendar receives the currently validated display date, or null if none is set, as
        // its initial selection.
        String selectedDate = getValidationStack(KEY_DATE);
        Bundle bundle = new Bundle();
        bundle.putInt("calendarfrom",TYPE);
        bundle.putString("selecteddate", selectedDate);
        bookTicketsView.showCalendar(TRAVEL_DATE,bundle);
    }

    @Override
    public void onClickSearch() {
        // Connectivity is checked first; the same-station check only runs when both ids are
        // present, and when either is missing the tap does nothing and shows no message.
        if(Utils.checkConnection(bookTicketsView.getConnectivityManager())){
            String originStringId = getValidationStack(KEY_ORIGIN);
            String destStringId = getValidationStack(KEY_DESTINATION);
            if(originStringId!=null && destStringId!=null){

                // The ids are compared as strings, so origin "12" and destination "12" are
                // rejected before any API call.
                if(originStringId.equals(destStringId)){
                    bookTicketsView.showMessage("Both From and To should not be same");
                }else{
                    callTripListAPI();
                }
            }
        }
        else{
            bookTicketsView.showMessage("No network connection found");
        }
    }
    @Override
    public void onClickBusNearMe() {
        // Unlike onClickSearch, this does not check the ids here; canEnableSearch enables the
        // button only when all three keys are set and Today is selected.
        if(!Utils.checkConnection(bookTicketsView.getConnectivityManager())){
            bookTicketsView.showMessage("No network connection found");
        } else callBusNearMeAPI();
    }

    @Override
    public void onClickMyFavourites() {
        Bundle bundle = new Bundle();
        bundle.putInt("favouriteFrom",TYPE);
        bookTicketsView.navigateToMyFavourites(bundle);
    }

    @Override
    public void onClickMyBooking() {
        Bundle bundle = new Bundle();
        // Both booking entry points open the same screen and differ only in the myBookingFromType
        // value, 5 here and 3 for cancel.
        bundle.putInt("myBookingFromType", 5);
        bookTicketsView.navigateToMyBooking(bundle);
    }

    @Override
    public void onClickCancelBooking() {
        Bundle bundle = new Bundle();
        // Cancel Booking from home Page
        bundle.putInt("myBookingFromType", 3);
        bookTicketsView.navigateToMyBooking(bundle);
    }

    @Override
    public void onOriginChanged(String orginId) {
        // A null id is still stored under its key, and a HashMap counts that entry toward the size
        // that canEnableSearch compares.
        addToValidationStack(KEY_ORIGIN, orginId);
    }

    @Override
    public void onDestinationChanged(String destinationId) {
        addToValidationStack(KEY_DESTINATION, destinationId);
    }

    @Override
    public void onDateChanged(String date) {
        // A null or empty date removes the key, which lowers the map size and so disables search,
        // swap and bus-near-me, and greys out the date field.
        boolean isDateAvailable = (date != null && date.length() > 0);
        if (isDateAvailable) {
            addToValidationStack(KEY_DATE, date);
        } else {
            removeFromValidationStack(KEY_DATE);
        }
        bookTicketsView.setDateEnabled(isDateAvailable);
    }

    private void checkDay(Date todayDate,Date selectedDate){
        // Exact Date equality decides the chips: equal to today runs onClickToday, equal to
        // tomorrow runs onClickTomorrow, and any other date, say two days ahead, enables both
        // chips unselected and only displays the date.
        int value = todayDate.compareTo(selectedDate);
        if(value == 0){
            onClickToday();
        }else{
            // A null pattern with a Date argument makes the helper return tomorrow as a Date
            // instead of a string.
            Date tomorrow = (Date) Utils.getNextOrPreviousDate(Utils.getTodayDate(), 1, null,
                    new Date());
            value = selectedDate.compareTo(tomorrow);
            if(value == 0){
                onClickTomorrow();
            }else{
                bookTicketsView.setTodayEnabled(true);
                bookTicketsView.setTodaySelected(false);
                bookTicketsView.setTomorrowEnabled(true);
                bookTicketsView.setTomorrowSelected(false);
                bookTicketsView.setDate(Utils.getDateStringFromMS(selectedDate.getTime(), "EEE, d MMM yyyy"));
            }
        }
    }


    private void setCalendarData() {

        Locale locale = Locale.US;
        Locale.setDefault(locale);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        month.clear();
        String selectecDate = getValidationStack(KEY_DATE);
        Date selectDate = Utils.getDateFromDateString(selectecDate,"EEE, d MMM yyyy");
        month.set(selectDate.getYear()+1900,selectDate.getMonth(),selectDate.getDate());
        itemmonth = (GregorianCalendar) month.clone();
        adapter = new CalendarAdapter(bookTicketsView.getActivity(), month);
        calendarView.setGridAdapter(adapter);
        calendarView.setGridExpanded(true);
        calendarView.setTitle(android.text.format.DateFormat.format("MMMM yyyy", month));
        setCalendarArrow();
        calendarView.setPreviousClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!calendarView.isNextEnabled()){
                    calendarView.setNextEnabled(true);
                    calendarView.setNextClickable(true);
                }

                setPreviousMonth();
                if(!month.getTime().after(Utils.getTodayDate())){
                    calendarView.setPreviousEnabled(false);
                    calendarView.setPreviousClickable(false);
                }
                refreshCalendar();
            }
        });

        calendarView.setNextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!calendarView.isPrevEnabled()){
                    calendarView.setPreviousEnabled(true);
                    calendarView.setPreviousClickable(true);
                }

                setNextMonth();
                GregorianCalendar nextMonth = (GregorianCalendar) month.clone();
                nextMonth = getNextMonth(nextMonth, 1);
                Date calendarEndDate = TicketGoose.getTicketGoose().getLastDate();

                if (nextMonth.getTime().after(calendarEndDate)) {
                    calendarView.setNextEnabled(false);
                    calendarView.setNextClickable(false);
                }
                refreshCalendar();
            }

        });

        calendarView.setGridItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                if (v.getTag() == null) {
                    String selectedGridDate = CalendarAdapter.dayString.get(position);
                    Date date1 = Utils.getTodayDate();
                    Date date2 = Utils.getDateFromDateString(selectedGridDate, "yyyy-MM-dd");

                    if (date1.equals(date2) || date1.before(date2)) {
                        checkDay(date1, date2);
                        ((CalendarAdapter) arg0.getAdapter()).setSelected(v,
                                (TextView) v.findViewById(R.id.date));
                        TicketGoose.getTicketGoose().setSelectedDate(selectedGridDate);
                        ((CalendarAdapter) arg0.getAdapter()).setSelected(v,
                                (TextView) v.findViewById(R.id.date));
                        hideCalendar();
                    }
                }
            }
        });
    }

    private void setCalendarArrow() {
        boolean prevEnabled =  month.getTime().after(Utils.getTodayDate());
        calendarView.setPreviousEnabled(prevEnabled);
        calendarView.setPreviousClickable(prevEnabled);

        GregorianCalendar nextMonth = (GregorianCalendar) month.clone();
        nextMonth = getNextMonth(nextMonth, 1);
        Date calendarEndDate = TicketGoose.getTicketGoose().getLastDate();
        boolean nextEnabled =  !nextMonth.getTime().after(calendarEndDate);
        calendarView.setNextEnabled(nextEnabled);
        calendarView.setNextClickable(nextEnabled);
    }

    private void setPreviousMonth() {

        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    private void setNextMonth() {

        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    private GregorianCalendar getNextMonth(GregorianCalendar nextMonth, int up) {

        if (nextMonth.get(GregorianCalendar.MONTH) == nextMonth
                .getActualMaximum(GregorianCalendar.MONTH)) {
            nextMonth.set((nextMonth.get(GregorianCalendar.YEAR) + up),
                    nextMonth.getActualMinimum(GregorianCalendar.MONTH), up);
        } else {
            nextMonth.set(GregorianCalendar.MONTH,
                    nextMonth.get(GregorianCalendar.MONTH) + up);
        }

        return nextMonth;
    }

    private void refreshCalendar() {

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        calendarView.setTitle(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    private void callTripListAPI(){
        bookTicketsView.showProgressbar();


        TripRequestDTO tripRequestDTO = new TripRequestDTO();
        tripRequestDTO.setOriginID(getValidationStack(KEY_ORIGIN));
        tripRequestDTO.setDestinationID(getValidationStack(KEY_DESTINATION));
        // KEY_DATE holds the displayed "EEE, d MMM yyyy" text, so it is converted to dd/MM/yyyy
        // for the request.
        String travelForDate = Utils.getFormattedDateString(getValidationStack(KEY_DATE), "dd/MM/yyyy", "EEE, d MMM yyyy");
        tripRequestDTO.setTravelDate(travelForDate);
        TripListModel tripListModel = new TripListModel(new IAPIListener<List<TripList>>() {
            @Override
            public void onSuccessfulAPI(List<TripList> tripLists) {
                bookTicketsView.dismissProgessbar();
                Bundle bundle = new Bundle();
                bundle.putBoolean("From Home Page", true);
                TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                // The bundle carries only a flag; the trips reach the next screen through the
                // singleton, so they are stored before navigating.
                ticketGoose.setTripList(tripLists);

                bookTicketsView.navigateToTripList(TRIPLIST_REQUEST_CODE, bundle);
            }

            @Override
            public void onFailureAPI(CustomException exception) {
                bookTicketsView.dismissProgessbar();
                // Every failure dismisses the progress bar and shows the exception's text; there
                // is no retry.
                bookTicketsView.showMessage(exception.getException());
            }
        });

        tripListModel.getTripList(tripRequestDTO);
    }

    private void callBusNearMeAPI(){
        bookTicketsView.showProgressbar();
        // The request is built from the validated origin and destination ids only; the travel date
        // is not part of it.
        BusNearMeRequestDTO busNearMeRequestDTO = new BusNearMeRequestDTO(getValidationStack(KEY_ORIGIN),getValidationStack(KEY_DESTINATION));
        BusNearMeModel busNearMeModel = new BusNearMeModel(new IAPIListener<BusNearMeResponseDTO>() {
            @Override
            public void onSuccessfulAPI(BusNearMeResponseDTO busNearMeResponseDTO) {
                bookTicketsView.dismissProgessbar();
                Bundle bundle = new Bundle();
                // With at least one trackable trip the whole response goes to the bus-near-me
                // screen; otherwise the non-trackable trips are sent to the trip list under
                // "addFavouriteTripList" with the same request code.
                if(validateBusNearMe(busNearMeResponseDTO)){

                    bundle.putSerializable("busNearMe", busNearMeResponseDTO);
                    bookTicketsView.navigateToBusNearMe(bundle);
                }
                else {
                    bookTicketsView.showMessage("No nearby buses available. Please pick from the search results.");
                    bundle.putSerializable("addFavouriteTripList", (Serializable)busNearMeResponseDTO.getNonTrackableTrips());
                    bookTicketsView.navigateToTripList(TRIPLIST_REQUEST_CODE, bundle);
                }
            }

            @Override
            public void onFailureAPI(CustomException exception) {
                bookTicketsView.dismissProgessbar();
                bookTicketsView.showMessage(exception.getException());
            }
        });

        busNearMeModel.findNearMeBuses(busNearMeRequestDTO);
    }

    private boolean validateBusNearMe(BusNearMeResponseDTO busNearMeResponseDTO){
        boolean isTrackable;
        // A null or empty trackable list both count as not trackable.
        List<TripList> trackableTrip = busNearMeResponseDTO.getTrackableTrips();
        if(trackableTrip!=null && trackableTrip.size()!=0)
            isTrackable=true;
        else
            isTrackable=false;

        return isTrackable;
    }

    private void addToValidationStack(String key, String value) {
        // Each write re-evaluates the buttons immediately, so callers never need to call
        // canEnableSearch themselves; writing an existing key replaces its value.
        validatedData.put(key, value);
        // check if all data validated.
        canEnableSearch();
    }

    private void removeFromValidationStack(String key) {
        // Removing an absent key is harmless; the buttons are re-evaluated either way.
        if (validatedData.containsKey(key)) {
            validatedData.remove(key);
        }
        // check if all data validated.
        canEnableSearch();
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    private String getValidationStack(String key) {
        if (validatedData.containsKey(key)) {
            return validatedData.get(key);
        }
        return null;
    }

    private void canEnableSearch() {
        // Example: origin and destination set but no date gives size 2, which is not 3, so search
        // and swap are disabled.
        boolean isAll3Validated = (maxValidateCount == validatedData.size())
                ? true
                : false;
        bookTicketsView.setSearchEnabled(isAll3Validated);
        // && binds before ?:, so bus-near-me needs all three values and the Today chip selected; a
        // tomorrow search keeps it disabled.
        bookTicketsView.setBusNearMeEnabled(isAll3Validated && bookTicketsView.isTodaySelected() ? true : false);
        bookTicketsView.setSwapEnabled(isAll3Validated);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, so the previous selection stays on
        // screen.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode==22){
                checkGPSConnectivity();
            }
            // The cases match the request codes used when launching the station picker and the
            // calendar; any other code is ignored by this switch.
            switch (requestCode) {

                case ORIGIN:
                    // The picked station updates the label, the validation map and the singleton,
                    // in that order, so later swaps and restores see the same station.
                    StationDTO originStation = (StationDTO) data.getSerializableExtra("selectedStation");
                    bookTicketsView.setOrigin(originStation.getsName());
                    addToValidationStack(KEY_ORIGIN, originStation.getsId()+"");
                    TicketGoose.getTicketGoose().setFromStation(originStation);
                    break;

                case DESTINATION:
                    final StationDTO destinationStation = (StationDTO) data.getSerializableExtra("selectedStation");
                    bookTicketsView.setDestination(destinationStation.getsName());
                    addToValidationStack(KEY_DESTINATION, destinationStation.getsId()+"");
                    TicketGoose.getTicketGoose().setToStation(destinationStation);
                    break;

                case TRAVEL_DATE:
                    // The calendar returns the date as epoch milliseconds under "traveldate", with
                    // -1 as the default when absent; checkDay then decides the chip state.
                    long ms = data.getLongExtra("traveldate", -1);

                    Date selectedDate = new Date(ms);
                    Logger.logInfo("API","selectedDate >> "+selectedDate);
                    Date todayDate = Utils.getTodayDate();
                    Logger.logInfo("API","todayDate >> "+todayDate);

                    checkDay(todayDate,selectedDate);
                    break;
            }
        }
    }


    @Override
    public void onClickActionDone() {
        // hide the calendar view
        hideCalendar();
    }

    @Override
    public void onClickSwap() {
        // Swap is disabled while the view animates the labels; the exchange of data happens in
        // swapPlace, and its addToValidationStack calls enable swap again.
        bookTicketsView.setSwapEnabled(false);

        String origin= TicketGoose.getTicketGoose().getFromStation().getsName();
        String destinatio= TicketGoose.getTicketGoose().getToStation().getsName();
        bookTicketsView.swapText(origin,destinatio);
    }

    @Override
    public void swapPlace(){
        // Both stations are read before any write, because setFromStation would otherwise
        // overwrite the value needed for the new destination.
        StationDTO toStation = TicketGoose.getTicketGoose().getToStation();
        StationDTO fromStation = TicketGoose.getTicketGoose().getFromStation();

        bookTicketsView.setOrigin(toStation.getsName());
        addToValidationStack(KEY_ORIGIN, toStation.getsId()+"");
        TicketGoose.getTicketGoose().setFromStation(toStation);

        bookTicketsView.setDestination(fromStation.getsName());
        addToValidationStack(KEY_DESTINATION, fromStation.getsId()+"");
        TicketGoose.getTicketGoose().setToStation(fromStation);
    }

    @Override
    public void onSuccessfulAPI(MyBookingResponseDTO dto) {
        bookTicketsView.dismissProgessbar();
        // Each history entry that passes isTrackingAvailable is appended to trackingTrips; if at
        // least one qualifies, the trackable-trip popup opens.
        if(dto != null){
            List<BookingDetailsResponseDTO> allBookingList = dto.getHistoryList();
            for(BookingDetailsResponseDTO bookingResponseDTO : allBookingList){
                if(isTrackingAvailable(bookingResponseDTO)){
                    trackingTrips.add(bookingResponseDTO);
                }
            }

            // show the trackable trips if any are available.
            if(trackingTrips != null && trackingTrips.size() > 0){
                showTrips();
            }
        }
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes the shared trackingTrips list, the same list the row adapter shows, and
        // the chosen booking is sent to bus tracking.
        BookingDetailsResponseDTO bookingDetailsResponseDTO = trackingTrips.get(position);
        // navigate to bus tracking
        navigateToBusTracking(bookingDetailsResponseDTO);
    }

    @Override
    public void onClickWalletDetails() {
        Bundle bundle = new Bundle();
        bundle.putInt("walletDetails",1);
        bookTicketsView.navigateToWalletDetailsFragment(bundle);
    }



    @Override
    public int calAvailableAndActualBal(){
        // Reads both balances from the singleton and passes them to the view; the return value is
        // always 0.
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        float availableBalance = ticketGoose.getAvailableBalance();
        float actualBalance = ticketGoose.getActualBalance();

        bookTicketsView.displayBalance(availableBalance, actualBalance);
        return 0;
    }
    private void navigateToBusTracking(BookingDetailsResponseDTO bookingDetailsResponseDTO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookingDetails", bookingDetailsResponseDTO);
        bookTicketsView.navigateToBusTracking(bundle, BUS_TRACKING_REQUEST_CODE);
    }

    private void showTrips() {
        // The list is wrapped in a TrackableTripDTO so it can travel as a single Serializable
        // bundle entry.
        trackableTripDTO = new TrackableTripDTO();
        trackableTripDTO.setTrackabletrips(trackingTrips);
        Bundle bundle =new Bundle();
        bundle.putSerializable("trackabletrip", trackableTripDTO);
        bookTicketsView.navigateToTripPopUp(bundle);
    }

    private void showCalendar() {
        calendarView = bookTicketsView.getCalendar();
        setCalendarData();
        bookTicketsView.scrollTo(0, 175);
        bookTicketsView.setCalendarVisibility(View.VISIBLE);
    }

    private void hideCalendar() {
        // Dropping the reference means calendar code must fetch it again from the view before the
        // next use.
        bookTicketsView.setCalendarVisibility(View.GONE);
        calendarView = null;
    }

    private boolean isTrackingAvailable(BookingDetailsResponseDTO bookingResponseDTO){
        // A booking qualifies only when tracking equals "Y", its dd/MM/yyyy travel date compares
        // equal to today's date, and at least one of latitude or longitude is non-null; for
        // example "Y", today, a latitude and a null longitude returns true.
        String tracking = bookingResponseDTO.getTracking();
        if(tracking.compareTo("Y") == 0
                && Utils.getDateFromDateString(bookingResponseDTO.getTravelDate(), "dd/MM/yyyy").compareTo(Utils.getTodayDate()) == 0){
            if(bookingResponseDTO.getLatitude() != null || bookingResponseDTO.getLongitude() != null){
                return true;
            }
        }
        return false;
    }

    private void checkTimeStamp() {
        bookTicketsView.showProgressbar();
        stationListModel.checkTimeStamp(Utils.checkConnection(bookTicketsView
                .getConnectivityManager()));
    }

    private void checkTimeStampAlways() {
        // Shows the progress bar before the call; the current connectivity is passed so the model
        // can decide what to do without a network.
        bookTicketsView.showProgressbar();
        stationListModel.checkTimeStampAlways(Utils.checkConnection(bookTicketsView
                .getConnectivityManager()));
    }

    @Override
    public Context getContext() {
        return bookTicketsView.getActivity();
    }

    @Override
    public void onTimeStampChanged() {
        // Runs after a changed station timestamp: it clears the progress bar, refreshes the
        // referral text and tracking opt-out, then re-syncs the date chips from the stored
        // yyyy-MM-dd selected date.
        bookTicketsView.dismissProgessbar();
        bookTicketsView.setReferText();
        showOrHideNiki();
        userTrackOptOut();
        Date today = Utils.getTodayDate();

        String selectedDate = TicketGoose.getTicketGoose().getSelectedDate();
        Date date = Utils.getDateFromDateString(selectedDate, "yyyy-MM-dd");
        checkDay(today,date);
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();

        try {
            // The web popup shows at most once per session: the already-shown flag is set before
            // showing it, and only when online. Any exception here is swallowed so the balance
            // call below still runs.
            if(!ticketGoose.getPopupShowAlready() && ticketGoose.getShowPopup()){
                if(Utils.checkConnection(bookTicketsView
                        .getConnectivityManager())){
                    ticketGoose.setPopupShowAlready(true);
                    bookTicketsView.alertDialogWebview();
                }
            }}catch (Exception e){
        }

        bookTicketsView.calAvailableAndActualBal();
    }

    private void loadOfferList(List<OfferListDTO> offerListDTOList){
        // Each call appends to what the list already holds, then sorts in place with
        // HomePageOfferListComparator so the pager adapter, which holds the same list, sees the
        // new order.
        for (OfferListDTO offerListDTO:offerListDTOList){
            this.offerListDTOList.add(offerListDTO);
        }
        Collections.sort(this.offerListDTOList, new HomePageOfferListComparator());
        offerListAdapter.notifyDataSetChanged();
        bookTicketsView.showOfferPager();

        TicketGoose.getTicketGoose().setBookTicketHomePage("BookTicketsPresenter");

        // Indicator dots are built only when there is at least one offer; an empty result leaves
        // dots unset.
        if (this.offerListDTOList!=null && this.offerListDTOList.size()>0){
            setUiPageViewController();
        }

    }

    @Override
    public void onMobileNoVerifyPopup(String pnrId, boolean showPopup) {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // Whether the PNR id is blank or not, it is stored as given.
        if (pnrId != null && pnrId.trim().length() > 0) {
            ticketGoose.setPNRId(pnrId);
        } else {
            ticketGoose.setPNRId(pnrId);
        }
        // With no mobile number, the OTP popup opens without an edit option. With a number whose
        // verify flag is "00", it opens in edit mode only when the stored popup number passes
        // validatePhoneNumber.
        if (!ticketGoose.isMobileNumberPresentOrNot()) {
            bookTicketsView.showReadAutoOtpPopup("NotShowEdit");
        } else if (ticketGoose.isMobileNumberPresentOrNot()) {
            if (ticketGoose.getMobileNoVerify() != null && ticketGoose.getMobileNoVerify().equalsIgnoreCase("00")) {
                if (ticketGoose.getMobileNumberInPopup() != null
                        && Utils.validatePhoneNumber(ticketGoose.getMobileNumberInPopup())) {
                    bookTicketsView.showReadAutoOtpPopup("showEdit");
                } else {
                    bookTicketsView.showReadAutoOtpPopup("NotShowEdit");
                }
            } else if (tripRateShow != null
                    && (tripRateShow.equalsIgnoreCase("SplashPage") || tripRateShow.equalsIgnoreCase("SignInPage"))
                    && ticketGoose.getPNRId() != null && ticketGoose.getPNRId().trim().length() > 0
                    && ticketGoose.getTripPopupCount() >= ticketGoose.getShowRatingPopup()) {
                // Reached only when the number is verified, the rating source is the splash or
                // sign-in page, a PNR id is set and the trip popup count has reached the
                // threshold, for example count 3 against threshold 2.
                showRatingDialog();
            }
        }
    }

    @Override
    public void onOfferListOnHomePage() {
        // Offline, only a message is shown and the carousel stays empty; on API failure the
        // progress bar is dismissed without a message.
        if(Utils.checkConnection(bookTicketsView.getConnectivityManager())){
            IOfferDetailsModel offerDetailsModel=new OfferDetailsModel();
            bookTicketsView.showProgressbar();
            offerDetailsModel.getOfferDetailsList(new OnOfferDetailsModelListener() {
                @Override
                public Context getContext() {
                    return bookTicketsView.getActivity();
                }

                @Override
                public void onSuccessfulOfferDetailsAPI(OfferDetailsDTO offerDetailsDTO) {
                    bookTicketsView.dismissProgessbar();
                    // The offers go straight to loadOfferList, which adds them to the shared list
                    // rather than replacing it.
                    List<OfferListDTO> offerListDTOList=offerDetailsDTO.getOfferListDTOList();
                    loadOfferList(offerListDTOList);
                }

                @Override
                public void onFailureOfferDetailsAPI(CustomException customException) {
                    bookTicketsView.dismissProgessbar();
                }
            });
        }
        else {
            bookTicketsView.showMessage("No network connection found. Internet ");
        }
    }

    @Override
    public void onTimeStampNotChanged() {
        bookTicketsView.dismissProgessbar();
        showOrHideNiki();
        userTrackOptOut();
        Date today = Utils.getTodayDate();

        String selectedDate = TicketGoose.getTicketGoose().getSelectedDate();
        Date date = Utils.getDateFromDateString(selectedDate, "yyyy-MM-dd");
        checkDay(today,date);
    }

    @Override
    public void onSuccessfulStationListAPI(List<StationDTO> stationList) {
        bookTicketsView.dismissProgessbar();
        bookTicketsView.setReferText();
        showOrHideNiki();
        userTrackOptOut();
        Date today = Utils.getTodayDate();

        String selectedDate = TicketGoose.getTicketGoose().getSelectedDate();
        Date date = Utils.getDateFromDateString(selectedDate, "yyyy-MM-dd");
        checkDay(today,date);
    }

    @Override
    public void onFailureAPI(CustomException exception) {
        bookTicketsView.dismissProgessbar();
        showOrHideNiki();
        userTrackOptOut();
        bookTicketsView.setReferText();
        // Code 1021 skips both the message and the blanking of the date; every other code shows
        // the message and clears the date text.
        if (exception.getCode() != 1021) {
            bookTicketsView.showMessage(exception.getException());
            disableDate();
        }
    }

    private void disableDate() {
        bookTicketsView.setDate("");
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup,
                        BookingDetailsResponseDTO obj, int type) {
        // A recycled row is returned unchanged; a new one is inflated without a parent, and the
        // booking object is not bound to it here.
        View tempView = view;
        if(tempView == null){
            tempView = layoutInflater.inflate(R.layout.inflater_mybooking_row, null,false);
        }
        return tempView;
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return null;
    }

    @Override
    public void onSuccessfulRegistration() {
    }

    @Override
    public void onRegistrationFailed(CustomException exception) {
    }

    public void showOrHideNiki() {
        bookTicketsView.showOrHideNiki(false);
        }

    public void userTrackOptOut() {
        // The stored opt-out flag is passed unchanged as the push-enabled value.
        boolean userTrackOptOut = TicketGoose.getTicketGoose().getUserTrackOptOut();
        LifecycleTracker.setPushEnabled(bookTicketsView.getActivity(), userTrackOptOut);
    }

    @Override
    public void showReadAutoOtpPopup(final String getOrEditMobileTxTView) {
        Activity activity = bookTicketsView.getActivity();
        // The mode string chosen by onMobileNoVerifyPopup, "showEdit" or "NotShowEdit", is
        // captured by the callbacks below to decide how a failed verification resets the stored
        // flags.
        readAutoOtpPopup = new NewSignInReadAutoOtpPopup(activity,getOrEditMobileTxTView);
        readAutoOtpPopup.setReadAutoOtpListener(new ReadAutoOtpListener() {
            // Click Done button functionality
            @Override
            public void onClickDone(String mobileNo, final int input) {
                // Step one of verification: send the mobile number. Offline, only a message is
                // shown and the popup stays open.
                if (Utils.checkConnection(bookTicketsView.getConnectivityManager())) {
                    // call after read auto otp(mobileno) API
                    bookTicketsView.showProgressbar();
                    new ReadAutoOtpModel().getReadAutoMobileDetails(mobileNo, new OnReadAutoOtpModelListener() {
                        @Override
                        public Context getContext() {
                            return bookTicketsView.getActivity();
                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                            bookTicketsView.dismissProgessbar();
                            // Success needs a non-null response, a success flag and the message
                            // "Success" ignoring case; only then does an inner success unlock OTP
                            // entry, while an inner failure shows its message with the prefix
                            // "Failure".
                            if (verifyMobileNoResponseDTO !=null && verifyMobileNoResponseDTO.isSuccess() && verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")){
                                if (verifyMobileNoResponseDTO.getData() != null && verifyMobileNoResponseDTO.getData().isSuccess() ) {
                                    readAutoOtpPopup.editableOtp();
                                }else if (verifyMobileNoResponseDTO.getData() != null){
                                    String verifyMobileNoResponseDTOData=verifyMobileNoResponseDTO.getData().getMessage();
                                    bookTicketsView.showMessage("Failure "+verifyMobileNoResponseDTOData);
                                }
                                else {
                                    bookTicketsView.showMessage("Failure");
                                }
                            }else {
                                bookTicketsView.showMessage("Failure");
                            }
                        }

                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }

                        @Override
                        public void onFailureAPI(CustomException customException) {
                            bookTicketsView.dismissProgessbar();
                            bookTicketsView.showMessage("error "+customException.getException());
                        }
                    });

                }else {
                    bookTicketsView.showMessage("No network connection found");
                }


            }

            // Click skip button functionality
            @Override
            public void onClickSkip() {
                // Skipping closes the popup and shows the verify-your-number prompt only when no
                // number is present or its verify flag is still "00".
                if (readAutoOtpPopup != null) {
                    hidekeyboard();
                    readAutoOtpPopup.dismiss();
                    TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                    if (!ticketGoose.isMobileNumberPresentOrNot()) {
                        bookTicketsView.showVerifyYourMobileNumber(0);
                    }else if (ticketGoose.isMobileNumberPresentOrNot()) {
                        if (ticketGoose.getMobileNoVerify() !=null && ticketGoose.getMobileNoVerify().equalsIgnoreCase("00")) {
                            bookTicketsView.showVerifyYourMobileNumber(0);
                        }
                    }
                }
            }

            // Click Submit OTP button functionality
            @Override
            public void onClickSubmitOtp(final String mobileNo,String otp) {
                // Step two: verify the mobile number and OTP together; the outer response must
                // pass the same success checks as step one.
                if (Utils.checkConnection(bookTicketsView.getConnectivityManager())) {

                    // call read and verify(mobile and OTP) API
                    bookTicketsView.showProgressbar();
                    new ReadAutoOtpModel().getReadAutoOtpDetails(mobileNo,otp, new OnReadAutoOtpModelListener() {
                        @Override
                        public Context getContext() {
                            return bookTicketsView.getActivity();
                        }

                        @Override
                        public void onSuccessfulReadMobileNoAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {

                        }

                        @Override
                        public void onSuccessfulReadOtpAPI(VerifyMobileNoResponseDTO verifyMobileNoResponseDTO) {
                            bookTicketsView.dismissProgessbar();
                            final TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                            if (verifyMobileNoResponseDTO !=null && verifyMobileNoResponseDTO.isSuccess() && verifyMobileNoResponseDTO.getMessage().equalsIgnoreCase("Success")){
                                if (verifyMobileNoResponseDTO.getData() != null  && verifyMobileNoResponseDTO.getData().isSuccess() ) {
                                    // On success the popup shows the result first, then the
                                    // singleton records the server's verified flag and a present
                                    // number, and the profile update follows.
                                    readAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);
                                    ticketGoose.setMobileNoVerify(verifyMobileNoResponseDTO.getData().getData().getVerifiedFlag());
                                    ticketGoose.setMobileNumberPresentOrNot(true);
                                    // update the profile with the verified mobile number
                                    editProfileAfterMobileVerify(mobileNo);

                                }
                                else if (verifyMobileNoResponseDTO.getData() != null  && !verifyMobileNoResponseDTO.getData().isSuccess() ) {
                                    readAutoOtpPopup.otpVerifiedOrNot(verifyMobileNoResponseDTO);
                                    // On a rejected OTP in edit mode the number is kept but marked
                                    // unverified with "00"; in the other mode the number is marked
                                    // absent. onFailureAPI applies the same reset.
                                    if (getOrEditMobileTxTView !=null && getOrEditMobileTxTView.equalsIgnoreCase("showEdit")){
                                        ticketGoose.setMobileNoVerify("00");
                                        ticketGoose.setMobileNumberPresentOrNot(true);
                                    }else {
                                        ticketGoose.setMobileNumberPresentOrNot(false);
                                    }
                                }
                            }else {
                                    bookTicketsView.showMessage("Please try later!");
                            }
                        }

                        @Override
                        public void onFailureAPI(CustomException customException) {
                            bookTicketsView.dismissProgessbar();
                            final TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                            if (getOrEditMobileTxTView !=null && getOrEditMobileTxTView.equalsIgnoreCase("showEdit")){
                                ticketGoose.setMobileNoVerify("00");
                                ticketGoose.setMobileNumberPresentOrNot(true);
                            }else {
                                ticketGoose.setMobileNumberPresentOrNot(false);
                            }
                            bookTicketsView.showMessage(customException.getMessage());
                        }
                    });

                }else {
                    bookTicketsView.showMessage("No network connection found");
                }
            }
        });
        readAutoOtpPopup.show();
    }

    private void hidekeyboard(){
        Utils.hideKeyboard(bookTicketsView.getActivity());
    }

    private void editProfileAfterMobileVerify(String mobileNo) {
        // The rebuilt profile keeps email, name, social type, type and promo code from the stored
        // profile and swaps in only the verified mobile number.
        UserProfileDTO userProfileDTO = TicketGoose.getTicketGoose().getUserData();
        // call updateprofileAPI
        userProfileDTO1 = Utils.getUserData(userProfileDTO.getEmailId(),
                userProfileDTO.getName(), mobileNo, userProfileDTO.getSocialType(), userProfileDTO.getType(),userProfileDTO.getPromoCode());
        RegisterRequestDTO registerRequest = Utils.getRegisterRequest(userProfileDTO1.getEmailId(),
                userProfileDTO1.getMobile(), userProfileDTO1.getName(), userProfileDTO1.getSocialType(),userProfileDTO1.getType(),userProfileDTO1.getPromoCode());
        if (Utils.checkConnection(bookTicketsView.getConnectivityManager())) {

            bookTicketsView.showProgressbar();
            // The profile model reports back through this presenter's onSuccessfulEditProfile or
            // onEditProfileFailed.
            new UserProfileModel(this).editUserProfile(registerRequest);
        } else {
            bookTicketsView.showMessage("No network connection found");
        }
    }

    private void showSuccess() {
        // Runs only after the server has confirmed the edit, and after the image upload when one
        // is pending, so the singleton never holds an unconfirmed profile.
        TicketGoose.getTicketGoose().setUserData(userProfileDTO1);
        bookTicketsView.dismissProgessbar();
        bookTicketsView.showMessage("Your profile has been updated successfully.");
    }


    @Override
    public void onSuccessfulEditProfile() {
        // When a stored profile image exists, isImageChanged starts its upload and returns true,
        // so success is reported later from onSuccessfulProfileImage instead of here.
        if (!isImageChanged()) {
            showSuccess();
        }
    }

    @Override
    public void onEditProfileFailed(CustomException customException) {
        bookTicketsView.dismissProgessbar();
    }

    @Override
    public void onSuccessfulProfileImage(final String path) {
        // The uploaded path is copied into the pending profile before showSuccess stores it, so
        // the saved profile includes the image URL.
        userProfileDTO1.setImageUrl(path);
        showSuccess();
    }


    @Override
    public void onProfileImageFailed(CustomException customException) {
        bookTicketsView.dismissProgessbar();
        bookTicketsView.showMessage(customException.getException());
    }

    private boolean isImageChanged() {
        // The image bytes are written to external storage first because the upload call takes a
        // file path, not bytes.
        byte[] imageByteArray = DBHelper.getUserProfileImage(bookTicketsView.getActivity());
        if (imageByteArray != null) {
            bookTicketsView.showProgressbar();
            final String path = Utils.saveImageToExternalStorage(imageByteArray, bookTicketsView.getActivity());
            new UserProfileModel(this).uploadProfileImage(path);
            return true;
        }
        return false;
    }


    private void showRatingDialog() {
        // Load RatingsPopup
        Activity activity = bookTicketsView.getActivity();
        // Three labelled rating rows; the order of labels matches the three ratings passed to
        // onClickDone.
        ratingDialog = new RatingDialog(activity, new String[]{"Staff Behaviour", "Punctuality", "Bus Quality"},"TripRoute");
        ratingDialog.setRatingDialogListener(new RatingDialogListener() {
            @Override
            public void onClickDone(float staffRating, float puncRating, float busRating, String tips) {
                // Invalid input only shows a message and leaves the dialog open. Valid ratings are
                // converted to levels and saved only when a PNR id is stored; the dialog closes
                // only after a successful save.
                if (validateRating(staffRating, puncRating, busRating, tips)) {

                    // reassigning for 3 levels
                    BookTicketsPresenter.this.staffRating = ratingCalc(staffRating);
                    BookTicketsPresenter.this.puncRating = ratingCalc(puncRating);
                    BookTicketsPresenter.this.busRating = ratingCalc(busRating);

                    TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                    final String pnrId = ticketGoose.getPNRId();
                    if (pnrId != null && pnrId.trim().length() > 0) {
                       requestSaveRatings(pnrId,tips);
                    }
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

    private boolean validateRating(float staffRating, float puncRating,
                                   float busRating, final String msg) {
        boolean isValid = true;
        // Checks stop at the first unrated category, so the user sees one message at a time, staff
        // first, then punctuality, then bus quality.
        if (staffRating == 0) {
            bookTicketsView.showMessage("Please rate the staff behaviour");
             isValid = false;
        }else if (puncRating == 0) {
            bookTicketsView.showMessage("Please rate the punctuality");
            isValid = false;
        } else if (busRating == 0) {
            bookTicketsView.showMessage("Please rate the bus quality");
            isValid = false;
        }
        return isValid;
    }

    private void requestSaveRatings(final String bookingId, final String tips) {
        try {
            final SaveRatingsRequestDTO saveRatingsRequestDTO = new SaveRatingsRequestDTO();
            // The three levels are sent as one JSON string inside the request, keyed by fixed
            // question identifiers; only put can throw the JSONException caught below.
            JSONObject question = new JSONObject();
            question.put("QCBLH49805", staffRating);
            question.put("QCBLH49806", puncRating);
            question.put("QCBLH49807", busRating);

            saveRatingsRequestDTO.setBookingID(bookingId);
            saveRatingsRequestDTO.setQuestion(question.toString());
            saveRatingsRequestDTO.setTips(tips);

            final IRatingsModel ratingModel = new RatingsModel();
            bookTicketsView.showProgressbar();
            ratingModel.saveRatings(saveRatingsRequestDTO, new IAPIListener<APIStatusDTO>() {
               @Override
                public void onSuccessfulAPI(APIStatusDTO apiStatusDTO) {
                   bookTicketsView.dismissProgessbar();
                   // A non-null status closes the dialog and clears the rating route, operator,
                   // date and PNR in the singleton, and resets the rating popup setting to 0, so
                   // onMobileNoVerifyPopup cannot offer the rating again for this PNR.
                   if (apiStatusDTO  != null) {
                       bookTicketsView.showMessage("Thanks for your valuable ratings!");
                       ratingDialog.dismiss();
                       ratingDialog = null;
                       TicketGoose ticketGoose = TicketGoose.getTicketGoose();
                       ticketGoose.setShowRatingPopup(0);
                       ticketGoose.setRatingRoute(null);
                       ticketGoose.setRatingTripOperatorName(null);
                       ticketGoose.setratingTripTravelDate(null);
                       ticketGoose.setPNRId(null);
                   }
                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    bookTicketsView.dismissProgessbar();
                    bookTicketsView.showMessage(customException.getException());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyRatings(int staffRating, int puncRating, int busRating){
        int ratings[] = new int[] {staffRating, puncRating, busRating};
        float averageRating = getAverageRating(ratings);
        if(averageRating>0){
            float ratingPercent = averageRating;
            ratingPercent = Math.round(ratingPercent);
            final Resources resources = bookTicketsView.getActivity().getResources();
            Drawable ratingDrawable = getRatingBarProgressDrawable(resources, ratingPercent);
        }
    }

    private float getAverageRating(int ratings[]){
        float averageRating;
        int sum = 0, count=0;
        for(int rating:ratings){
            sum+=rating;
            count++;
        }
        averageRating = sum/count;
        return averageRating;
    }

    private Drawable getRatingBarProgressDrawable(final Resources resources, final float ratingPercent) {
        final int drawableIds[] = new int[3];
        drawableIds[0] = R.drawable.gray;
        drawableIds[1] = R.drawable.gray;
        switch ((int)ratingPercent) {
            case RED:
                drawableIds[2] = R.drawable.red;
                break;

            case ORANGE:
                drawableIds[2] = R.drawable.orange;
                break;

            case LIGHT_ORANGE:
                drawableIds[2] = R.drawable.star_light_or;
                break;

            case LIGHT_GREEN:
                drawableIds[2] = R.drawable.star_light_gr;
                break;

            case GREEN:
                drawableIds[2] = R.drawable.green;
                break;

            default:
                return null;
        }
        return Utils.buildRatingBarDrawables(resources, drawableIds);
    }
    private String getRatingIconsBgColor(int ratingPercent, String resIdText){
        String ratingTexturedBgColorDrawable = "";

        if (ratingPercent > 3) {
            ratingTexturedBgColorDrawable = resIdText + "_on";
        } else if (ratingPercent > 2) {
            ratingTexturedBgColorDrawable = resIdText + "_on_orange";
        } else if (ratingPercent > 0) {
            ratingTexturedBgColorDrawable = resIdText + "_on_red";
        } else {
            ratingTexturedBgColorDrawable = resIdText + "_off";
        }
        return ratingTexturedBgColorDrawable;
    }

    @Override
    public View objectView(ViewGroup viewGroup, int position, OfferListDTO offerListDTO, int type) {

        // A fresh page is inflated for each position without reuse; its title comes from the offer
        // name and its image loads through Picasso.
        View view = LayoutInflater.from(bookTicketsView.getActivity()).inflate(R.layout.item_cover, null);

        ImageView image_cover = (ImageView) view.findViewById(R.id.image_cover);
        TextView offerName = (TextView) view.findViewById(R.id.offer_name);
        offerName.setText(offerListDTO.getOfferName());
        // fit() scales the image to the view; the placeholder shows while loading and the launcher
        // icon shows if loading fails.
        Picasso.with(bookTicketsView.getActivity()).load(offerListDTO.getPreviewUrl()).fit()
                .placeholder(R.drawable.placeholder).error(R.drawable.ic_launcher)
                .into(image_cover);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag blocks a second popup from quick repeated taps until onCloseClick
                // clears it.
                if(!isOfferPopClicked){
                    isOfferPopClicked=true;
                    showOfferDialog(view,position);
                }
            }
        });
        // The page adds itself to the pager's container and is also returned, as pager adapters
        // expect.
        viewGroup.addView(view);
        return view;
    }
    @Override
    public void showOfferDialog(View view,int position) {

        Activity activity=bookTicketsView.getActivity();
        // The popup receives the whole shared offer list plus the tapped position.
        showOfferPopUp=new ShowOfferPopUp(activity,offerListDTOList,view,position);

        showOfferPopUp.setListener(new IShowOfferListener() {
            @Override
            public void onCloseClick() {
                // Clearing the flag first allows the next tap to open a new popup; the reference
                // is then dropped.
                isOfferPopClicked=false;
                showOfferPopUp.dismiss();
                showOfferPopUp=null;
            }

            @Override
            public void onBookNowClick() {

            }
        });
        showOfferPopUp.show();
    }

    private void setUiPageViewController() {
        // One dot per adapter page, all starting in the non-selected style.
        dotsCount = offerListAdapter.getCount();

        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(bookTicketsView.getActivity());
            dots[i].setImageDrawable(bookTicketsView
                    .getActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }
    }

    @Override
    public void onPageSelected(int position) {

        // Every dot is reset before the chosen one is highlighted, so exactly one dot is marked;
        // position must be below dotsCount.
        for(int i = 0; i< dotsCount; i++){
            dots[i].setImageDrawable(bookTicketsView
                    .getActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(bookTicketsView
                .getActivity().getResources().getDrawable(R.drawable.offer_selecteditem_dot));
    }

    @Override
    public void showcaseViewSetup(View[] viewsList) {
        // Titles come from the HomePage string array, and they must line up one-to-one with
        // viewsList.
        String[] titleList = bookTicketsView.getActivity().getResources().getStringArray(R.array.HomePage);
        String menuId = "BookTicketsPresenter";
        bookTicketsView.showCaseView(viewsList, titleList,menuId);
    }
    @Override
    public void showSpotLightView(View view){
        String spotLightId = "BookTicketsPresenter";
        String title = "Offer Zone";
        String description = "Grab the Best Deals from our Travel Store!";
        bookTicketsView.showSpotLightCaseView(view,spotLightId,true,title,description);
    }

    @Override
    public void navigateBar() {

    }

    @Override
    public void onClickNotification() {

    }

    @Override
    public void onNewCalendar() {

    }

    @Override
    public void onPauseBookTickets() {

    }

    @Override
    public void onStartBookTickets() {

    }

    @Override
    public void onStopBookTickets() {

    }


    @Override
    public void onResume() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();

        try {
            // Referral navigation needs a network connection and a stored referral code; any
            // exception is swallowed so resume continues.
            if (Utils.checkConnection(bookTicketsView.getConnectivityManager()) &&(ticketGoose != null) && (ticketGoose.getRefferCode() != null)) {
                bookTicketsView.callRefferNavigation(TicketGoose.getTicketGoose().getRefferCode(),"and_bus_home");
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onRefferNavigation() {

    }


    private int ratingCalc(float floatRating){
        // Maps the star value to three levels: up to 2 gives RED (1), above 2 up to 4 gives
        // LIGHT_ORANGE (3), above 4 gives GREEN (5); for example 2.5 gives 3 and 4.5 gives 5.
        if (floatRating <= 2.0){
            return RED ;
        }else if (floatRating <= 4.0){
            return LIGHT_ORANGE;
        }else {
            return GREEN;
        }
    }
}
