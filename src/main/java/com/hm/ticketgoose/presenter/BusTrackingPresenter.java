/*
 * Drives a bus tracking map screen. It reads a booking from the bundle, shows its heading and
 * boarding address, and starts a LocationTracker whose onConnected callback runs the first
 * refresh. A refresh checks connectivity and location services, takes the user's last fix, fetches
 * the server timestamp and then the bus location. It then sets the time-left label, requests a
 * driving route to the boarding point and plots markers and the route. The steps share
 * userPosition, mBusPosition, boardingPosition, currentTime and the callBusDetail flag, and
 * onCreateBusTracking must run first because it builds gpsTracker and bookingdto.
 */
package com.hm.ticketgoose.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.hm.support.LocationTracker;
import com.hm.support.LocationObserver;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.BusTrackingModel;
import com.hm.ticketgoose.model.GoogleRouteModel;
import com.hm.ticketgoose.model.TimeStampModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.request_dto.BusTrackRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.GpsBusDto;
import com.hm.ticketgoose.model.dto.response_dto.TimeStampResponseDTO;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.model.webservice.GMapV2GetRouteDirection;
import com.hm.ticketgoose.presenter.ipresenter.IBusTrackingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BusTrackingView;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Acts as the tracker's LocationObserver and hands every network result back through the three
 * model listeners at the end of the class, so each screen update starts from a callback.
 */
public class BusTrackingPresenter implements LocationObserver, Constants,
		IBusTrackingPresenter {

	private BusTrackingView busTrackingView;
	private BookingDetailsResponseDTO bookingdto = null;
	/**
	 * Last bus position from the server; a reply without lat_long keeps the old value, and a
	 * failed bus request clears it.
	 */
	private LatLng mBusPosition;
	/**
	 * Replaced at the start of every plot, so camera bounds only cover points added in that pass.
	 */
	private LatLngBounds.Builder builder = new LatLngBounds.Builder();
	/**
	 * Stays null when the booking has no coordinates; plotTrack also sets it to null once the bus
	 * is within 50 m, and only onCreateBusTracking assigns it again.
	 */
	private LatLng boardingPosition;
	private LocationTracker gpsTracker = null;
	private boolean gpsConnected = false;
	private LatLng userPosition;
	private GMapV2GetRouteDirection v2GetRouteDirection;
	private BusTrackRequestDTO busTrackRequestDTO;
	/**
	 * Kilometres; calculateUserBusDistance multiplies its result by 1000 to return metres.
	 */
	public static final double AVERAGE_RADIUS_OF_EARTH = 6371;
	private AlertDialog gpsDialog;
	private AlertDialog networkDialog;
	/**
	 * Server time string, compared against the boarding time in refreshTime.
	 */
	private String currentTime;
	/**
	 * True when a timestamp reply must be followed by a bus location request; the GPS dialog's
	 * Ignore path leaves it false so only time and map are refreshed.
	 */
	private boolean callBusDetail = false;

	public BusTrackingPresenter(BusTrackingView busTrackingView) {
		this.busTrackingView = busTrackingView;
	}

	/*****************************************************
	 * 
	 * On Create
	 * 
	 *****************************************************/

	public void onCreateBusTracking(Bundle savedInstanceState) {
		busTrackingView.initializeSupportMapFragment();
		gpsTracker = new LocationTracker(busTrackingView.getActivity(), this);
		v2GetRouteDirection = new GMapV2GetRouteDirection();
		// The bundle must hold a BookingDetailsResponseDTO under "bookingDetails"; the bus request
		// is built from its travels name, trip id and mobile.
		bookingdto = (BookingDetailsResponseDTO) savedInstanceState
				.getSerializable("bookingDetails");
		busTrackRequestDTO = new BusTrackRequestDTO(
				bookingdto.getTravelsName(), bookingdto.getTripId(),
				bookingdto.getMobile());
		String boardingLatitude = bookingdto.getLatitude();
		String boardingLongitude = bookingdto.getLongitude();
		// Both coordinates are needed; otherwise no boarding marker or route is shown.
		if (boardingLatitude != null && boardingLongitude != null) {
			boardingPosition = new LatLng(Double.parseDouble(boardingLatitude),
					Double.parseDouble(boardingLongitude));
		}
		setViewData();

	}

	@Override
	public void onStartTracking() {
		// A successful connect reaches onConnected, which starts the first location check.
		gpsTracker.connect();
	}

	@Override
	public void onStopTracking() {
		gpsTracker.disconnect();
	}

	/**
	 * On Resume
	 */

	@Override
	public void onResumeBusTracking() {
		busTrackingView.initializeGoogleMap();
	}

	/**
	 * Set bus line and address from booking details
	 */

	private void setViewData() {
		// Address and landmark are set only when non-empty after trimming, so a value of only
		// spaces leaves the view untouched.
		busTrackingView.setHeading(bookingdto.getTravelsName());
		String address = bookingdto.getBoardingAddress();
		if (address != null) {
			address = address.trim();
			if (address.length() > 0) {
				busTrackingView.setAddress(address);
			}
		}
		String landmark = bookingdto.getBoardingLandMark();
		if (landmark != null) {
			landmark = landmark.trim();
			if (landmark.length() > 0) {
				busTrackingView.setLandmark(landmark);
			}
		}
	}

	/*****************************************************
	 * 
	 * On Click
	 * 
	 *****************************************************/

	public void onClickRefresh() {
		checkConnectionGetLocation();
	}

	/**
	 * Check for gps connection and network connection. it will not allow user
	 * for further proceed if there is no connection or gps is disabled.
	 */

	private void checkConnectionGetLocation() {
		// Markers are cleared before the checks, so a failed check leaves an empty map.
		busTrackingView.clearMapMarkers();
		// Checked in order: connectivity, then location service, then network location; only the
		// first failing check gives its message or alert.
		if (Utils.checkConnection(busTrackingView.getConnectivityManager())) {
			if (Utils.isLocationServiceEnabled(busTrackingView.getActivity())) {
				if (Utils.isNetworkServiceEnabled(busTrackingView
						.getActivity())) {
					busTrackingView.showProgressbar();
					userPosition = gpsTracker.getLastLatLng();
					// Without a fix yet, waits 3000 ms once and reads the tracker again; there is
					// no further retry.
					if(userPosition == null) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getUserPosition();
							}
						}, 3000L);
					} else {
						getUserPosition();
					}
				} else {
					showNetworkAlert();
				}
			} else {
				showGpsAlert();
			}
		} else {
			busTrackingView.showMessage("No network connection found");
		}
	}
	
	/**
	 * Reads the tracker again and gives up with a message if there is still no fix.
	 */
	private void getUserPosition() {
		userPosition = gpsTracker.getLastLatLng();
		if(userPosition != null) {
			refresh();
		} else {
			busTrackingView.dismissProgessbar();
			busTrackingView.showMessage("Please try again later");
		}
	}

	/**
	 * Get current time stamp from server
	 */
	private void refresh() {
		// The same checks are repeated, because the delayed path may run after the settings have
		// changed.
		if (Utils.checkConnection(busTrackingView.getConnectivityManager())) {
			if (Utils.isLocationServiceEnabled(busTrackingView.getActivity())) {
				if (Utils.isNetworkServiceEnabled(busTrackingView
						.getActivity())) {
					// Makes the timestamp callback continue with the bus location request.
					callBusDetail = true;
					busTrackingView.showProgressbar();
					timeStampModel.getTimeStamp();
				} else {
					showNetworkAlert();
				}
			} else {
				showGpsAlert();
			}
		} else {
			busTrackingView.showMessage("No network connection found");
		}
	}

	/**
	 * Set the time elapsed or remaining as per bus departure time.
	 */

	private void refreshTime() {
		String tripDate = bookingdto.getTravelDate();
		String boardingTime = bookingdto.getBoardingTime();
		// Boarding time gets ":00" appended before the comparison.
		String time = tripDate + " " + boardingTime + ":00";
		Utils.OrderCompare oc = Utils.compareDate(currentTime, time, "dd/MM/yyyy HH:mm");
		// Ascending means the server time is before boarding, so the remaining span is shown; any
		// other order shows the departed label.
		if(oc == Utils.OrderCompare.ORDER_ASCENDING) {
			busTrackingView.setTimeLeftLabel("Time left to board");
			String timeLeft = Utils.serverTimeLeft(currentTime, time);
			busTrackingView.setTimeLeftSpan(timeLeft);
		} else {
			busTrackingView.setTimeLeftLabel("The bus has departured");
		}
		// Runs in both branches, so the map is refreshed even after departure.
		callGoogleRoute();
	}

	/**
	 * Call the google route method to get route for drawing directions on map
	 */

	private void callGoogleRoute() {
		// A route needs both ends; otherwise plotTrack gets null and only markers are drawn.
		if (v2GetRouteDirection != null && boardingPosition != null
				&& userPosition != null) {
			googleRouteModel.getRoute(userPosition, boardingPosition, "driving");
		} else {
			plotTrack(null);
		}
	}

	/**
	 * Plot the route from user position to boarding point and the bus, user
	 * and boarding point markers on the map
	 */

	private void plotTrack(Document result) {
		builder = new LatLngBounds.Builder();

		// Falls back to the tracker when the position was cleared by an earlier plot.
		if (userPosition == null)
			userPosition = gpsTracker.getLastLatLng();
		if (userPosition == null) {
			busTrackingView.dismissProgessbar();
			String message = "Please try again later";
			busTrackingView.showMessage(message);
		} else {
			if (result != null) {
				// Route points come from the Directions document and are joined into one red
				// polyline 5 px wide.
				ArrayList<LatLng> directionPoints = v2GetRouteDirection.getDirection(result);
				PolylineOptions rectLine = new PolylineOptions()
						.width(5.0F)
						.color(Color.RED);
				for (int i = 0; i < directionPoints.size(); i++) {
					rectLine.add(directionPoints.get(i));
				}
				// The route is drawn only when the user is 200 or more units from the boarding
				// point as measured by Utils, so a nearby boarding point gets markers only.
				if (Utils.getDistanceBwTwoPoints(userPosition.latitude, userPosition.longitude,
						boardingPosition.latitude, boardingPosition.longitude) >= 200.0F) {
					busTrackingView.drawRouteOnMap(rectLine);
				}
			}
			// Markers and camera are skipped until the map is ready; the route line above does not
			// check this.
			if (busTrackingView.isGoogleMapReady()) {
				if (mBusPosition != null) {
					builder.include(mBusPosition);

					// Adding Bus Marker
					busTrackingView.addMarkerToMap(new MarkerOptions()
							.position(mBusPosition)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_loc)));

					// Distance is in metres; see calculateUserBusDistance.
					float distance = calculateUserBusDistance(
							userPosition.latitude,
							userPosition.longitude, mBusPosition.latitude,
							mBusPosition.longitude);

					// Suppose bus is near to user location, then do not show
					// boarding point. User can wait for the bus at this position
					if(distance < 50) {
						boardingPosition = null;
					} else {
						builder.include(userPosition);

						// Adding User Marker
						busTrackingView.addMarkerToMap(new MarkerOptions()
								.position(userPosition)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.user)));

						if (boardingPosition != null) {
							builder.include(boardingPosition);

							// Adding Boarding Point Marker
							busTrackingView.addMarkerToMap(new MarkerOptions()
									.position(boardingPosition)
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.boarding_point)));
						}
					}
				} else {
					builder.include(userPosition);

					// Adding User Marker
					busTrackingView.addMarkerToMap(new MarkerOptions()
							.position(userPosition)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.user)));

					if (boardingPosition != null) {
						builder.include(boardingPosition);

						// Adding Boarding Point Marker
						busTrackingView.addMarkerToMap(new MarkerOptions()
								.position(boardingPosition)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.boarding_point)));
					}
				}

			}
			// Map ready means at least the bus or the user point was included, so build() has a
			// point; 50 is the padding in pixels.
			if (busTrackingView.isGoogleMapReady())
				busTrackingView.adjustCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50), true);
			// Cleared so the next plot uses a new fix instead of this one.
			userPosition = null;

			busTrackingView.dismissProgessbar();
		}
	}

	/**
	 * Calculate the distance in metres between user position and his bus
	 * position
	 */

	private float calculateUserBusDistance(double startLatitude,
			double startLongitude, double endLatitude, double endLongitude) {
		// Haversine formula. For points 0.001° of latitude apart: difference 1.745e-5 rad, value ≈
		// 7.615e-11, atan2 ≈ 8.727e-6, 2 × 6371 × 8.727e-6 ≈ 0.1112 km, or about 111 m.
		double latitudeDifference = Math.toRadians(startLatitude
				- endLatitude);
		double longitudeDifference = Math.toRadians(startLongitude
				- endLongitude);

		// converting to radians
		startLatitude = Math.toRadians(startLatitude);
		endLatitude = Math.toRadians(endLatitude);

		double value = Math.sin(latitudeDifference / 2)
				* Math.sin(latitudeDifference / 2)
				+ Math.cos(startLatitude) * Math.cos(endLatitude)
				* Math.sin(longitudeDifference / 2)
				* Math.sin(longitudeDifference / 2);

		double rootOfValue = Math.sqrt(value);

		double distance = 2.0 * AVERAGE_RADIUS_OF_EARTH * Math
				.atan2(rootOfValue, Math.sqrt(1.0 - value));

		// Kilometres to metres.
		distance = distance * 1000.0;
		return (float) distance;
	}

	/*****************************************************
	 * 
	 * Alert builders
	 * 
	 *****************************************************/

	/**
	 * Alert for enable gps settings
	 */

	private void showGpsAlert() {
		// Built once and shown again on later calls; Proceed opens location settings.
		if (gpsDialog == null) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(busTrackingView.getActivity());
			alertDialog.setTitle("GPS Access Required");
			alertDialog.setMessage("Ticketgoose wants to access your GPS");
			alertDialog.setPositiveButton("Proceed",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							busTrackingView.showLocationSettings();
						}
					});
			alertDialog.setNegativeButton("Ignore",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Ignore fetches only the timestamp, so the map is redrawn with the
							// last known bus position.
							callBusDetail = false;
							busTrackingView.showProgressbar();
							timeStampModel.getTimeStamp();
						}
					});
			gpsDialog = alertDialog.create();
		}
		gpsDialog.show();
	}

	/**
	 * Alert for enabling network location access
	 */

	private void showNetworkAlert() {
		// Unlike the GPS dialog, Ignore here does nothing, and no progress bar is left showing.
		if (networkDialog == null) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(busTrackingView.getActivity());
			alertDialog.setTitle("GPS Access Required");
			alertDialog.setMessage("Ticketgoose needs your location access");
			alertDialog.setPositiveButton("Proceed",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							busTrackingView.showLocationSettings();
						}
					});
			alertDialog.setNegativeButton("Ignore",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			networkDialog = alertDialog.create();
		}
		networkDialog.show();
	}

	/*****************************************************
	 * 
	 * Location Listeners
	 * 
	 *****************************************************/

	@Override
	public void onGetResults(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConnected() {
		// Clears any progress bar and starts the first check once the tracker is ready.
		gpsConnected = true;
		busTrackingView.dismissProgessbar();
		checkConnectionGetLocation();
	}

	@Override
	public void onDisConnected() {
	}

	public void onAddressUpdated(LocationTracker.Tag tag) {
	}

	@Override
	public void onLocationUpdated(LatLng position) {
		// Kept for plotTrack, though checkConnectionGetLocation overwrites it with the tracker's
		// last fix.
		this.userPosition = position;
	}

	public void onLocationError(Exception error) {
	}

	/*****************************************************
	 * 
	 * Model Listeners
	 * 
	 *****************************************************/

	TimeStampModel timeStampModel = new TimeStampModel(
			new IAPIListener<TimeStampResponseDTO>() {

				@Override
				public void onSuccessfulAPI(TimeStampResponseDTO response) {
					// The flag is reset before the bus request, so later timestamp replies do not
					// chain again.
					currentTime = response.getCurrentTimeStamp();
					if(callBusDetail) {
						callBusDetail = false;
						busTrackingModel.getBusLocationDetails(busTrackRequestDTO);
					} else {
						// Dismissed here because this path skips the bus request, which would
						// otherwise lead to plotTrack dismissing it.
						busTrackingView.dismissProgessbar();
						refreshTime();
					}
				}

				@Override
				public void onFailureAPI(CustomException exception) {
					// A failed timestamp ends the refresh; nothing is plotted.
					busTrackingView.dismissProgessbar();
					busTrackingView.showMessage(exception.getException());
				}
			});

	BusTrackingModel busTrackingModel = new BusTrackingModel(
			new IAPIListener<GpsBusDto>() {

				@Override
				public void onSuccessfulAPI(GpsBusDto response) {
					String latLong = response.getLat_long();
					if (latLong != null) {
						// Expects "latitude,longitude". A null value leaves any previous bus
						// position in place and the refresh still continues.
						String latLongArr[] = latLong.split(",");
						// Expects "latitude,longitude" with a comma and two parseable numbers.
						mBusPosition = new LatLng(Double.parseDouble(latLongArr[0]),		//latitude
												Double.parseDouble(latLongArr[1]));			//longitude
					}
					refreshTime();
				}

				@Override
				public void onFailureAPI(CustomException exception) {
					// With the bus position cleared, the plot shows the user and boarding markers
					// only.
					mBusPosition = null;
					refreshTime();
				}
			});

	GoogleRouteModel googleRouteModel = new GoogleRouteModel(
			new IAPIListener<Document>() {

				@Override
				public void onSuccessfulAPI(Document response) {
					// plotTrack extracts the route points and draws markers.
					plotTrack(response);
				}

				@Override
				public void onFailureAPI(CustomException exception) {
					// A route failure ends the refresh with a message, and the map stays cleared
					// from the start of the check.
					busTrackingView.dismissProgessbar();
					busTrackingView.showMessage(exception.getException());
				}
			});

}
