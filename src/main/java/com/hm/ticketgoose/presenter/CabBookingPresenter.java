/*
 * Shows the user's upcoming bookings with their cab status and opens the cab page for a tapped
 * booking. onViewCabBooking sets callId to 45 and requests the first page through CabBookingModel.
 * onSuccessfulAPI sends callId 45 or 50 to loadList, which fills bookingList, the list shared with
 * CommonAdapter; the adapter calls back into getView for each row. A failure empties the list and
 * shows the error view, and onClickCabBooking reads the tapped row from the same list.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.CabBookingModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.MyBookingsRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabAvailabilityDTO;
import com.hm.ticketgoose.model.dto.response_dto.MyBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.ICabBookingModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ICabBookingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.CabBookingView;
import com.hm.ticketgoose.view.iview.ICabBookingRowView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>CabBookingPresenter</code> class is a presenter for CabBooking Page
 *         to load cab booking information
 * <p>It implements the following interfaces</p>
 * {@link Constants}
 * {@link IAPIListener}
 * {@link ICabBookingPresenter}
 * {@link OnGetViewListener}
 * Methods implemented from {@link IAPIListener}
 *              <li>onSuccessfulAPI</li>
 *              <li>onFailureAPI</li>
 * Methods implemented from {@link ICabBookingPresenter}
 *              <li>onViewCabBooking</li>
 * Methods implemented from {@link OnGetViewListener}
 *              <li>getView</li>
 */

public class CabBookingPresenter implements Constants, IAPIListener<MyBookingResponseDTO>, ICabBookingPresenter, OnGetViewListener<BookingDetailsResponseDTO>{

    private CabBookingView cabBookingView;
    private ICabBookingModel iCabBookingModel;
    /**
     * The adapter holds this very bookingList instance, so the list is only changed in place and
     * each change is followed by notifyDataSetChanged.
     */
    private CommonAdapter<BookingDetailsResponseDTO> bookingAdapter;
    private LayoutInflater layoutInflater;
    private static final int UPCOMING = 1;
    /**
     * Tells onSuccessfulAPI which request it is answering; only 45 and 50 are handled, and this
     * class sets only 45.
     */
    private int callId;
    /**
     * loadList appends to the list only when both flags are true; both start false, so each
     * response replaces the list.
     */
    private boolean upcoming = false;
    private boolean pagination = false;
    private int selectedItem = -1;
    private List<BookingDetailsResponseDTO> bookingList = new ArrayList<>();

    public CabBookingPresenter(CabBookingView cabBookingView){
        this.cabBookingView = cabBookingView;
        this.iCabBookingModel = new CabBookingModel(this);
        layoutInflater = LayoutInflater.from(cabBookingView.getActivity());
        this.bookingAdapter = new CommonAdapter<>(cabBookingView.getActivity(),R.layout.inflater_cabbooking_row,bookingList,this);
        cabBookingView.setListAdapter(bookingAdapter);
    }

    @Override
    public void onViewCabBooking() {
        this.callId = 45;
        cabBookings(UPCOMING,0,false);
    }

    /**
     * Requests a window of ten starting at start, with type and bounds sent as strings; for
     * example, start 0 sends start "0" and end "10". It returns true only when a request was sent.
     * Offline, showMessageOnError chooses between showMessage and the error view.
     */
    private boolean cabBookings(int type, int start, boolean showMessageOnError){
        MyBookingsRequestDTO myBookingsRequestDTO = new MyBookingsRequestDTO();
        myBookingsRequestDTO.setType(""+type);
        myBookingsRequestDTO.setStart(""+start);
        myBookingsRequestDTO.setEnd(""+(start+10));
        if(Utils.checkConnection(cabBookingView.getConnectivityManager())){
            cabBookingView.showProgressbar();
            iCabBookingModel.searchMyBooking(myBookingsRequestDTO);
            return true;
        }else{
            if(showMessageOnError){
                cabBookingView.showMessage("No network connection found");
            }else{
                cabBookingView.showErrorView("No network connection found");
                return false;
            }
        }
        return false;
    }


    /**
     * In replace mode, the error view is reset with an empty message and the list is emptied
     * before the new rows are added.
     */
    private void loadList(List<BookingDetailsResponseDTO> bookingDetailsResponseDTOs){
        if(!this.upcoming || !pagination){
            cabBookingView.showErrorView("");
            this.bookingList.clear();
        }
        for (int i = 0, length = bookingDetailsResponseDTOs.size(); i < length; i++) {
            this.bookingList.add(bookingDetailsResponseDTOs.get(i));
        }
        bookingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessfulAPI(MyBookingResponseDTO myBookingResponseDTO) {
        // A null response only hides the progress bar and leaves the list as it was.
        cabBookingView.dismissProgessbar();
        if(null != myBookingResponseDTO) {
            switch (callId) {
                case 45:
                case 50:
                    loadList(myBookingResponseDTO.getHistoryList());
                    break;
            }
        }
    }

    @Override
    public void onFailureAPI(CustomException customException) {
        cabBookingView.dismissProgessbar();
        bookingList.clear();
        bookingAdapter.notifyDataSetChanged();
        cabBookingView.showErrorView(customException.getException());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, BookingDetailsResponseDTO receivedValue, int orientation) {
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.inflater_cabbooking_row,null,false);
        }
        // A clickable row would take taps itself; keeping it non-clickable lets the list's own
        // item clicks fire.
        convertView.setClickable(false);
        ICabBookingRowView iCabBookingRowView = (ICabBookingRowView) convertView;
        iCabBookingRowView.setPlace(receivedValue.getOriginName()+" - "+receivedValue.getDestinationName());
        iCabBookingRowView.setTravelsName(receivedValue.getTravelsName());
        iCabBookingRowView.setTravelDate(Utils.getFormattedDateString(receivedValue.getTravelDate(),"E, dd MMM'' yyyy","dd/MM/yyyy"));
        iCabBookingRowView.setBookingId(receivedValue.getBookingId());
            if(null != receivedValue.getBoardingTime()){
                iCabBookingRowView.setBoardingPoint(receivedValue.getBoardingName()+" ("+ Utils.getOrdinaryTime(receivedValue.getBoardingTime(),"HH:mm")+")");
            }else{
                iCabBookingRowView.setBoardingPoint(receivedValue.getBoardingName());
            }
        CabAvailabilityDTO cabAvailabilityDTO = receivedValue.getCabDetails();

        if(null != cabAvailabilityDTO) {
            if ("Y".equalsIgnoreCase(cabAvailabilityDTO.getBoardingCabBooked()) || "Y".equalsIgnoreCase(cabAvailabilityDTO.getDroppingCabBooked())) {
                iCabBookingRowView.setCabStatus(true);
            } else {
                iCabBookingRowView.setCabStatus(false);
            }
        }else{
            iCabBookingRowView.setCabStatus(false);
        }

        return convertView;
    }

    @Override
    public void onClickCabBooking(int position) {
        this.selectedItem = position;
        BookingDetailsResponseDTO bookingDetailsResponseDTO = bookingList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pnrnumber",bookingDetailsResponseDTO.getBookingId());
        bundle.putSerializable("cabaction","BOOK");
        cabBookingView.navigateToCabWebViewActivity(bundle);
    }
}
