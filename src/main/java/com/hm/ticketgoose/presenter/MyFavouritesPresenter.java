/*
 * Shows the user's saved favourite trips in a list and lets them book a trip again or delete one.
 * The view calls onCreateMyFavourites, which binds a CommonAdapter over the shared myFavouritesDTO
 * list and fetches it through MyFavouritesModel; results come back through onSuccessfulMyFavList,
 * onSuccessfulDeletion or onFailure. Tapping Book stores the row index in position, opens the
 * calendar for a result, and onGetAddFavResults then writes the chosen date and the trip's
 * stations into the TicketGoose singleton before fetching the bus map and going to seat selection.
 * Deleting also goes through position, after a confirm dialog.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.MyFavouritesModel;
import com.hm.ticketgoose.model.TripDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnMyFavouritesAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MyFavouritesDTO;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.imodel.IMyFavouritesModel;
import com.hm.ticketgoose.model.imodel.ITripDetailsModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IMyFavouritesPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IMyFavouritesRowView;
import com.hm.ticketgoose.view.iview.MyFavouritesView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.widgets.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyFavouritesPresenter implements Constants,  OnMyFavouritesAPIListener, IMyFavouritesPresenter, OnGetViewListener {

    /**
     * HOME and MENU are the values of the "favouriteFrom" bundle extra kept in from: HOME adds a
     * back control, MENU adds a delete button to every row.
     */
    public final static int HOME = 1;
    public final static int MENU = 2;

    /**
     * TYPE is passed as "calendarfrom" to the calendar screen, and TRAVEL_DATE is the request code
     * its result returns with, handled in onGetAddFavResults.
     */
    public final static int TYPE = 3;
    public final static int TRAVEL_DATE= 4;

    /**
     * An OK result under this request code reloads the whole favourites list from the server.
     */
    private static final int ADD_FAV_REQUEST_CODE = 89;

    private IMyFavouritesModel myFavouritesModel;
    private MyFavouritesView myFavouritesView;
    private ITripDetailsModel tripDetailsModel;

    private CommonAdapter<MyFavouritesDTO> adapter;
    /**
     * The adapter holds this same list instance, so it is only cleared, filled and trimmed in
     * place and never reassigned.
     */
    private List<MyFavouritesDTO> myFavouritesDTO = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private int from;
    /**
     * Index of the row whose Book or Delete button was tapped last; -1 means none. It is read
     * later, after the dialog or calendar returns, by onBook, onDelete and onSuccessfulDeletion.
     */
    private int position = -1;

    public MyFavouritesPresenter(MyFavouritesView myFavouritesView) {
        this.myFavouritesView = myFavouritesView;
        // The inflater is taken at construction, so the view must already return its activity
        // here.
        layoutInflater = myFavouritesView.getActivity().getLayoutInflater();
        myFavouritesModel = new MyFavouritesModel(this);
    }

    @Override
    public void onCreateMyFavourites(Bundle data) {

        // The -1 layout id is never used for inflation, because getView inflates the rows itself;
        // this presenter is the adapter's OnGetViewListener.
        adapter = new CommonAdapter<MyFavouritesDTO>(myFavouritesView.getActivity(), -1, myFavouritesDTO, this);
        myFavouritesView.setListAdapter(adapter);
        // getInt gives 0 when the key is missing, which matches neither HOME nor MENU, so then
        // neither the back control nor delete buttons appear.
        from =  data.getInt("favouriteFrom");
        if (HOME == from) {
            myFavouritesView.showBack();
        }
        callMyFavouritesList();
    }

    @Override
    public void onSuccessfulMyFavList(List<MyFavouritesDTO> list) {

        // A null list keeps the previous rows, but the progress bar is still dismissed. Items are
        // copied into the existing list, not assigned, because the adapter holds that reference.
        if (null != list) {

            myFavouritesDTO.clear();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                myFavouritesDTO.add(list.get(i));
            }
            adapter.notifyDataSetChanged();
        }
        myFavouritesView.dismissProgessbar();
    }

    @Override
    public void onFailure(CustomException customException) {

        myFavouritesView.dismissProgessbar();
        // The error text becomes the list's empty message instead of a transient message.
        myFavouritesView.setEmptyMessage(customException.getException());
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item, int actionId) {

        // Recycled rows are reused, so every field and listener is set again on each call.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.inflater_myfavourites, null);
        }

        MyFavouritesDTO myFavouritesDTO = (MyFavouritesDTO) item;
        // The cast works only if the root of inflater_myfavourites implements
        // IMyFavouritesRowView.
        IMyFavouritesRowView rowView = (IMyFavouritesRowView) convertView;
        // Origin "A" and destination "B" display as "A-B".
        rowView.setPlace(myFavouritesDTO.getOriginName() + "-" + myFavouritesDTO.getDestinationName());
        rowView.setTravelName(myFavouritesDTO.getTravelsName());
        rowView.setBusType(myFavouritesDTO.getBusType());
        rowView.setBoardingPoint(myFavouritesDTO.getBoardingPtName());
        rowView.setBookClickListener(myfavClickListener);

        if (MENU == from) {

            rowView.showDelete();
            rowView.alignBookToBottom();
            rowView.setDeleteClickListener(myfavClickListener);
        }
        return convertView;
    }

    /**
     * One listener serves both row buttons, chosen by view id; the row index comes from the view's
     * place in the list.
     */
    OnSingleClickListener myfavClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.inflater_myfavourites_btn_book:

                    position = myFavouritesView.getPositionForListRow(view);
                    showCalendar();
                    break;
                case R.id.inflater_myfavourites_img_delete:
                    position = myFavouritesView.getPositionForListRow(view);
                    showDeleteAlert();
                    break;

            }
        }
    };


    /**
     * Needs position to be a valid index set by a Book tap. Writes the trip into the TicketGoose
     * singleton, then requests the bus map.
     */
    public void onBook(){

        MyFavouritesDTO myFavouritesDTO = this.myFavouritesDTO.get(position);

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        ticketGoose.setScheduleId(myFavouritesDTO.getScheduleId());

        // Origin and destination ids are held as strings, so they must be numeric or parseInt
        // throws NumberFormatException.
        ticketGoose.setFromStation(new StationDTO(Integer.parseInt(myFavouritesDTO.getOriginId()), myFavouritesDTO.getOriginName()));
        ticketGoose.setToStation(new StationDTO(Integer.parseInt(myFavouritesDTO.getDestinationId()), myFavouritesDTO.getDestinationName()));

        // Points left from an earlier booking are cleared; the favourite's boarding point name
        // travels to seat selection instead.
        ticketGoose.setBoardingPoint(null);
        ticketGoose.setDestinationPoint(null);

        callBusMapAPI(myFavouritesDTO.getBoardingPtName());
    }

    /**
     * The row stays in the list until onSuccessfulDeletion confirms; favId is sent as a string.
     */
    public void onDelete(){

        if (Utils.checkConnection(myFavouritesView.getConnectivityManager())) {

            myFavouritesView.showProgressbar();
            MyFavouritesDTO myFavouritesDTO = this.myFavouritesDTO.get(position);
            myFavouritesModel.deleteMyFavourites(myFavouritesDTO.getFavId() + "");
        } else {
            myFavouritesView.showMessage("No network connection found");
        }
    }


    /**
     * Only OK deletes; Cancel just closes the dialog and leaves position set.
     */
    private void showDeleteAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(myFavouritesView.getActivity());
        builder.setTitle("Favourite Delete");
        builder.setMessage("This favourite will be deleted");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDelete();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClickAddFavourites() {
        myFavouritesView.navigateToAddFavourites(ADD_FAV_REQUEST_CODE);
    }

    @Override
    public void onGetAddFavResults(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, and so are unknown request codes.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

                case ADD_FAV_REQUEST_CODE:

                    callMyFavouritesList();
                    break;
                case TRAVEL_DATE:

                    // The calendar returns milliseconds; they are stored as a "yyyy-MM-dd" string
                    // before onBook reads the row.
                    long time = data.getLongExtra("traveldate", -1);
                    Date date = new Date(time);
                    String travelDate = Utils.getDateStringFromMS(date.getTime(), "yyyy-MM-dd");
                    TicketGoose.getTicketGoose().setSelectedDate(travelDate);

                    onBook();
                    break;
            }
        }
    }

    @Override
    public void onGoBack() {
        // Cancels a bus map request still pending; tripDetailsModel is null when none is running.
        if (null != tripDetailsModel) {
            tripDetailsModel.removeTask();
        }
    }

    @Override
    public void onSuccessfulDeletion() {
        // Removes the confirmed row and clears position. If the list is now empty, it is fetched
        // again so the server's reply sets what the empty list shows.
        myFavouritesDTO.remove(position);
        position = -1;
        adapter.notifyDataSetChanged();
        myFavouritesView.dismissProgessbar();

        if (myFavouritesDTO.size() <= 0) {
            callMyFavouritesList();
        }
    }

    private void callMyFavouritesList() {
        if (Utils.checkConnection(myFavouritesView.getConnectivityManager())) {

            myFavouritesView.showProgressbar();
            myFavouritesModel.searchMyFavouriteList();
        } else {
            // When offline, the message goes into the empty list instead of a toast.
            myFavouritesView.setEmptyMessage("No network connection found");
        }
    }

    private void showCalendar() {
        Bundle bundle = new Bundle();
        bundle.putInt("calendarfrom", TYPE);
        myFavouritesView.showCalendar(TRAVEL_DATE, bundle);
    }

    /**
     * Opens a date dialog preset to the stored travel date, or today when none is stored, limited
     * from today to TicketGoose's last date; Book stores the chosen date and calls onBook.
     */
    private void showDatePicker(){

        //Today Date
        Calendar cal = Calendar.getInstance();
        Date today = Utils.getTodayDate();
        cal.setTime(Utils.getTodayDate());


        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // The stored date is "yyyy-MM-dd"; it is turned into "dd/MM/yyyy" and then parsed with
        // that pattern.
        String date  = Utils.getFormattedDateString(ticketGoose.getSelectedDate(), "dd/MM/yyyy", "yyyy-MM-dd");

        if(null != date && date.length() > 0){
            Date travelDate = Utils.getDateFromDateString(date, "dd/MM/yyyy");
            cal.setTime(travelDate);

        }
        int year, month, day;

        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);


        // No date-set listener is given; the positive button reads the picker directly.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this.myFavouritesView.getActivity(), null, year, month, day);

        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(today.getTime());

        Date futureDate = ticketGoose.getLastDate();
        datePicker.setMaxDate(futureDate.getTime());

        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Book", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                DatePicker datePicker = datePickerDialog.getDatePicker();
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                String date  = Utils.getDateStringFromMS(calendar.getTimeInMillis(), "yyyy-MM-dd");

                TicketGoose.getTicketGoose().setSelectedDate(date);
                onBook();

            }
        });

        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        datePickerDialog.show();
    }


    /**
     * The model is kept in tripDetailsModel so onGoBack can cancel it. Both callbacks set it to
     * null, so onGoBack after completion does nothing.
     */
    private void callBusMapAPI(final String boardingPtName) {

        if (Utils.checkConnection(myFavouritesView.getConnectivityManager())) {

            myFavouritesView.showProgressbar();
            tripDetailsModel = new TripDetailsModel(new IAPIListener<TripDetailsResponseDTO>() {
                @Override
                public void onSuccessfulAPI(TripDetailsResponseDTO tripDetailsResponseDTO) {
                    myFavouritesView.dismissProgessbar();
                    tripDetailsModel = null;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("busMap", tripDetailsResponseDTO);
                    // The favourite's boarding point name is passed on for seat selection, since
                    // onBook cleared the singleton's boarding point.
                    bundle.putString("selectedBoardingPoint", boardingPtName);
                  myFavouritesView.navigateToSeatSelection(bundle);
                }

                @Override
                public void onFailureAPI(CustomException customException) {
                    myFavouritesView.dismissProgessbar();
                    tripDetailsModel = null;
                    myFavouritesView.showMessage(customException.getException());
                }
            });
            tripDetailsModel.getTripDetails();
        } else {

            myFavouritesView.showMessage("No network connection found");
        }
    }


    /**
     * The three ratings are cut to ints and summed, and sum / 3 is integer division before
     * Math.round: 4 + 4 + 5 = 13 gives 4.
     */
    private int getAverageRating(Rating rating) {

        int busQuality = rating.getBusQuality().intValue();
        int punctuality = rating.getPunctuality().intValue();
        int staffbehaviour = rating.getStaffBehavior().intValue();

        int sum = busQuality + punctuality + staffbehaviour;

        return Math.round(sum / 3);
    }
}
