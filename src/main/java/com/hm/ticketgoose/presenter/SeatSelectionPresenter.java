/*
 * Drives the seat-selection screen: it reads the trip from the creating Bundle, fills the view
 * with route, date, operator details and boarding and dropping choices, and turns each deck of the
 * seat map into rows of seat images plus a scaled preview. Seat taps update the selected seats,
 * seat numbers, count and fare, applying the trip offer and any promo code. Booking checks the
 * choices, fetches passenger parameters and moves on. onCreateSeatSelection must run first,
 * because the lists, row data and trip it sets are read by the other handlers. Chosen boarding and
 * dropping positions are mirrored in the TicketGoose singleton so a refreshed screen can restore
 * them.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapterBoardandDrop;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.PassengerModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.response_dto.BoardingPointDetailsDTO;
import com.hm.ticketgoose.model.dto.response_dto.BusMap;
import com.hm.ticketgoose.model.dto.response_dto.BusMapRowData;
import com.hm.ticketgoose.model.dto.response_dto.LowerUpper;
import com.hm.ticketgoose.model.dto.response_dto.PassengerParameterResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.Promotions;
import com.hm.ticketgoose.model.dto.response_dto.Rating;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.Structure;
import com.hm.ticketgoose.model.dto.response_dto.TripDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripInfo;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.ISeatSelectionPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IBoardingPointRowView;
import com.hm.ticketgoose.view.iview.ITripAccordion;
import com.hm.ticketgoose.view.iview.OnGetViewListenerDropping;
import com.hm.ticketgoose.view.iview.SeatSelectionView;
import com.hm.ticketgoose.view.widgets.BoardingPointListing;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeatSelectionPresenter implements Constants, IPopupAlertListener, ISeatSelectionPresenter,OnGetViewListenerDropping<BoardingPointListing>{
	
	private final SeatSelectionView seatSelectionView;
	private TripDetailsResponseDTO tripDetailsResponseDTO;
	/**
	 * Dropping point labels, "name - time", built only from stops of type "A". It stays null when
	 * there are none, which disables the dropping button and skips the dropping check in
	 * onClickBook.
	 */
	private String[] DropingList;
	private String[] boardingList;
	/**
	 * Boarding point name passed in the Bundle; init matches it exactly against the trip's
	 * boarding names to preselect a position.
	 */
	private String selectedBoardingPoint;
	/**
	 * Request code for the boarding map screen; onGetResults reads the chosen position only for
	 * this code.
	 */
	private static final int BOARDING_REQUEST_CODE = 49;
	private static final String STAFF_PREFIX = "staff";
	private static final String BUS_PREFIX = "bus";
	private static final String PUNCTUALITY_PREFIX = "punctuality";
	/**
	 * Backing list for DropingList, filled in stop order by DropingPoint.
	 */
	List<String> DropingString = new ArrayList<String>();
	
	private static final int RED = 1;
	private static final int ORANGE = 2;
	private static final int LIGHT_ORANGE = 3;
	private static final int LIGHT_GREEN = 4;
	private static final int GREEN = 5;

	/**
	 * Indexes into boardingList and DropingList; -1 means nothing is chosen yet, which onClickBook
	 * rejects where a choice is required.
	 */
	private int selectedBoardingPosition=-1;
	private int selectedDroppingPosition=-1;
	/**
	 * Guard shared by onSeatScrollChanged and onProgressChanged: a callback raised synchronously
	 * by the other handler's view call finds it false and does nothing.
	 */
	private boolean start;
	private LayoutInflater layoutInflater;
	/**
	 * Per-deck row descriptions built by tabDecider; null for a deck the map lacks.
	 */
	private BusMapRowData[] lowerRowData;
	private BusMapRowData[] upperRowData; 
	private int columnIndicationSeater=0;
	private int columnIndicationSleeper=0;
	/**
	 * Count of drawn rows, seat rows plus gap rows, from the last setPreviewData call; it sizes
	 * the preview cells.
	 */
	private int rowNo=0;
	private int screenWidth;
	private int screenHeight;
	private int scrollingRate=5;
	/**
	 * Per drawn row, 1-based, the number of cells, seat cells and sleeper cells, filled by
	 * setPreviewData and read by setBusStructure.
	 */
	private int[] columnNos;
	private int[] columnIndicationSeatNos;
	private int[] columnIndicationSleeperNos;
	/**
	 * Seats currently selected, in tap order; they are sent to the passenger screen on booking.
	 */
	private List<Structure> seatDtoList=new ArrayList<Structure>();
	private int columnIndicationNo;
	private int rowIndicationNo;
	/**
	 * List ids for onSelectedListener: 83 marks the boarding list and DROPING_POINT (80) the
	 * dropping list.
	 */
	private static final int BOARDING_POINT =83;
	private CommonAdapterBoardandDrop boardPointAdapater;
	private List<BoardingPointListing> boardingPointListings;
	private List<BoardingPointListing> DroppingPointListings;
	private String TypePoint;
	private String[] DropingListAddress;
	private static final int DROPING_POINT =80;
	/**
	 * Copies of the "A" stops, indexed like DropingList; callPassengerParamAPI maps
	 * selectedDroppingPosition to stop ids through it.
	 */
	ArrayList<SpList> arrObjList = new ArrayList<SpList>();
	int currentPosition=0;
	/**
	 * Keeps the view and an inflater from its activity for getView; start begins true so the first
	 * scroll or slider event acts.
	 */
	public SeatSelectionPresenter(SeatSelectionView seatSelectionView) {
		start = true;
		this.seatSelectionView = seatSelectionView;
		layoutInflater = LayoutInflater.from(seatSelectionView.getActivity());
	}

	@Override
	public void onCreateSeatSelection(Bundle info) {
		// A "refreshedBusmap" entry means the screen is rebuilt with fresh seat data. That trip is
		// then used instead of "busMap", and the earlier choices are restored below.
		boolean refresh= info.containsKey("refreshedBusmap");
		selectedBoardingPoint=info.getString("selectedBoardingPoint");
		if(refresh){
			tripDetailsResponseDTO=(TripDetailsResponseDTO) info.getSerializable("refreshedBusmap");
		}else {
			tripDetailsResponseDTO=(TripDetailsResponseDTO) info.getSerializable("busMap");
		}
		// init must come before the restore because it builds boardingList and clears the cached
		// point lists.
		init();
		if(refresh){
			seatSelectionView.setTripListResult();
			// Positions saved in TicketGoose by onSelectedListener and onBoardPointListener; -1
			// means none was chosen.
			int boardingPosition=TicketGoose.getTicketGoose().getSelectedBoarding();
			int droppingPosition=TicketGoose.getTicketGoose().getSelectedDropping();

			if(boardingPosition!=-1)
				onSelectedListener(null, SeatSelectionPresenter.BOARDING_POINT, boardingPosition);
			
		  if(droppingPosition!=-1)
				onSelectedListener(null, SeatSelectionPresenter.DROPING_POINT, droppingPosition);
		   
		}
		
		// Boarding point choice is disabled only for the "apsrtcapi" trading partner; a null
		// partner id keeps it enabled.
		seatSelectionView.setBoardingPointEnabled(tripDetailsResponseDTO.getTripInfo().getTradingPartnerId()==null || !tripDetailsResponseDTO.getTripInfo().getTradingPartnerId().equals("apsrtcapi"));
		seatSelectionView.setDroppingPointEnabled((DropingList!=null));
		seatSelectionView.setOfferPriceEnabled(tripDetailsResponseDTO.getTripInfo().getPromotions()!=null);
	}

	/**
	 * Clears the cached list rows so setCommonAdapter and setDropingAdapter rebuild them for this
	 * trip.
	 */
	private void init() {
		TicketGoose ticket=TicketGoose.getTicketGoose();
		ticket.setTempBoardingPointList(null);
		ticket.setTempDroppingPointList(null);
		// Preselects the boarding point named in the Bundle. The first exact name match gives the
		// position, and boardingList is built before setBoardingPointAddress because that method
		// indexes it.
		if(selectedBoardingPoint!=null){
			BoardingPointDetailsDTO[] list = tripDetailsResponseDTO.getSpList();
			int pos=0;
			for (BoardingPointDetailsDTO dto : list) {
				if(dto.getName().compareTo(selectedBoardingPoint)==0){
					selectedBoardingPosition =pos;
					setBoardingSpinnerDTO();
					setBoardingPointAddress();
					break;
				}
				pos++;
			}
		}
		
		// Reformats the stored yyyy-MM-dd date for display; the doubled quote in the pattern
		// prints a literal apostrophe.
		seatSelectionView.setDate(Utils.getFormattedDateString(ticket.getSelectedDate(),"EEE d, MMM'' yyyy", "yyyy-MM-dd"));
		seatSelectionView.setOrigin(ticket.getFromStation().getsName());
		seatSelectionView.setDestination(ticket.getToStation().getsName());
		setTripAccordionData(tripDetailsResponseDTO.getTripInfo());
		setScreenSizes();
		// Builds row data for both decks and draws the lower one; setScreenSizes runs first
		// because the drawing passes screenHeight to the preview.
		tabDecider();
		seatSelectionView.setSlider(screenWidth, screenHeight);
		// Rebuilds boardingList and returns how many boarding points have both coordinates. With
		// none, the map shortcut is disabled and its count hidden.
		int search=setBoardingSpinnerDTO();
		DropingPoint();
		if(search==0){
			seatSelectionView.setTrackBoardingEnabled(false);
			seatSelectionView.setBoardingCountVisibility(View.GONE);
		}else{
			seatSelectionView.setBoardingCount("" + search);
		}
		
	}
	
	/**
	 * Appends "name - time" for each stop of type "A", in trip order. DropingList is rebuilt after
	 * each addition, so it stays null only when no such stop exists.
	 */
	private void DropingPoint() {
		SpList[] list = tripDetailsResponseDTO.getTripInfo().getSpList();
		if (list != null) {

			for (SpList boardingPointDetailsDTO : list) {
				if ((boardingPointDetailsDTO.getType()).compareTo("A") == 0) {
					DropingString.add(boardingPointDetailsDTO.getSpName()
							+ " - "
							+ Utils.getOrdinaryTime(Utils.getTimeFromTimeString(
									boardingPointDetailsDTO.getSpTime(),
									"HH:mm")));

					if(DropingString.size()>0){
						DropingList = DropingString.toArray(new String[DropingString.size()]);
						seatSelectionView.setDroppingPointEnabled((DropingList!=null));
					}
				}

			}

		}
	}

	@Override
	public void onClickDownArrow() {
		seatSelectionView.scrollToBottom();
	}

	/**
	 * Flips the operator row's selected state and shows the trip accordion only while it is
	 * selected.
	 */
	@Override
	public void onClickTransport() {
		boolean selected = seatSelectionView.isTransportSelected();
		selected = !selected;
		seatSelectionView.setTransportSelected(selected);
		if (selected) {
			seatSelectionView.setAccordionVisibility(View.VISIBLE);
		} else {
			seatSelectionView.setAccordionVisibility(View.GONE);
		}
	}

	/**
	 * Marks the lower tab chosen and not clickable, then redraws the deck. The DTO's row count is
	 * passed as the column count because getRowData lays the map's columns out as display rows.
	 */
	@Override
	public void onClickLower() {
		seatSelectionView.setLowerSelected(true);
		seatSelectionView.setLowerEnabled(false);
		seatSelectionView.setUpperSelected(false);
		seatSelectionView.setUpperEnabled(true);
		LowerUpper lowerData = tripDetailsResponseDTO.getBusMap().getLower();
		Logger.logWarning("SeatSelectionPresenter", "SeatSelectionPresenter getTotalRows " + lowerData.getTotalRows() + " getTotalCols " + lowerData.getTotalCols());
		setBusStructure(lowerData.getTotalRows(), lowerData.getTotalCols(), lowerRowData);
	}

	/**
	 * Mirror of onClickLower for the upper deck.
	 */
	@Override
	public void onClickUpper() {
		seatSelectionView.setUpperSelected(true);
		seatSelectionView.setUpperEnabled(false);
		seatSelectionView.setLowerSelected(false);
		seatSelectionView.setLowerEnabled(true);
		LowerUpper upperData = tripDetailsResponseDTO.getBusMap().getUpper();
		Logger.logWarning("SeatSelectionPresenter", "SeatSelectionPresenter getTotalRows " + upperData.getTotalRows() + " getTotalCols " + upperData.getTotalCols());
		setBusStructure(upperData.getTotalRows(), upperData.getTotalCols(), upperRowData);
	}

	@Override
	public void onClickSeat(final Object seatDTO, View seatView){
		// A tap goes through when it deselects a seat, when maxSeats is 0 (no limit), or while
		// fewer seats than the limit are chosen. For example, with a limit of 6 and 6 seats
		// chosen, tapping a seventh only shows the message.
		int maxSeat = tripDetailsResponseDTO.getTripInfo().getMaxSeats();
		int previousSeatCount = seatSelectionView.getSeatCount();
		Structure structure = (Structure) seatDTO;
		if (structure.isSelected() || maxSeat==0 || previousSeatCount < maxSeat) {
			selectAndUnSelectSeat(structure, seatView);
		} else {
			seatSelectionView.showMessage("Sorry, You can book only upto " + maxSeat + " seats. Try multiple bookings.");
		}
	}

	@Override
	public void onClickBoardingPoint() {
		// Shows the boarding labels with the current choice marked; the id BOARDING_POINT lets
		// onSelectedListener tell this list from the dropping one.
		seatSelectionView.showBoardingList(this, boardingList,"Select BoardingPoint",selectedBoardingPosition,SeatSelectionPresenter.BOARDING_POINT);
	}

	@Override
	public void onClickDropingPoint() {
		seatSelectionView.showDropingList(this,DropingList,"Select DroppingPoint",selectedDroppingPosition,SeatSelectionPresenter.DROPING_POINT);
	}

	@Override
	public void onClickBoardingCount() {
		// The map screen needs Google Play services. It receives every boarding point in spList
		// order and returns the chosen position under BOARDING_REQUEST_CODE.
		if (Utils.checkPlayServices(seatSelectionView.getActivity())) {
			Bundle bundle = new Bundle();
			bundle.putParcelableArray("boardingPointList", tripDetailsResponseDTO.getSpList());
			seatSelectionView.navigateToBoardingMap(BOARDING_REQUEST_CODE, bundle);
		}
	}

	/**
	 * Fills the accordion, which starts hidden until onClickTransport opens it. Departure and
	 * arrival show "-" when the trip's time getter returns null.
	 */
	private void setTripAccordionData(TripInfo tripInfo) {
		seatSelectionView.setTransport(tripInfo.getTravelsName());
		seatSelectionView.setAccordionVisibility(View.GONE);
		ITripAccordion accordion = (ITripAccordion) seatSelectionView.getAccordion();
		seatSelectionView.setBusType(tripInfo.getBusType());
		accordion.setBusType(tripInfo.getBusType());
		Time dTime = tripInfo.getdTimeAsTime();
		if (dTime == null) {
			accordion.setDepartureTime("-");
		} else {
			accordion.setDepartureTime(Utils.getOrdinaryTime(dTime));
		}
		dTime = tripInfo.getaTimeAsTime();
		if (dTime == null) {
			accordion.setArrivalTime("-");
		} else {
			accordion.setArrivalTime(Utils.getOrdinaryTime(dTime));
		}
		applyRatings(accordion, tripInfo.getRatings(), tripInfo.getAverageRating());
		accordion.setMobileTicketEnabled(tripInfo.isMTicketAvailable());
		accordion.setTrackingEnabled(tripInfo.isTrackingAvailable());
	}
	
	/**
	 * The average rating picks the rating bar's colour, and the staff, bus and punctuality scores
	 * each pick a background name from their own value.
	 */
	private void applyRatings(ITripAccordion accordion, Rating rating, int averageRating) {
		int punctuality = rating.getPunctuality();
		int staff = rating.getStaffBehavior();
		int bus = rating.getBusQuality();
		Resources res = seatSelectionView.getActivity().getResources(); 
		accordion.updateRating(averageRating, getRatingBarProgressDrawable(res,averageRating));
		accordion.updateStaffBg(getRatingIconsBgColor(staff,STAFF_PREFIX));
		accordion.updateBusBg(getRatingIconsBgColor(bus,BUS_PREFIX));
		accordion.updatePunctualBg(getRatingIconsBgColor(punctuality,PUNCTUALITY_PREFIX));
	}
	
	/**
	 * Builds a three-layer rating bar: two gray layers and a progress layer coloured by the whole
	 * part of the rating. For example, 3 gives star_light_or, and values outside 1 to 5 stay gray.
	 */
	private Drawable getRatingBarProgressDrawable(Resources res,float rating){
		int[] progressIconIds = new int[3];
		progressIconIds[0]=R.drawable.gray;
		progressIconIds[1]=R.drawable.gray;
		int ratingLevel = (int)rating;
		switch(ratingLevel){
		case 1: progressIconIds[2]=R.drawable.red;
				break;
		case 2: progressIconIds[2]=R.drawable.orange;
				break;
		case 3: progressIconIds[2]=R.drawable.star_light_or;
				break;
		case 4: progressIconIds[2]=R.drawable.star_light_gr;
				break;
		case 5: progressIconIds[2]=R.drawable.green;
				break;
		default:progressIconIds[2]=R.drawable.gray;
		}
		return Utils.buildRatingBarDrawables(res, progressIconIds);
	}
	
	/**
	 * Names a drawable by appending a suffix to the icon prefix: above 3 gives "_on", 3 gives
	 * "_on_orange", 1 or 2 give "_on_red", and 0 or less gives "_off". For example, a staff score
	 * of 3 yields "staff_on_orange".
	 */
	private String getRatingIconsBgColor(int rating,String icon){
		String suffix = "_off";
		if(rating>3){
			suffix = "_on";
		}else if(rating>2){
			suffix = "_on_orange";
		}else if(rating>0){
			suffix = "_on_red";
		}
		return icon+suffix;
	}

	/**
	 * Half the display width less 10 pixels, and a tenth of its height. For example, 1080 x 1920
	 * gives 530 and 192, which are passed to the slider and the seat preview.
	 */
	private void setScreenSizes() {
		Display display = seatSelectionView.getWindowManager().getDefaultDisplay();
		screenWidth = (int) (display.getWidth() / 2) - 10;
		screenHeight = (int) (display.getHeight() / 10);
	}

	@Override
	public void onGetResults(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so a cancelled map leaves the boarding choice as it was.
		if (-1 == resultCode) {
			switch (requestCode) {
			case BOARDING_REQUEST_CODE:
				// The map got the points in spList order, so this position indexes boardingList as
				// well.
				selectedBoardingPosition= data.getExtras().getInt("boardingPointPosition");
				setBoardingPointAddress();
				break;
			
			default:
				break;
			}
		}
	}

	@Override
	public void onClickBook() {
		// Checks run in order for seats, boarding point and dropping point, and each stops at the
		// first missing one with a message.
		int seatCount = seatSelectionView.getSeatCount();
		if (!(seatCount >= 0 && seatCount != 0)) {
			seatSelectionView.showMessage("Please select seat");
			return;
		}
		
		// Trips with the "apsrtcapi" trading partner need no boarding point; callPassengerParamAPI
		// uses their first boarding point instead.
		if (selectedBoardingPosition == -1 && (tripDetailsResponseDTO.getTripInfo().getTradingPartnerId()==null || !tripDetailsResponseDTO.getTripInfo().getTradingPartnerId().equals("apsrtcapi"))) {
			seatSelectionView.showMessage("Please select boarding point");
			return;
		}  
		
		// A dropping point is required only when the trip lists stops of type "A".
		if(DropingList!=null){
			if(selectedDroppingPosition==-1){
				seatSelectionView.showMessage("Please select dropping point");
				return;
			}
		}
		
		
		if ( (selectedBoardingPosition == -1 && (tripDetailsResponseDTO.getTripInfo().getTradingPartnerId()==null || !tripDetailsResponseDTO.getTripInfo().getTradingPartnerId().equals("apsrtcapi")))) {
			seatSelectionView.showMessage("Please select boarding point");
			return;
		}
		
		//if trading partner id is apsrtc
		EasyTracker tracker = EasyTracker.getInstance((Context) seatSelectionView.getActivity());
		// Sends an analytics event. Its category is "From-To", its action the travel date, its
		// label "Apsrtc" or the chosen boarding label, and its value 15. For other trips the
		// checks above leave a chosen boarding position to index boardingList.
		if (tripDetailsResponseDTO.getTripInfo().getTradingPartnerId()!=null && tripDetailsResponseDTO.getTripInfo().getTradingPartnerId().equals("apsrtcapi")) {
		
		tracker.send(MapBuilder.createEvent(TicketGoose.getTicketGoose().getFromStation().getsName()+"-"+TicketGoose.getTicketGoose().getToStation().getsName(), TicketGoose.getTicketGoose().getSelectedDate(), "Apsrtc", (long)15).build());
		} else {
		tracker.send(MapBuilder.createEvent(TicketGoose.getTicketGoose().getFromStation().getsName()+"-"+TicketGoose.getTicketGoose().getToStation().getsName(), TicketGoose.getTicketGoose().getSelectedDate(), boardingList[selectedBoardingPosition], (long)15).build());
		}
		// The event is sent only when getInstance returns a tracker.
		MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
		if (mobileAppTracker != null)
			mobileAppTracker.measureEvent("seatSelected");
		
		callPassengerParamAPI();
	}

	/**
	 * Does nothing until setCommonAdapter has built the list rows. A position past the end falls
	 * back to the first point; for example, position 5 with 3 points becomes 0. The label and the
	 * spList entry share one index because both follow spList order.
	 */
	private void setBoardingPointAddress() {
		if (boardingPointListings == null) {
			return;
		}
		if (boardingList.length - 1 < selectedBoardingPosition) {
			selectedBoardingPosition = 0;
		}
		seatSelectionView.setBoardingPoint(boardingList[selectedBoardingPosition]);	
		populateBoardingDetails(tripDetailsResponseDTO.getSpList()[selectedBoardingPosition]);
	}
	/**
	 * Same rule on the dropping side. DropingList indexes follow the "A" stop order that
	 * populateDroppingDetails uses.
	 */
	private void setDroppingPointAddress() {
		if (DroppingPointListings == null) {
			return;
		}
		if (DropingList.length - 1 < selectedDroppingPosition) {
			selectedDroppingPosition = 0;
		}
		seatSelectionView.setDroppingPoint(DropingList[selectedDroppingPosition]);	
		populateDroppingDetails(selectedDroppingPosition);
	}
	
	/**
	 * Copies each "A" stop into arrObjList so its indexes follow DropingList. It then shows the
	 * address and landmark of the stop at the given position; when there is no address, the plain
	 * drop view is shown instead. A position of -1 shows nothing.
	 */
	private void populateDroppingDetails(int mypossiton) {
		int visibleItemCount =0;
		if(mypossiton!=-1){
		for (SpList spList : tripDetailsResponseDTO.getTripInfo().getSpList()) {
			if ((spList.getType()).compareTo("A") == 0) {

				SpList objSpList = new SpList();
				objSpList.setAddress(spList.getAddress());
				objSpList.setLandmark(spList.getLandmark());
				objSpList.setOspId(spList.getOspId());
				objSpList.setSpId(spList.getSpId());
				objSpList.setSpTime(spList.getSpTime());
				objSpList.setSpName(spList.getSpName());
				arrObjList.add(objSpList);
			}
		}
		
		for (int i = 0; i < arrObjList.size(); i++) {
			if (i == mypossiton) {
				String address = arrObjList.get(i).getAddress();
				if (address != null && address.length() > 0) {
					seatSelectionView.setDropAddress(address);
					seatSelectionView.setDropAddressVisibility(View.VISIBLE);
					seatSelectionView.setDropVisibility(View.GONE);
					visibleItemCount++;
				} else {
					seatSelectionView.setDropAddressVisibility(View.GONE);
					seatSelectionView.setDropVisibility(View.VISIBLE);
				}
				String mark = arrObjList.get(i).getLandmark();
				if (mark != null && mark.length() > 0) {
					seatSelectionView.setDropLandmark(mark);
					seatSelectionView.setdropLandmarkVisibility(View.VISIBLE);
					visibleItemCount++;
				} else {
					seatSelectionView.setdropLandmarkVisibility(View.GONE);
				}

				if (visibleItemCount != 0) {
					seatSelectionView
							.setBoardingDetailVisibility(View.VISIBLE);
				} else {
					seatSelectionView.setBoardingDetailVisibility(View.VISIBLE);
				}

			}
		}
		}
	}
	/**
	 * Shows the address and landmark of the given stop, hiding each one that is null or empty.
	 */
	private void populateDroppingDetails(SpList spList) {
		int visibleItemCount =0;
		String address = spList.getAddress();
		if(address != null && address.length() > 0) {
			seatSelectionView.setDropAddress(address);
			seatSelectionView.setDropAddressVisibility(View.VISIBLE);
			visibleItemCount++;
		} else {
			seatSelectionView.setDropAddressVisibility(View.GONE);
		}
		String mark = spList.getLandmark();
		if(mark != null && mark.length() > 0) {
			seatSelectionView.setDropLandmark(mark);
			seatSelectionView.setdropLandmarkVisibility(View.VISIBLE);
			visibleItemCount++;
		} else {
			seatSelectionView.setdropLandmarkVisibility(View.GONE);
		}
		if(visibleItemCount != 0) {
			seatSelectionView.setBoardingDetailVisibility(View.VISIBLE);
		} else {
			seatSelectionView.setBoardingDetailVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the address, landmark and contact number of a boarding point, hiding each one that is
	 * null or empty. The plain board view appears only when there is no address.
	 */
	private void populateBoardingDetails(BoardingPointDetailsDTO spList) {
		int visibleItemCount =0;
		String address = spList.getAddress();
		if(address != null && address.length() > 0) {
			seatSelectionView.setAddress(address);
			seatSelectionView.setAddressVisibility(View.VISIBLE);
			seatSelectionView.setBoardVisibility(View.GONE);
			visibleItemCount++;
		} else {
			seatSelectionView.setAddressVisibility(View.GONE);
			seatSelectionView.setBoardVisibility(View.VISIBLE);
		}
		String mark = spList.getLandmark();
		if(mark != null && mark.length() > 0) {
			seatSelectionView.setLandmark(mark);
			seatSelectionView.setLandmarkVisibility(View.VISIBLE);
			visibleItemCount++;
		} else {
			seatSelectionView.setLandmarkVisibility(View.GONE);
		}
		String contactNo = spList.getContactNo();
		if(contactNo != null && contactNo.length() > 0) {
			seatSelectionView.setContact(contactNo);
			seatSelectionView.setContactVisibility(View.VISIBLE);
			visibleItemCount++;
		} else {
			seatSelectionView.setContactVisibility(View.GONE);
		}
		
		if(visibleItemCount != 0) {
			seatSelectionView.setBoardingDetailVisibility(View.VISIBLE);
		} else {
			seatSelectionView.setBoardingDetailVisibility(View.VISIBLE);
		}
	}

	/**
	 * Labels every boarding point "name - time" in spList order, so boardingList indexes equal
	 * spList indexes. It counts the points whose latitude and longitude are both non-empty; for
	 * example, 4 points with 3 located return 3.
	 */
	private int setBoardingSpinnerDTO() {
		int geoCount=0;
		BoardingPointDetailsDTO[] list = tripDetailsResponseDTO.getSpList();
		boardingList = new String[list.length];
		int index = 0;
		for (BoardingPointDetailsDTO boardingPointDetailsDTO : list) {
			boardingList[index] = boardingPointDetailsDTO.getName()
					+ " - "
					+ Utils.getOrdinaryTime(Utils
							.getTimeFromTimeString(boardingPointDetailsDTO
									.getTime(), "HH:mm"));
			if(boardingPointDetailsDTO.getLatitude()!=null && boardingPointDetailsDTO.getLatitude().length()>0 && 
					boardingPointDetailsDTO.getLongitude()!=null && boardingPointDetailsDTO.getLongitude().length()>0){
				
				geoCount++;
			}
			index++;
		}
		return geoCount;
	}


	@Override
	public void onSelectedListener(SpinnerDTO spinnerDTO, int id, int position) {
		// Each choice is also saved in TicketGoose so onCreateSeatSelection can restore it after a
		// refresh.
		if (SeatSelectionPresenter.BOARDING_POINT == id) {
			selectedBoardingPosition= position;
			TicketGoose.getTicketGoose().setSelectedBoarding(position);
			setBoardingPointAddress();
		}
		if (SeatSelectionPresenter.DROPING_POINT == id) {
			selectedDroppingPosition= position;
			TicketGoose.getTicketGoose().setDroppingBoarding(position);
			setDroppingPointAddress();
		}
	
	}
	
	@Override
	public void onBoardPointListener(int position, String type) {
		// The type matches the tag given to CommonAdapterBoardandDrop, "Board" or "Drop". Nothing
		// happens until the matching list rows exist.
		if(boardingPointListings != null && position>=-1 && type.equals("Board")){
		  selectedBoardingPosition= position;
		  TicketGoose.getTicketGoose().setSelectedBoarding(position);
		  setBoardingPointAddress();
		}
		
		if(DroppingPointListings != null && position>=-1 && type.equals("Drop")) {
			  selectedDroppingPosition= position;
			  TicketGoose.getTicketGoose().setDroppingBoarding(position);
			  setDroppingPointAddress();
		}
		
	
	}

	@Override
	public void onResume() {
		// When a referral code is stored and the network is up, the referral is reported with the
		// "and_bus_busmap" screen tag. Any exception is dropped so resuming carries on.
		try {
			if (TicketGoose.getTicketGoose().getRefferCode() != null && Utils.checkConnection(seatSelectionView.getConnectivityManager())) {
				seatSelectionView.callRefferNavigation(TicketGoose.getTicketGoose().getRefferCode(), "and_bus_busmap");
			}
		} catch (Exception e) {
		}
	}
	

	@Override
	public void onClick_Inform() {
		// Toggles the information panel, switching the accordion image to dark while it is open
		// and to light while it is closed.
		boolean selected = seatSelectionView.isTransport_inform();
		selected = !selected;
		seatSelectionView.setTransport_inform(selected);
		if (selected) {
			seatSelectionView.setAccordionVisibility_infrom(View.VISIBLE);
			seatSelectionView.setAccordionImage_infromdark();

		} else {
			seatSelectionView.setAccordionVisibility_infrom(View.GONE);
			seatSelectionView.setAccordionImage_infromlight();
		}
		
	}

	/**
	 * Fetches the operator's passenger page parameters. On success it adds the selected seats and
	 * the boarding and dropping ids to the response, then passes it with the trip and prices to
	 * the passenger screen.
	 */
	private void callPassengerParamAPI() {
		if (Utils.checkConnection(seatSelectionView.getConnectivityManager())) {
			seatSelectionView.showProgressbar();
			PassengerModel passengerModel = new PassengerModel(new IAPIListener<PassengerParameterResponseDTO>() {

				@Override
				public void onSuccessfulAPI(
						PassengerParameterResponseDTO dataObject) {
					seatSelectionView.dismissProgessbar();
					dataObject.setSeatDto(seatDtoList.toArray(new Structure[seatDtoList.size()]));
					//setting board id
					
					if(tripDetailsResponseDTO.getTripInfo().getTradingPartnerId()!=null && tripDetailsResponseDTO.getTripInfo().getTradingPartnerId().equals("apsrtcapi")) {
						
						// "apsrtcapi" trips have no boarding choice, so their first boarding point
						// is sent.
						selectedBoardingPosition = 0;
					}
					
					// Here the boarding label joins name and time with a space, not " - ".
					BoardingPointDetailsDTO spList = tripDetailsResponseDTO.getSpList()[selectedBoardingPosition];
					dataObject.setOperatorId(spList.getOpSpId());
					dataObject.setBoardingPointId(""+spList.getTgSpId());
					dataObject.setBoardingPoint(spList.getName()+" "+Utils.getOrdinaryTime(spList.getTime(), "HH:mm"));
					// The arrival keeps its date, for example "2015/01/02 06:30", so that the
					// wake-up call can tell an overnight arrival from one earlier that day.
					String arrivialTime=tripDetailsResponseDTO.getTripInfo().getArrivalTime();
					TicketGoose.getTicketGoose().setArrivalTime(arrivialTime);
					
					// Finds the "A" stop at the chosen dropping index. When there is none, for
					// example position -1 on a trip without such stops, the dropping fields stay
					// unset.
					for (int i = 0; i < arrObjList.size(); i++) {
						if (i == selectedDroppingPosition) { 
							dataObject.setOspId(arrObjList.get(i).getOspId());
							dataObject.setSpId(arrObjList.get(i).getSpId());
							dataObject.setSpName(arrObjList.get(i).getSpName()+" "+Utils.getOrdinaryTime(arrObjList.get(i).getSpTime(), "HH:mm"));
						}
					}

					Bundle bundle = new Bundle();
					bundle.putSerializable("passengerData", dataObject);
					bundle.putSerializable("tripInfo", tripDetailsResponseDTO.getTripInfo());
					
					// The trip offer discount and the fare after all discounts, as last shown by
					// selectAndUnSelectSeat.
					bundle.putDouble("OFFER_APPLIED",seatSelectionView.getOfferPrice());
					bundle.putDouble("promoOfferAppliedFare",seatSelectionView.getPrice());
					
					seatSelectionView.navigateToPassenger(bundle);
				}

				// The progress bar is dismissed on both outcomes, and the failure text is shown as
				// given.
				@Override
				public void onFailureAPI(final CustomException exception) {
					seatSelectionView.dismissProgessbar();
					seatSelectionView.showMessage(exception.getException());
				}
			});
			passengerModel.getPassengerPageParameters(tripDetailsResponseDTO.getTripInfo().getOpId());
		} else {
			seatSelectionView.showMessage("No network connection found");
		}

	}

	/**
	 * Builds row data for both decks before drawing, so switching tabs needs no rebuild. With no
	 * upper deck, the lower tab is made INVISIBLE, keeping its space, and the upper tab is GONE.
	 * The lower deck is always shown first.
	 */
	private void tabDecider() {
		BusMap busMap = tripDetailsResponseDTO.getBusMap();
		LowerUpper lower = busMap.getLower();
		LowerUpper upper = busMap.getUpper();
		this.lowerRowData=getRowData(lower);
		this.upperRowData=getRowData(upper);
		if (upper == null) {
			seatSelectionView.setLowerVisibility(View.INVISIBLE);
			seatSelectionView.setUpperVisibility(View.GONE);
		}
		onClickLower();
	}
	/**
	 * Turns a deck's seat map into one BusMapRowData per display row and gives each row a type
	 * that setBusStructure uses for layout. Display rows run over the map's columns, and each cell
	 * is looked up by the key "col,row". Only seat types 0 (sleeper) and 1 (seat) are kept; any
	 * other type becomes an empty cell. Returns null when the deck is absent.
	 */
	private BusMapRowData[] getRowData(LowerUpper tabData) {
		BusMapRowData[] rowData = null;
		if(tabData!=null){
			// the map's columns are laid out as display rows
			int totalRows = tabData.getTotalCols();
			int totalCols = tabData.getTotalRows();
			
			HashMap<String, Structure> hashSeatDTO = tabData.getHashStructure();
			rowData = new BusMapRowData[totalRows];
			BusMapRowData rowDatum = null;
			for (int row = 1, currentAliveRow = 0; row <= totalRows; row++) {
				HashMap<String, Structure> hashseatData = new HashMap<String, Structure>();
				rowDatum = new BusMapRowData();
				rowData[row-1] = rowDatum;

				// seatPattern marks seat cells with 1, seatTypePattern lists their seat types
				String seatPattern = "";
				String seatTypePattern="";
				for (int col = 1; col <= totalCols; col++) {
					// For example, cell 2 of display row 3 has key "2,3". Every cell of the row is
					// stored, null when empty, so setBusStructure can look up each position.
					String key = col+","+row;
					Structure dto = null;
					if (hashSeatDTO.containsKey(key)) {
						dto = hashSeatDTO.get(key);
						byte seatType = dto.getSeatType();
						if(seatType == 1 || seatType == 0) {
							seatPattern += "1";
							seatTypePattern += seatType;
							new Structure();
						} else {
							seatPattern += "0";
							dto = null;
						}
					} else {
						seatPattern += "0";
					}
					hashseatData.put(key, dto);
				}

				rowDatum.setHashSeatDTO(hashseatData);
				int onesCount = getOccurences(seatPattern, "1");
				Logger.logWarning("Row"+row+" : ", seatPattern);
				// Row types: 4 is not drawn, 3 is an empty gap row, 6 has a single seat, 5 starts
				// empty and holds no sleeper, 8 is seat-gap-seat with exactly one empty cell, 0
				// holds only seats, 1 only sleepers, and 2 both. Empty rows default to 4.
				int rowType = 4;
				// Empty rows collapse. Leading and trailing ones stay 4, a gap just before a
				// trailing empty row is dropped, and in a run of empty rows only the last becomes
				// 3. For example, patterns 000, 101, 000, 000, 110, 000 with plain seats give 4,
				// 8, 4, 3, 0, 4.
				if (onesCount == 0) {
					if(row == 1 || row == totalRows) {
						if(row >= 2) {
							BusMapRowData prevRow = rowData[row-2];
							if(prevRow.getRowType() == 3) {
								prevRow.setRowType((byte) 4);
							}
						}
					} else if(row >= 2) {
						BusMapRowData prevRow = rowData[row-2];
						if(prevRow.getRowType() == 4 || prevRow.getRowType() == 3) {
							prevRow.setRowType((byte) 4);
							// Empty rows before the first seat row stay hidden.
							if(currentAliveRow != 0) {
								rowType = 3; 
							}
						} else {
							rowType = 3;
						}
					} else {
						rowType = 3;
					}
				} else if (onesCount == 1) {
					rowType = 6;
					if(row >= 3) {
						BusMapRowData prevRow = rowData[row-2];
						if(prevRow.getRowType() == 3)
							if(currentAliveRow != 0)
								prevRow.setRowType((byte) 4);
					}
					currentAliveRow++;
				} else if (seatPattern.startsWith("0") && seatTypePattern.indexOf("0") == -1) {
					rowType = 5;
					currentAliveRow++;
				} else if (seatPattern.startsWith("1") && getOccurences(seatPattern, "0") == 1 && seatPattern.endsWith("1")) {
					rowType = 8;
					currentAliveRow++;
				} else if(seatTypePattern.indexOf("0") == -1){
					currentAliveRow++;
					rowType = 0;
				} else if(seatTypePattern.indexOf("1") == -1) {
					if(row >= 3) {
						BusMapRowData prevRow = rowData[row-2];
						if(prevRow.getRowType() == 3 && (currentAliveRow == 0 || getLastAliveRowType(rowData, row-3) == 6)) {
							prevRow.setRowType((byte) 4);
						}
					}
					rowType = 1;
					currentAliveRow++;
				} else {
					rowType = 2;
					currentAliveRow++;
				}
				
				rowDatum.setRowType((byte) rowType);
			}
		} else {
			return null;
		}
		
		return rowData;
	}

	/**
	 * Counts by the length lost when every match is removed, which equals the count for the
	 * one-character strings used here. For example, "1101" with "1" gives 4 - 1 = 3.
	 */
	private int getOccurences(String actual, String subString) {
		String copy = new String(actual);
		if(copy.indexOf(subString)== -1) return 0;
		return copy.length() - copy.replace(subString, "").length();
	}

	/**
	 * Walks back from the given index past rows of type 4 and returns the first other row type. It
	 * returns -1 when every earlier row is type 4 or the index is negative.
	 */
	private byte getLastAliveRowType(BusMapRowData[] rowData, int currentRow) {
		while(currentRow>=0) {
			if(rowData[currentRow].getRowType() != 4) {
				return rowData[currentRow].getRowType();
			}
			currentRow--;
		}
		return -1;
	}

	/**
	 * Inflates a fresh deck layout and adds one row layout per row that is not type 4, with an
	 * image for every cell. It collects a drawable per real seat for the scaled preview, then
	 * replaces the deck on screen. Preview positions use a frame 211 units wide, and drawing
	 * starts 15 units from the left.
	 */
	private void setBusStructure(int totalColunms, int totalRows, BusMapRowData[] rowData) {
		setPreviewData(totalColunms, totalRows, rowData);

		View view = seatSelectionView.getActivity().getLayoutInflater().inflate(R.layout.inflater_seat_selection, null, false);
		LinearLayout layoutParent = (LinearLayout) view.findViewById(R.id.seat_selection_linear);
		BusMapRowData rowDatum = null;
		HashMap<String, Structure> hashSeatDTO = null;
		LinearLayout rowLayout = null;
		List<Drawable> seatsList = new ArrayList<Drawable>();
		
		int maxSeatForWidth;
		int[] maxSeatAvailable;
		// Width of each drawn row in cell units, with a sleeper counting as two; for example, 2
		// seats and 1 sleeper count 4. The widest row sets the horizontal spacing.
		maxSeatAvailable = new int[rowNo+1];
		for(int i=1;i<=rowNo;i++) {
			maxSeatAvailable[i] = columnIndicationSeatNos[i] + (2 * columnIndicationSleeperNos[i]);
		}
		maxSeatForWidth = maxSeatAvailable[1];
		for(int i=1;i<=rowNo;i++) {
			if(maxSeatAvailable[i] >= maxSeatForWidth) {
				maxSeatForWidth = maxSeatAvailable[i];
			}
		}
		
		int maxColForHeight = this.columnNos[1];
		for(int i=1;i<=rowNo;i++) {
			if(this.columnNos[i]>=maxColForHeight)
				maxColForHeight=this.columnNos[i];
		}
	
		int heightOfEach = 10;
		int widthOfEach = 10;
		int sleeperWidthOfEach = 0;
		int marginY = 3;
		int marginX = 0;

		
		// With fewer than 4 drawn rows, cells stay 10 units square, and marginX spreads the widest
		// row over 211 units. For example, 5 cells give (211 - 50) / 6 = 26. A sleeper spans two
		// cells and the margin between them: 26 + 20 = 46.
		if(rowNo < 4) {
			marginX = (211 - (maxSeatForWidth * widthOfEach))/ (maxSeatForWidth + 1);
			sleeperWidthOfEach +=marginX + (widthOfEach * 2);
		}else {
			// More rows shrink the cells, in integer arithmetic. For example, 6 rows give ((56 /
			// 6) * 3) / 4 = 6, with a vertical margin of 19 / 6 + 1 = 4.
			heightOfEach = ((56 / rowNo) * 3) / 4;
			widthOfEach = heightOfEach;
			marginY = (19 / rowNo) + 1;
			marginX = (211 - (maxSeatForWidth * widthOfEach)) / (maxSeatForWidth + 1);
			sleeperWidthOfEach = marginX + (widthOfEach * 2);
		}

		int currentDrawTop=marginY;
		Structure structure = null;
		for(int i = 1; i <= totalRows; i++) {
			rowDatum = rowData[i-1]; 
			byte rowType = rowDatum.getRowType();
			rowLayout = (LinearLayout) seatSelectionView.getActivity().getLayoutInflater().inflate(R.layout.inflater_seat_selection_row, null, false);
			// A gap row only moves the drawing top down by one cell height and margin; type 4 rows
			// take no space.
			if(rowType == 3) {
				currentDrawTop+=marginY+heightOfEach;
			} else if(rowType != 4) {
				currentDrawTop+=marginY;
				int previousDrawTop=currentDrawTop;
				currentDrawTop+=heightOfEach;
				
				hashSeatDTO = rowDatum.getHashSeatDTO();
				// Each spaced cell moves the left edge by marginX plus its width. previousDrawLeft
				// and currentDrawLeft then bound that cell in the preview.
				int currentDrawLeft=15;
				int previousDrawLeft=15;
				boolean seatFound = false;
				for (int colCount = 1; colCount <= totalColunms; colCount++) {
					structure = hashSeatDTO.get(colCount + "," + i);
					int removePadding = 8;
					byte seatType;
					boolean showNumber;
					int status;
					boolean drawRequired;
					if (structure != null) {
						seatType = structure.getSeatType();
						// Selected seats draw with status 4 whatever their booking status.
						if (structure.isSelected()) {
							if(seatType == 0) {
								currentDrawLeft+=marginX;
								previousDrawLeft=currentDrawLeft;
								currentDrawLeft+=sleeperWidthOfEach;
								status = 4;
							} else if(seatType == 1){
								currentDrawLeft+=marginX;
								previousDrawLeft=currentDrawLeft;
								currentDrawLeft+=widthOfEach;
								status = 4;
							} else {
								status = 4;
							}
						} else {
							status = structure.getSeatStatus();
							if(structure.getSeatType() == 0) {
								currentDrawLeft+=marginX;
								previousDrawLeft=currentDrawLeft;
								currentDrawLeft+=sleeperWidthOfEach;
							} else if(structure.getSeatType() == 1) {
								currentDrawLeft+=marginX;
								previousDrawLeft=currentDrawLeft;
								currentDrawLeft+=widthOfEach;
							}
						}
						// sold seats are shown without their number
						if (structure.getSeatStatus() != 1) {
							removePadding = 0;
							showNumber = true;
							seatFound = true;
							drawRequired = true;
						} else {
							removePadding = 0;
							showNumber = false;
							seatFound = true;
							drawRequired = true;
						}
					} else if((rowType != 6 && rowType != 5) || seatFound) {
						if(rowType == 8) {
							currentDrawLeft+=marginX;
							previousDrawLeft=currentDrawLeft;
							currentDrawLeft+=widthOfEach;
							removePadding = 4;
						}
						drawRequired = false;
						showNumber = false;
						status = 1;
						seatType = 1;
					} else {
						currentDrawLeft+=marginX;
						previousDrawLeft=currentDrawLeft;
						currentDrawLeft+=widthOfEach;
						removePadding = 4;
						drawRequired = false;
						showNumber = false;
						status = 1;
						seatType = 1;
					}
					// Real seats add their preview drawable; placeholders only add an image to the
					// row.
					if(drawRequired) {
						seatsList.add(setSeatSpecifications(rowLayout,false,structure,removePadding,showNumber,status,seatType,true,previousDrawTop,currentDrawTop,previousDrawLeft,currentDrawLeft));
					} else {
						setSeatSpecifications(rowLayout,false,structure,removePadding,showNumber,status,seatType);
					}
				}
			}
			if(rowType != 4) {
				layoutParent.addView(rowLayout);
				// A gap row gets one dummy image after it is attached.
				if(rowType == 3) {
					setSeatSpecifications(rowLayout, true, structure, 4, false, 1, (byte) 1);
				}
			}
		}
		
		// The preview is replaced only when the deck has at least one seat.
		if (!seatsList.isEmpty()) {
			seatSelectionView.setPreview(seatsList.toArray(new Drawable[seatsList.size()]), screenHeight);
		}
		seatSelectionView.removeBusStructure();
		seatSelectionView.addBusStructure(view);
	}

	/**
	 * Recounts a deck's drawn rows and, for each one (1-based), its cells, seat cells and sleeper
	 * cells, which setBusStructure reads to size the preview. Type 4 rows are skipped; each gap
	 * row counts as a drawn row with 0 cells. Index 0 is unused, hence the extra slot, and
	 * columnNos starts as 0, 1, 2 and so on, so unfilled slots keep their own index.
	 */
	private void setPreviewData(int totalColumns, int totalRows, BusMapRowData[] rowData) {
		this.columnNos=new int[totalRows+1];
		this.columnIndicationSeatNos=new int[totalRows+1];
		this.columnIndicationSleeperNos=new int[totalRows+1];		
		rowNo=0;
		columnIndicationNo=0;
		for(int i=0;i<=totalRows;i++) {
			this.columnNos[i]=i;
		}
		
		BusMapRowData rowDatum = null;
		for(int i=1;i<=totalRows;i++) {
			rowIndicationNo=0;
			columnIndicationNo=0;
			rowDatum = rowData[i-1]; 
			if(rowDatum.getRowType() != 4 && rowDatum.getRowType() != 3) { 
				rowNo++;
				rowIndicationNo=1;
				columnIndicationSleeper=0;
				columnIndicationSeater=0;

				HashMap<String, Structure> hashSeatDTO = rowDatum.getHashSeatDTO();
				Structure dto = null;
				String seat;
				boolean seatFound = false;
				for (int colCount = 1; colCount <= totalColumns; colCount++) {
					seat = colCount + "," + i;
					dto = hashSeatDTO.get(seat);

					if (dto != null) {
						if (dto.isSelected()) {
							columnIndicationNo++;
							if (dto.getSeatType() == 0) {
								columnIndicationSleeper++;
							} else {
								columnIndicationSeater++;
							}
						} else {
							columnIndicationNo++;
							if (dto.getSeatType() == 0) {
								columnIndicationSleeper++;
							} else {
								columnIndicationSeater++;
							}
						}
						seatFound = true;
					}else if((rowDatum.getRowType() == 6 || rowDatum.getRowType() == 5) && !seatFound) {
						columnIndicationNo++;
						columnIndicationSeater++;
					}
				}
			} else if(rowDatum.getRowType() == 3) {
				rowNo++;
				rowIndicationNo=1;
			}
			if(rowIndicationNo==1){
				this.columnNos[rowNo]=columnIndicationNo;
				this.columnIndicationSeatNos[rowNo]=columnIndicationSeater;
				this.columnIndicationSleeperNos[rowNo]=columnIndicationSleeper;
			}
		}
	}

	/**
	 * Adds a cell image to the row without building a preview drawable.
	 */
	private Drawable setSeatSpecifications(LinearLayout rowLayout,boolean isDummyImage, Object dto,int removePadding, boolean showNumber,int status,byte seatType) {
		return setSeatSpecifications(rowLayout,isDummyImage, dto, removePadding,showNumber, status, seatType,false,0,0,0,0);
	}


	/**
	 * Adds the seat image to the row layout.
	 *
	 * @param flag whether the preview drawable of the seat is required
	 * @return the preview drawable when flag is set, otherwise null
	 */
	private Drawable setSeatSpecifications(LinearLayout rowLayout,boolean isDummyImage, Object dto,int removePadding, boolean showNumber,int status,byte seatType,boolean flag, int previousDrawTop, int currentDrawTop, int previousDrawLeft, int currentDrawLeft) {
		// Builds a drawable name from the status and then the seat type; for example, status 2
		// with type 0 gives "gents_sleeper". The status also sets the preview text colour, and
		// whether the seat is filled (selected, sold) or outlined. An unknown status leaves colour
		// 0 and no style.
		String number = "";
		int textColor = R.color.feijoa;
		Paint.Style style = null;
		switch (status) {
		case 4:
			number += "selected";
			style = Paint.Style.FILL;
			break;
		case 1:
			textColor = R.color.gray;
			number += "sold";
			style = Paint.Style.FILL;
			break;
		case 2:
			textColor = R.color.azure_radiance;
			style = Paint.Style.STROKE;
			number += "gents";
			break;
		case 3:
			textColor = R.color.cerise;
			style = Paint.Style.STROKE;
			number += "ladies";
			break;
		
		case 0:
			style = Paint.Style.STROKE;
			number += "available";
			break;

		default:
			textColor = 0;
			break;
		}

		if (seatType == 1) {
			number += "_seat";
		} else if (seatType == 0) {
			number += "_sleeper";
		}

		seatSelectionView.addSeat(rowLayout,isDummyImage, number, dto, removePadding,showNumber);
		if(flag){
			return seatSelectionView.drawSeat(textColor,style,previousDrawTop,currentDrawTop,previousDrawLeft,currentDrawLeft);
		}else {
			return null;
		}
	}


	@Override
	public void onSeatScrollChanged(int l, int previousX, int currentX,
			int maxX) {
		// When the previous position was already maxX and l differs from currentX, touch scrolling
		// is turned off. Otherwise the view scrolls and the slider moves to currentX * 2 / 6; for
		// example, 300 gives 100. start is restored after either path.
		if (start) {
			start = false;
			if (previousX == maxX && l != currentX) {
				seatSelectionView.setSeatScrollTouch(false);
			} else {
				seatSelectionView.scrollSeatTo(currentX, maxX);
				int level=currentX * 2 / 6;
				seatSelectionView.setSeatSliderProgress(level);
			}
		}
		start = true;
	}

	
	@Override
	public void setCommonAdapter(Context ctx, int id, String title, String[] facility, int count) {
		// Builds one unchecked row per boarding label the first time and caches the list in
		// TicketGoose. Later calls reuse the cached rows, which keep the marks set by
		// radioButtonListener, and init clears the cache for each trip. Setting
		// boardingPointListings here also lets setBoardingPointAddress work.
		TicketGoose ticket=TicketGoose.getTicketGoose();
		
		boardingPointListings = new ArrayList<BoardingPointListing>();
		boardingPointListings.clear();
		if(ticket.getTempBoardingPointList()==null){
		
		
		  for (int i = 0; i < facility.length; i++) {
			    BoardingPointListing item;

				item = new BoardingPointListing();
				item.setName(facility[i]);
	             if(boardingPointListings!=null)
				  boardingPointListings.add(item);
			
					}
		  
		  ticket.setTempBoardingPointList(boardingPointListings);

		}
		
		else{
			if(boardingPointListings!=null)
			boardingPointListings=ticket.getTempBoardingPointList();
		}
		if(boardingPointListings!=null){
			// boardPointAdapater is shared with the dropping list, so the radio listener works on
			// whichever adapter was set last.
			boardPointAdapater = new CommonAdapterBoardandDrop(seatSelectionView.getActivity(), R.layout.inflater_boarding_point, boardingPointListings, this,"Board");
			seatSelectionView.setListAdapter(boardPointAdapater);
		}
		   
  }
	
	@Override
	public void setDropingAdapter(Context ctx, int id, String title, String[] facility, int count) { 
		// Same as setCommonAdapter for the dropping labels, tagged "Drop" and cached separately.
		TicketGoose ticket=TicketGoose.getTicketGoose();
		DroppingPointListings = new ArrayList<BoardingPointListing>();
		DroppingPointListings.clear();
		if(ticket.getTempDroppingPointList()==null){
		
		
		  for (int i = 0; i < facility.length; i++) {
			    BoardingPointListing item;

				item = new BoardingPointListing();
				item.setName(facility[i]);
	             if(DroppingPointListings!=null)
				DroppingPointListings.add(item);
			
					}
		  
		  ticket.setTempDroppingPointList(DroppingPointListings);

		}
		
		else{
			if(DroppingPointListings!=null)
			DroppingPointListings=ticket.getTempDroppingPointList();
		}
		if(DroppingPointListings!=null){
			boardPointAdapater = new CommonAdapterBoardandDrop(seatSelectionView.getActivity(), R.layout.inflater_boarding_point, DroppingPointListings, this,"Drop");
			seatSelectionView.setListAdapter(boardPointAdapater);
		}
		   
  }
	

	@Override
	public void onProgressChanged(int progress) {
		// Scrolls the seats to five times the slider progress; for example, 20 gives 100.
		if (start) {
			start = false;
			seatSelectionView
					.scrollSeatTo((int) (scrollingRate * progress), 0);
		}
		start = true;
	}

	/**
	 * Toggles one seat, then updates the numbers text, count and prices in that order, since the
	 * price steps read the new count.
	 */
	private void selectAndUnSelectSeat(Structure seatDTO, View v) {
		String selectedSeats = seatSelectionView.getSeatNumbers();
		// "Seats" is the placeholder for an empty selection and is treated as an empty string
		// here.
		if(selectedSeats.compareTo("Seats")==0) {
			seatSelectionView.setSeatNumbers("");
			selectedSeats = "";
		}
		int addMinus = 1;
		if (seatDTO.isSelected()) {
			seatDTO.setSelected(false);
			allotSeatByStatus(seatDTO.getSeatStatus(), (ImageView) v,
					seatDTO.getSeatType());
			seatDtoList.remove(seatDTO);
			
			// Removes one number from the ", "-joined list by padding it to " A1, A2, A3," and
			// deleting " A2,", then trimming the padding to give "A1, A3". Removing the only seat
			// leaves "", which shows as "Seats".
			selectedSeats = (" " + selectedSeats + ",").replace(" "
					+ seatDTO.getSeatNbr() + ",", "");
			if (selectedSeats.length() > 0) {
				selectedSeats = selectedSeats.subSequence(1,
						selectedSeats.length() - 1).toString();
			}
			addMinus = -1;
		} else {
			if(selectedSeats.length()==0) {
				selectedSeats = seatDTO.getSeatNbr();
			} else {
				selectedSeats += ", " + seatDTO.getSeatNbr();
			}
			seatDTO.setSelected(true);
			allotSeatByStatus(4, (ImageView) v,
					seatDTO.getSeatType());
			seatDtoList.add(seatDTO);
		}
		seatSelectionView.setSeatNumbers(selectedSeats);
		if (selectedSeats.length() == 0) {
			seatSelectionView.setSeatNumbers("Seats");
		}

		int seatCount = seatSelectionView.getSeatCount() + addMinus * 1;
		seatSelectionView.setSeatCount("" + seatCount);
		
		boolean PROMOAPPLIED=TicketGoose.getTicketGoose().getPromoValid();
		String TYPECODE=TicketGoose.getTicketGoose().getPromoUnit();
		float OFFERVALUE=TicketGoose.getTicketGoose().getPromoValue();
		
		double promoDiscountPrice=0.0;
		// Price before discounts: the shown price plus or minus this seat's fare, cut to an int.
		int currCost = (int) (seatSelectionView.getPrice() + Float.parseFloat(seatDTO.getFare()) * addMinus);
		int newPrice = currCost;
		double offerDiscountPrice=0.0;
		
		// The shown offer is added back to get the gross price. FLAT gives its value per seat;
		// PERCENTAGE takes a share of the gross, with the promo discount added back when a promo
		// applies. The result is rounded and capped at a positive maxValue. For example, shown 900
		// with offer 100 plus a 500 fare gives gross 1500; 10% gives 150, a cap of 120 gives 120,
		// and the price is 1380.
		if(tripDetailsResponseDTO.getTripInfo().getPromotions()!=null) {
			currCost += seatSelectionView.getOfferPrice();
			
			Promotions promotions = tripDetailsResponseDTO.getTripInfo().getPromotions();
			double discountTemp=0;
			if(promotions.getOfferType().equals("FLAT")){
				
				discountTemp=(double)seatCount*promotions.getOfferValue();
				
			}else if(promotions.getOfferType().equals("PERCENTAGE")){
				double percentageBase = currCost;
				if(PROMOAPPLIED)
					percentageBase = (int) (currCost + seatSelectionView.getPromoDiscoutnPrice());
				discountTemp=percentageBase*promotions.getOfferValue()/100.0;
			}
			offerDiscountPrice = (int) Math.round(discountTemp);
			
			if(promotions.getMaxValue()!=null && promotions.getMaxValue()>0 && offerDiscountPrice > promotions.getMaxValue())
				offerDiscountPrice = promotions.getMaxValue();
			
			newPrice = (int) (currCost - offerDiscountPrice);
			seatSelectionView.setOfferPrice(""+ (int)offerDiscountPrice);
			int actual = newPrice + (int)offerDiscountPrice;
			seatSelectionView.setActualPrice(""+ actual);
		} 
			
			// The promo code applies on top of the offer, after the last promo discount is added
			// back. FLAT takes its value once while any seat is chosen; PERCENTAGE takes a share
			// of that amount. For example, 1380 with no earlier promo and 5% gives 69 and a price
			// of 1311. The actual price adds back both discounts.
			if (PROMOAPPLIED) {
				currCost = (int) (newPrice + seatSelectionView.getPromoDiscoutnPrice());
				if(TYPECODE.equals("FLAT"))
				{
					if(seatCount!=0){
						promoDiscountPrice=OFFERVALUE;
					}
				}
				else if(TYPECODE.equals("PERCENTAGE"))
				{
					promoDiscountPrice= ((float)(((float)currCost)*OFFERVALUE))/100.0F;
				}
				
				int discount = ((int)(Math.round(promoDiscountPrice)));
				newPrice=  currCost-discount;
				seatSelectionView.setPromoDiscoutnPrice(""+ discount);
				int actual = newPrice + discount + (int)offerDiscountPrice;
				seatSelectionView.setActualPrice(""+ actual);
		}
		seatSelectionView.setPrice("" + newPrice);
	}

	/**
	 * Sets the tapped seat's background from the drawable named by status and then type, as in
	 * setSeatSpecifications; for example, status 4 with type 1 gives "selected_seat".
	 * getIdentifier looks the name up in the app's package and returns 0 when no drawable has it.
	 */
	private void allotSeatByStatus(int i, ImageView imageView, byte seatType) {
		String number = "";
		switch (i) {

		case 0:
			number += "available";
			break;
		case 1:
			number += "sold";
			break;

		case 2:
			number += "gents";
			break;

		case 3:
			number += "ladies";
			break;

		case 4:
			number += "selected";
			break;
		}

		if (seatType == 1) {
			number += "_seat";
		} else if (seatType == 0) {
			number += "_sleeper";
		}

		Activity activity = seatSelectionView.getActivity();
		imageView.setBackgroundResource(activity.getResources().getIdentifier(number, "drawable", activity.getPackageName()));

	}

	/**
	 * Puts both decks of a newly fetched trip into the current one, rebuilds and redraws the rows,
	 * and resets the seat text, count, prices and selected seats.
	 */
	private void refresh(TripDetailsResponseDTO tripDetailsResponseDTO) {
		this.tripDetailsResponseDTO.getBusMap().setLower(tripDetailsResponseDTO.getBusMap().getLower());
		this.tripDetailsResponseDTO.getBusMap().setUpper(tripDetailsResponseDTO.getBusMap().getUpper());
		tabDecider();
		seatSelectionView.setSeatNumbers("Seats");
		seatSelectionView.setSeatCount("" + 0);
		seatSelectionView.setPrice("0");
		seatSelectionView.setOfferPrice("0");
		seatSelectionView.setActualPrice("0");
		seatDtoList.clear();
	}

	/**
	 * Booking is enabled only when at least one seat is chosen.
	 */
	private void enableBookButton() {
		int seatCount = seatSelectionView.getSeatCount();
		seatSelectionView.setBookEnabled(seatCount>0);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent, BoardingPointListing proData, int type,String typePoint) {
		
		// Reuses the recycled row when one is given; the layout's root must implement
		// IBoardingPointRowView for the cast below.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.inflater_boarding_point,null, false);
		}
		
		// Records which list is bound, "Board" or "Drop"; the shared radioButtonListener reads it
		// to pick the list to update.
		TypePoint =typePoint;
		
		IBoardingPointRowView tripView = (IBoardingPointRowView) view;
		tripView.setBoardingPointName(proData.getName());
		tripView.onSelectRadioButton(proData.isChecked(), radioButtonListener);
		return view;
	}
	

	/**
	 * Marks the tapped row and clears all others in the bound list, caching that list in
	 * TicketGoose so reopening keeps the mark. It then refreshes the adapter and closes the panel
	 * with the chosen position and type.
	 */
	View.OnClickListener radioButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			int position=-1;
			if(TypePoint.equals("Board")){
			
		      currentPosition=seatSelectionView.getListItemPosition(v);
			
			BoardingPointListing boardinfList = (BoardingPointListing) boardPointAdapater.getItem(currentPosition);
			if(boardingPointListings!=null){
				List<BoardingPointListing> MainList = boardingPointListings;
				for (BoardingPointListing data : MainList) {
					// position starts at -1 and rises before the compare, so it equals each row's
					// 0-based index.
					position++;
					if (position==currentPosition) {
						data.setName(data.getName());
						data.setChecked(true);
					} else {
						data.setName(data.getName());
						data.setChecked(false);
					}
				}
				TicketGoose.getTicketGoose().setTempBoardingPointList(MainList);
				boardPointAdapater.notifyDataSetChanged();
				seatSelectionView.dismissBoardingPointPanel(currentPosition, TypePoint);
			  }
			}else if(TypePoint.equals("Drop")){
				
				currentPosition=seatSelectionView.getListItemPosition(v);
				
				BoardingPointListing boardinfList = (BoardingPointListing) boardPointAdapater.getItem(currentPosition);
				
				if(DroppingPointListings!=null){
					List<BoardingPointListing> MainList = DroppingPointListings;
					for (BoardingPointListing data : MainList) {
						position++;
						if (position==currentPosition) {
							data.setName(data.getName());
							data.setChecked(true);
						} else {
							data.setName(data.getName());
							data.setChecked(false);
						}
					}
					TicketGoose.getTicketGoose().setTempDroppingPointList(MainList);
					boardPointAdapater.notifyDataSetChanged();
					seatSelectionView.dismissBoardingPointPanel(currentPosition, TypePoint);
				  }
			}
			}
		
	};
}
