/*
 * Adds a pickup or drop cab to an existing bus booking. onDisplayCabBookingPage reads the booking
 * from the bundle, clears the cab details cached on the global TicketGoose object and requests
 * them again. onSuccessfulAPI stores the response there, and setCabAvailability decides which leg,
 * boarding or dropping, is enabled and selected. The boarding flag is shared state: it decides
 * which leg the fare lookup, station pickers, validation and booking request use, and the click
 * handlers, availability logic and booking callback all change it. onSearch validates the form,
 * finds the vendor's service id and sends the booking; onSuccessfulCabAPI then moves to the other
 * open leg or back to booking details.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.CabBookingDetailsModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.OnCabBookingModelListener;
import com.hm.ticketgoose.model.dto.request_dto.CabBookingRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabAvailabilityDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.CabFareDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.dto.response_dto.TentativeBookingResponseDTO;
import com.hm.ticketgoose.model.imodel.ICabBookingDetailsModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ICabBookingDetailsPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.CabBookingDetailsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The <code>CabBookingDetailsPresenter</code> class is a presenter for CabBookingDetails Page
 *         to load cab details information
 *         to book cabs
 * <p>It implements the following interfaces</p>
 * {@link Constants}
 * {@link IAPIListener}
 * {@link OnCabBookingModelListener}
 * {@link ICabBookingDetailsPresenter}
 * Methods implemented from {@link IAPIListener}
 *              <li>onSuccessfulAPI</li>
 *              <li>onFailureAPI</li>
 * Methods implemented from {@link OnCabBookingModelListener}
 *              <li>onSuccessfulCabAPI</li>
 * Methods implemented from {@link ICabBookingDetailsPresenter}
 *              <li>onDisplayCabBookingPage</li>
 *              <li>onClickVendor</li>
 *              <li>cabFareDetails</li>
 *              <li>onClickBoardingCab</li>
 *              <li>onClickDroppingCab</li>
 *              <li>onClickDestination</li>
 *              <li>onClickOrigin</li>
 *              <li>onGetResult</li>
 *              <li>onSearch</li>
 *              <li>backPressed</li>
 *              <li>onClickCabMap</li>
 */

public class CabBookingDetailsPresenter implements Constants, IAPIListener<CabDetailsResponseDTO>, OnCabBookingModelListener
                                                   ,ICabBookingDetailsPresenter{


    /**
     * The request code given to the station picker and the map; onGetResult matches it to decide
     * whether the chosen station fills the origin or the destination field.
     */
    private static final int CAB_ORIGIN = 1;
    private static final int CAB_DESTINATION = 2;
    /**
     * The labels that onSearch joins into its "Please Select ..." message, one for each missing
     * field.
     */
    private static final String CAB_KEY_ORIGIN = "Origin";
    private static final String CAB_KEY_DESTINATION = "Destination";
    private static final String CAB_TIME = "CabTime";
    private static final String CAB_TYPE = "CabType";
    private static final String CAB_VENDOR= "Vendor";



    private CabBookingDetailsView cabBookingDetailsView;
    private ICabBookingDetailsModel iCabBookingDetailsModel;
    private String[] vendorList;
    private String bookingId;
    /**
     * True while the boarding (pickup) leg is active and false for the dropping leg. It starts
     * true, so the first screen shows boarding until the availability response or a tap changes
     * it.
     */
    private boolean boarding = true;
    /**
     * The availability snapshot from the last details call. It is null until setCabAvailability
     * runs, and onSuccessfulCabAPI writes the booked flags back into it.
     */
    private CabAvailabilityDTO cabAvailabilityDTO;
    private String boardingName;
    private String travelDate;
    private String departureTime;
    private Map<String,String> validatedData;
    private String arrivalDate;
    private String arrivalTime;
    private String droppingName;
    private String droppingTime;

    /**
     * The model gets this presenter as its listener, so the details callbacks and the booking
     * callbacks both arrive here.
     */
    public CabBookingDetailsPresenter(CabBookingDetailsView cabBookingDetailsView){
        this.cabBookingDetailsView = cabBookingDetailsView;
        iCabBookingDetailsModel = new CabBookingDetailsModel(this);
        validatedData = new HashMap<>();
        this.vendorList = new String[0];
    }

    @Override
    public void onDisplayCabBookingPage(Bundle bundle) {

        // The bundle must carry a BookingDetailsResponseDTO under "bookingDetails"; its booking id
        // is read straight away and used for both the details call and the booking request.
        BookingDetailsResponseDTO bookingDetailsResponseDTO = (BookingDetailsResponseDTO) bundle.getSerializable("bookingDetails");
        bookingId = bookingDetailsResponseDTO.getBookingId();

        // Both dates arrive as dd/MM/yyyy and pass through milliseconds so that one helper parses
        // them and another formats them as "EEE, d MMM yyyy", with the day name spelled out and
        // leading zeros dropped.
        arrivalDate = Utils.getDateStringFromMS(Utils.getDateFromDateString(bookingDetailsResponseDTO.getArrivalDate(),"dd/MM/yyyy").getTime(),"EEE, d MMM yyyy");
        travelDate = Utils.getDateStringFromMS(Utils.getDateFromDateString(bookingDetailsResponseDTO.getTravelDate(),"dd/MM/yyyy").getTime(),"EEE, d MMM yyyy");
        arrivalTime = bookingDetailsResponseDTO.getArrivalTime();
        departureTime = bookingDetailsResponseDTO.getDTime();
        boardingName = bookingDetailsResponseDTO.getBoardingName();
        droppingName = bookingDetailsResponseDTO.getDroppingName();
        droppingTime = bookingDetailsResponseDTO.getDroppingTime();
        // The cache is cleared before the new request. Until the response arrives, cabFareDetails
        // and onSearch report "Cab details not available" and do not use another booking's data.
        TicketGoose.getTicketGoose().setCabDetailsResponseDTO(null);
        cabDetails(bookingId);

        // The boarding leg is shown by default; setCabAvailability may switch to dropping once the
        // response comes in.
        cabBookingDetailsView.checkedHB(true);
        cabBookingDetailsView.setPickupCity(bookingDetailsResponseDTO.getOriginName());
        cabBookingDetailsView.setDroppingCity(bookingDetailsResponseDTO.getDestinationName());
        cabBookingDetailsView.setCabInfo("Bus Boarding - " +boardingName + " on \n"+ travelDate + " @ " + departureTime);

        if(boarding){
            cabBookingDetailsView.setEnableTime(true);
        }
    }


    /**
     * The progress bar shown here is hidden by onSuccessfulAPI or onFailureAPI. Offline, no
     * request is sent and the cached details stay null.
     */
    public void cabDetails(String id){
        if (Utils.checkConnection(cabBookingDetailsView.getConnectivityManager())) {
            cabBookingDetailsView.showProgressbar();
            iCabBookingDetailsModel.getCabDetails(id);
        } else {
            cabBookingDetailsView.showMessage("No network connection found");
        }
    }

    @Override
    public void onSuccessfulAPI(CabDetailsResponseDTO cabDetailsResponseDTO) {
        cabBookingDetailsView.dismissProgessbar();
        // A null response or a status other than "200" only hides the progress bar. The cache then
        // stays null, so later fare and search calls report missing details.
        if(null != cabDetailsResponseDTO) {
            if ("200".compareTo(cabDetailsResponseDTO.getStatusCode()) == 0) {
                setCabAvailability(cabDetailsResponseDTO.getCabAvailability());
                TicketGoose.getTicketGoose().setCabDetailsResponseDTO(cabDetailsResponseDTO);
            }
        }
    }

    /**
     * Each leg has two flags, available and booked, and the checks run in order, so later checks
     * can override earlier ones. For example, if boarding is Y/Y and dropping is Y/N, the first
     * check disables boarding and clears the flag, and the fourth check then selects dropping with
     * the dropping caption. A null DTO changes nothing on screen but still replaces the stored
     * snapshot with null.
     */
    public void setCabAvailability(CabAvailabilityDTO cabAvailabilityDTO){
            this.cabAvailabilityDTO = cabAvailabilityDTO;
        if(null != this.cabAvailabilityDTO) {

            // The boarding cab is already booked, so it can't be booked again; clearing the flag
            // lets the dropping check below take over as the active leg.
            if ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getBoardingCabAvailabilty()) && ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getBoardingCabBooked()))) {
                boarding = false;
                cabBookingDetailsView.setBoardingCabEnabled(false);
            }
            if ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabAvailabilty()) && ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabBooked()))) {
                cabBookingDetailsView.setDroppingCabEnabled(false);
            }
            // Boarding is open and not yet booked, so it becomes the selected leg and the flag is
            // reset to true.
            if ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getBoardingCabAvailabilty()) && ("N".equalsIgnoreCase(this.cabAvailabilityDTO.getBoardingCabBooked()))) {
                boarding = true ;
                cabBookingDetailsView.setBoardingCabEnabled(true);
                cabBookingDetailsView.setBoardingCabSelected(true);
            }
            if ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabAvailabilty()) && ("N".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabBooked()))) {
                cabBookingDetailsView.setDroppingCabEnabled(true);
                // Dropping is selected only when boarding was cleared above. These steps mirror
                // onClickDroppingCab, but they do not deselect boarding.
                if(!boarding){
                    boarding = false;
                    cabBookingDetailsView.setDroppingCabSelected(true);
                    cabBookingDetailsView.setCabInfo("Bus Dropping - " +droppingName + " on \n"+ arrivalDate + " @ " + droppingTime);
                    cabBookingDetailsView.setEnableTime(false);
                    cabBookingDetailsView.setEnableDestination(true);
                    cabBookingDetailsView.setOrigin("");
                    cabBookingDetailsView.setDestination("");
                }
            }
            // Boarding is not offered at all. If dropping is still open, the same handler used for
            // a tap switches to it, which also sets the flag to false.
            if ("N".equalsIgnoreCase(this.cabAvailabilityDTO.getBoardingCabAvailabilty())) {
                cabBookingDetailsView.setBoardingCabEnabled(false);
                if ("Y".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabAvailabilty()) && ("N".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabBooked()))) {
                    onClickDroppingCab();
                }
            }
            if ("N".equalsIgnoreCase(this.cabAvailabilityDTO.getDroppingCabAvailabilty())) {
                cabBookingDetailsView.setDroppingCabEnabled(false);
            }
        }
    }

    @Override
    public void onClickVendor(String vendor) {
        // Only these two vendor names, with case ignored, toggle the pair; any other name leaves
        // both as they are. The vendor must not be null.
        if(vendor.equalsIgnoreCase("360Cab")){
            cabBookingDetailsView.set360(true);
            cabBookingDetailsView.setFT(false);
        }else if(vendor.equalsIgnoreCase("Fasttrack")){
            cabBookingDetailsView.setFT(true);
            cabBookingDetailsView.set360(false);
        }
    }

    @Override
    public void cabFareDetails(String cabtype,String vendor) {
        Bundle bundle = new Bundle();
        // These are null checks only: an empty string passes them and then matches nothing.
        if(null == cabtype){
            cabBookingDetailsView.showMessage("Please Select Cabtype");
        }else if(null == vendor){
            cabBookingDetailsView.showMessage("Please Select Cab Vendor");
        }else {
            CabDetailsResponseDTO cabDetailsResponseDTO = TicketGoose.getTicketGoose().getCabDetailsResponseDTO();
            if (null == cabDetailsResponseDTO) {
                cabBookingDetailsView.showMessage("Cab details not available");
                return;
            }
            // Both lists must be non-null, because size() is called on them before either is
            // looked at.
            List<CabDetailsDTO> cabOriginDetails = cabDetailsResponseDTO.getOrigin();
            List<CabDetailsDTO> cabDestinationDetails = cabDetailsResponseDTO.getDestination();
            int sizeOfOriginList = cabOriginDetails.size();
            int sizeOfDestinationList = cabDestinationDetails.size();
            if (boarding) {
                if (sizeOfOriginList > 0) {
                    for (CabDetailsDTO cabDetails : cabOriginDetails) {
                        if (vendor.equalsIgnoreCase(cabDetails.getVendor())) {
                            List<CabFareDetailsDTO> cabFareDetailsDTOs = cabDetails.getCabdetails();
                            for (CabFareDetailsDTO cabFareDetailsDTO : cabFareDetailsDTOs) {
                                if (cabtype.equalsIgnoreCase(cabFareDetailsDTO.getCabType())) {
                                    bundle.putSerializable("cabFareDetails", cabFareDetailsDTO);

                                }
                            }
                        }
                    }
                }
            } else {
                if (sizeOfDestinationList > 0) {
                    for (CabDetailsDTO cabDetails : cabDestinationDetails) {
                        if (vendor.equalsIgnoreCase(cabDetails.getVendor())) {
                            List<CabFareDetailsDTO> cabFareDetailsDTOs = cabDetails.getCabdetails();
                            for (CabFareDetailsDTO cabFareDetailsDTO : cabFareDetailsDTOs) {
                                if (cabtype.equalsIgnoreCase(cabFareDetailsDTO.getCabType())) {
                                    bundle.putSerializable("cabFareDetails", cabFareDetailsDTO);

                                }
                            }
                        }
                    }
                }
            }
            cabBookingDetailsView.navigateToCabFareDetails(bundle);
        }
    }

    @Override
    public void onClickBoardingCab() {
            boarding = true;
            cabBookingDetailsView.setBoardingCabSelected(true);
            cabBookingDetailsView.setDroppingCabSelected(false);
            cabBookingDetailsView.setCabInfo("Bus Boarding - " +boardingName + " on \n"+ travelDate + " @ " + departureTime);
            cabBookingDetailsView.setEnableTime(true);
            cabBookingDetailsView.setEnableDestination(false);
            cabBookingDetailsView.setOrigin("");
    }

    @Override
    public void onClickDroppingCab() {
        boarding = false;
        cabBookingDetailsView.setBoardingCabSelected(false);
        cabBookingDetailsView.setDroppingCabSelected(true);
        cabBookingDetailsView.setCabInfo("Bus Dropping - " +droppingName + " on \n"+ arrivalDate + " @ " + droppingTime);
        cabBookingDetailsView.setEnableTime(false);
        cabBookingDetailsView.setEnableDestination(true);
        cabBookingDetailsView.setOrigin("");
        cabBookingDetailsView.setDestination("");
    }

    @Override
    public void onClickDestination() {
        Bundle bundle = new Bundle();
        bundle.putString("cabcityid", null);
        if(boarding){
            bundle.putString("cabboarding", "cabboarding");
        }else
            bundle.putString("cabdropping", "cabdropping");
        cabBookingDetailsView.navigateToStationList(CAB_DESTINATION,bundle);
    }

    @Override
    public void onClickOrigin() {

        // Builds the same bundle as onClickDestination; only the request code differs, and it
        // sends the picked station to the origin field.
        Bundle bundle = new Bundle();
        bundle.putString("cabcityid", null);
        if(boarding){
            bundle.putString("cabboarding", "cabboarding");
        }else
            bundle.putString("cabdropping", "cabdropping");
        cabBookingDetailsView.navigateToStationList(CAB_ORIGIN,bundle);
    }

    @Override
    public void onFailureAPI(CustomException customException) {
        // Hides the progress bar and shows the failure text; the cached details and the current
        // leg are left unchanged.
        cabBookingDetailsView.dismissProgessbar();
        cabBookingDetailsView.showMessage(customException.getException());
    }

    @Override
    public void onGetResult(int requestcode, int resultCode, Intent data) {
        // -1 is the OK result code
        if (-1 == resultCode) {
            StationDTO stationDTO = null;
            switch (requestcode) {

                case CAB_ORIGIN:
                    stationDTO = (StationDTO)data.getSerializableExtra("selectedCabStation");
                    cabBookingDetailsView.setOrigin(stationDTO.getsName());
                    break;

                case CAB_DESTINATION:
                    stationDTO = (StationDTO)data.getSerializableExtra("selectedCabStation");
                    cabBookingDetailsView.setDestination(stationDTO.getsName());
                    break;
            }
        }
    }

    @Override
    public void onSearch(String origin, String destination, String cabtime, String cabtype, String vendor) {

        String str = "Please Select ";
        if(null == vendor || "".equalsIgnoreCase(vendor)){
            str = str + CAB_VENDOR + ",";
        }if(null == origin || "".equalsIgnoreCase(origin)){
            str = str + CAB_KEY_ORIGIN + ",";
        }if(null == cabtype || "".equalsIgnoreCase(cabtype)){
            str = str + CAB_TYPE + ",";
        }
        if(boarding){
            if(null == cabtime || "".equalsIgnoreCase(cabtime)){
                str = str + CAB_TIME + ",";
            }
        }else{
            if(null == destination|| "".equalsIgnoreCase(destination)){
                str = str + CAB_KEY_DESTINATION + ",";
            }
        }
        // A trailing comma means at least one field was missing. If none was, the text is still
        // "Please Select " with no comma, and the request goes ahead.
        if(str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
            cabBookingDetailsView.showMessage(str);
        }else{
            // serviceId stays null when no entry in the leg's list matches the vendor, and the
            // request is still sent. With several matches, the last one is used.
            String serviceId = null;
            CabDetailsResponseDTO cabDetailsResponseDTO = TicketGoose.getTicketGoose().getCabDetailsResponseDTO();
            if (null == cabDetailsResponseDTO) {
                cabBookingDetailsView.showMessage("Cab details not available");
                return;
            }
            List<CabDetailsDTO> cabOriginDetails = cabDetailsResponseDTO.getOrigin();
            List<CabDetailsDTO> cabDestinationDetails = cabDetailsResponseDTO.getDestination();
            int sizeOfOriginList = cabOriginDetails.size();
            int sizeOfDestinationList = cabDestinationDetails.size();
            if(boarding){
                if(sizeOfOriginList >0){
                    for(CabDetailsDTO cabDetails : cabOriginDetails){
                        if(vendor.equalsIgnoreCase(cabDetails.getVendor())){
                            serviceId = cabDetails.getServiceId();
                        }
                    }
                }
            }else{
                if(sizeOfDestinationList >0){
                    for(CabDetailsDTO cabDetails : cabDestinationDetails){
                        if(vendor.equalsIgnoreCase(cabDetails.getVendor())){
                            serviceId = cabDetails.getServiceId();
                        }
                    }
                }
            }
            CabBookingRequestDTO cabBookingRequestDTO = new CabBookingRequestDTO();

            cabBookingRequestDTO.setVendor(vendor);
            cabBookingRequestDTO.setOrigin(origin);
            cabBookingRequestDTO.setDestination(destination);
            // The date follows the leg: the bus travel date for pickup and the arrival date for
            // drop, both already in the display format set on page load.
            cabBookingRequestDTO.setCabDate(boarding ? travelDate : arrivalDate);
            cabBookingRequestDTO.setCabTime(cabtime);
            cabBookingRequestDTO.setCabType(cabtype);
            cabBookingRequestDTO.setBookingId(bookingId);
            cabBookingRequestDTO.setServiceId(serviceId);
            // "B" or "D" tells the booking which leg this is, using the same flag that picked the
            // list above.
            if(boarding){
                cabBookingRequestDTO.setCabLocation("B");
            }else{
                cabBookingRequestDTO.setCabLocation("D");
            }

            // The progress bar is hidden by onSuccessfulCabAPI when the booking answers.
            if (Utils.checkConnection(cabBookingDetailsView.getConnectivityManager())) {
                cabBookingDetailsView.showProgressbar();
                iCabBookingDetailsModel.bookCab(cabBookingRequestDTO);
            } else {
                cabBookingDetailsView.showMessage("No network connection found");
            }
        }
        }

    /**
     * After one leg is booked, the user is moved to the other leg if it is still open. Otherwise
     * the flow returns to booking details. The availability snapshot is marked with the leg just
     * booked, and that leg is disabled here directly.
     */
    @Override
    public void onSuccessfulCabAPI(TentativeBookingResponseDTO tentativeBookingResponseDTO) {
        cabBookingDetailsView.dismissProgessbar();
        if(null != tentativeBookingResponseDTO) {
            // Only a "200" status moves on; any other status just hides the progress bar. The
            // snapshot is used directly, so setCabAvailability must have stored a non-null one.
            if ("200".compareTo(tentativeBookingResponseDTO.getStatusCode()) == 0) {

                    if (boarding) {
                        cabBookingDetailsView.showMessage("Your Pickup Cab is Booked");
                        // The booked flag is written back into the snapshot. After the dropping
                        // leg is booked next, the check in the else branch then finds boarding
                        // booked and ends the flow instead of switching back.
                        cabAvailabilityDTO.setBoardingCabBooked("Y");
                        if ("Y".equalsIgnoreCase(cabAvailabilityDTO.getDroppingCabAvailabilty()) && ("N".equalsIgnoreCase(cabAvailabilityDTO.getDroppingCabBooked()))) {
                            onClickDroppingCab();
                            // The finished leg is disabled after the switch, because
                            // onClickDroppingCab changes only the selection, not the enabled
                            // state.
                            cabBookingDetailsView.setBoardingCabEnabled(false);
                        } else {
                            Bundle bundle = new Bundle();
                            // The booking id goes back under "cabbookingsuccess", the same key
                            // backPressed uses.
                            bundle.putString("cabbookingsuccess", bookingId);
                            cabBookingDetailsView.navigateToBookingDetails(bundle);
                        }
                    } else {
                        cabBookingDetailsView.showMessage("Your Dropping Cab is Booked");
                        cabAvailabilityDTO.setDroppingCabBooked("Y");
                        if ("Y".equalsIgnoreCase(cabAvailabilityDTO.getBoardingCabAvailabilty()) && ("N".equalsIgnoreCase(cabAvailabilityDTO.getBoardingCabBooked()))) {
                            onClickBoardingCab();
                            cabBookingDetailsView.setDroppingCabEnabled(false);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("cabbookingsuccess", bookingId);
                            cabBookingDetailsView.navigateToBookingDetails(bundle);
                        }
                    }
                }

        }

    }

    @Override
    public void backPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("cabbookingsuccess", bookingId);
        cabBookingDetailsView.navigateToBookingDetails(bundle);
    }

    @Override
    public void onClickCabMap() {
        // The map opens only when the Play Services check passes. It is given a null boarding
        // point array and the origin request code, so a result from it fills the origin field.
        if (Utils.checkPlayServices(cabBookingDetailsView.getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArray("boardingPointList", null);

            cabBookingDetailsView.navigateToCabMap(CAB_ORIGIN, bundle);
        }
    }
}
