/*
 * Drives the wakeup-call screen. On create it reads the booking id and the shared dropping-point
 * map. It then lets the user pick a dropping point and a distance from 1 to 10 km through spinner
 * dialogs. On Done it starts WakeupCallService with that point's coordinates. Both dialogs report
 * back to onSelectedListener, told apart by request code, and the chosen distance lives in the
 * TicketGoose singleton rather than in this presenter. onCreateWakeupCall must run before the
 * other handlers, since it fills droppingList and dropMap.
 */
package com.hm.ticketgoose.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.SpList;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.presenter.ipresenter.IWakeupCallPresenter;
import com.hm.ticketgoose.service.WakeupCallService;
import com.hm.ticketgoose.view.iview.WakeupCallView;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class WakeupCallPresenter implements IPopupAlertListener, IWakeupCallPresenter {
	/**
	 * Request codes passed to AlertDialogSpinner and echoed back in onSelectedListener to tell
	 * which dialog made the selection; BOARDING_POINT is the code used for the dropping-point
	 * dialog.
	 */
	private static final int WAKEUP_CALL = 93;
	private static final int BOARDING_POINT = 53;
	private String   bookingId;
	/**
	 * Index into droppingList of the chosen dropping point; -1 means none chosen, which makes
	 * onClickDone skip starting the service.
	 */
	private int      selectedDropping = -1;
	/**
	 * Keys of dropMap in the map's iteration order, so an index returned by the spinner leads back
	 * to a key in dropMap.
	 */
	private String[] droppingList;
	private Map<String, SpList> dropMap;
	private String arrivalTime;
	private WakeupCallService wakeupCallService;
	private IBinder binder;
	private WakeupCallView mWakeupCallView;

	public WakeupCallPresenter(WakeupCallView mWakeupCallView){
		this.mWakeupCallView = mWakeupCallView;
	}

	@Override
	public void onCreateWakeupCall(Bundle arguments) {
		if (arguments != null) {
			BookingDetailsResponseDTO bookingDetails = (BookingDetailsResponseDTO) arguments.getSerializable("bookingDetails");
			bookingId = bookingDetails.getBookingId();
		}
		// Done stays disabled until a dropping point is picked in onSelectedListener.
		mWakeupCallView.setDoneEnabled(false);
		// Any exception while reading the dropping points, including a null map failing on size(),
		// falls back to an empty map and list, so the dialog offers no choices.
		try {
			dropMap = TicketGoose.getTicketGoose().getDroppingPoints();
			droppingList = new String[dropMap.size()];
		} catch (Exception e) {
			dropMap = Collections.emptyMap();
			droppingList = new String[0];
		}
		// The stored distance is shown with a " km" suffix, e.g. 3 becomes "3 km", the same format
		// the distance dialog offers.
		String arrivalDistance = TicketGoose.getTicketGoose().getWakeupCallDistance() + " km";
		mWakeupCallView.setWakeup(arrivalDistance);
		mWakeupCallView.setWakeupText(arrivalDistance);
		// i advances once per key, so the array, sized to the map, is filled exactly in iteration
		// order.
		int i = 0;
		for (Iterator<String> iterator = dropMap.keySet().iterator(); iterator.hasNext(); i++) {
			droppingList[i] = iterator.next();
		}
	}

	@Override
	public void onClickDroppingPoint() {
		AlertDialogSpinner droppingPointSpinner = new AlertDialogSpinner(mWakeupCallView.getActivity(), this, BOARDING_POINT, "Select Dropping Point", droppingList, selectedDropping);
		droppingPointSpinner.show();
	}

	@Override
	public void onClickWakeup() {
		// Offers "1 km" through "10 km"; the preselected index is the stored distance minus one,
		// so a stored 4 highlights "4 km".
		String[] distanceList = new String[10];
		for (int i = 0; i < 10; i++) {
			distanceList[i] = (i + 1) + " km";
		}
		int oldDistance = TicketGoose.getTicketGoose().getWakeupCallDistance();
		AlertDialogSpinner wakeupDistanceSpinner = new AlertDialogSpinner(mWakeupCallView.getActivity(), this, WAKEUP_CALL, "Select WakeUp Distance", distanceList, oldDistance - 1);
		wakeupDistanceSpinner.show();
	}

	@Override
	public void onClickModify() {
		mWakeupCallView.showWalkupCall();
	}

	@Override
	public void onClickDone(Context applicationContext) {
		// Only a chosen point with both coordinates present starts the service; in every case the
		// screen then closes. The coordinates are held as strings and parsed here.
		if (droppingList != null && selectedDropping != -1) {
			String droppingName = droppingList[selectedDropping];
			SpList droppingdto  = dropMap.get(droppingName);
			if (droppingdto.getSpLatitude() != null && droppingdto.getSpLongitude() != null) {
				double destinationlat  = Double.parseDouble(droppingdto.getSpLatitude());
				double destinationlong = Double.parseDouble(droppingdto.getSpLongitude());
				Intent intent = new Intent(new Intent(applicationContext, WakeupCallService.class));
				// The service receives the destination, the trigger distance in km, the point's
				// time string and the booking id as extras.
				intent.putExtra("destinationlat", destinationlat);
				intent.putExtra("destinationlong", destinationlong);
				intent.putExtra("wakeupkilometers", TicketGoose.getTicketGoose().getWakeupCallDistance());
				intent.putExtra("traveltimestring", droppingdto.getSpTime());
				intent.putExtra("bookingId", bookingId);
				applicationContext.startService(intent);
				mWakeupCallView.showMessage("WakeUpCall has been set");
			}
		}
		mWakeupCallView.goBack();
	}

	@Override
	public void onClickBack() {
		mWakeupCallView.goBack();
	}


	@Override
	public void onSelectedListener(SpinnerDTO selectedItem,int requestCode,int index) {
		switch (requestCode) {
			case BOARDING_POINT: {
				// index is a position in droppingList, because the dialog was built from that
				// array.
				selectedDropping = index;
				String value = selectedItem.getValue();
				mWakeupCallView.setDropPoint(value);
				mWakeupCallView.setDoneEnabled(true);
                break;
			}
			case WAKEUP_CALL: {
				String selectedKmString = selectedItem.getValue();
                mWakeupCallView.setWakeup(selectedKmString);
                // Strips the " km" suffix added in onClickWakeup, so "7 km" becomes 7; that value
                // is saved in the singleton and read later by onClickDone and the next
                // onClickWakeup.
                int selectedKm = Integer.parseInt(selectedKmString.replace(" km", ""));
                TicketGoose.getTicketGoose().setWakeupCallDistance(selectedKm);;
                break;
			}
		}
	}

	/**
	 * Scans the services reported by ActivityManager.getRunningServices, matching on the fully
	 * qualified class name.
	 */
	private boolean isWakeupCallServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same explicit intent target as onClickDone to stop WakeupCallService.
	 */
	private void stopWakeupCallService(Context context) {
		Intent serviceIntent = new Intent(context, WakeupCallService.class);
		context.stopService(serviceIntent);
	}

}
