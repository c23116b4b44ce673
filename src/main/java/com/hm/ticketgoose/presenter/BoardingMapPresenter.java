/*
 * Shows the bus boarding points as numbered markers on a Google map and returns the one the user
 * picks. onCreateBoardingMap fills the station names, records the screen size and initialises the
 * map fragment. onResumeBoardingMap creates the map when none exists. onResumeBoardingMapNew
 * registers this presenter as the info-window adapter, wires the click listeners, reads the
 * boarding-point array and adds the markers while growing the shared bounds. onMapLoaded then
 * frames the camera from that state. Each marker's title holds its array index, which maps a
 * marker back to its boarding point.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.BoardingPointDetailsDTO;
import com.hm.ticketgoose.presenter.ipresenter.IBoardingMapPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BoardingMapView;

import java.util.Arrays;

public class BoardingMapPresenter implements GoogleMap.InfoWindowAdapter, IBoardingMapPresenter {

    private BoardingMapView boardingMapView;
    /**
     * Grows with every plotted point. onMapLoaded builds the multi-point camera bounds from it.
     */
    private LatLngBounds.Builder
            latlngBuilder = new LatLngBounds.Builder();

    /**
     * Pattern used to parse boarding times in getInfoWindow.
     */
    String FORMAT_HH_MM = "HH:mm";
    private int screenHeight;
    private int screenWidth;
    /**
     * Non-null only when exactly one boarding point has coordinates, and then it is that point.
     */
    private LatLng singleBoardingPoint;
    /**
     * Indexed by the number stored in each marker title.
     */
    private BoardingPointDetailsDTO[] bpList;
    /**
     * Set once any marker is added. It guards the camera framing in onMapLoaded.
     */
    private boolean hasMarkers;

    public BoardingMapPresenter(BoardingMapView boardingMapView) {
        this.boardingMapView = boardingMapView;
    }

    /**
     * Populate the origin and destination station name , calculate height and widh of screen.
     * Initialize the supportMap fragment.
     */
    public void onCreateBoardingMap() {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        boardingMapView.setOrigin(ticketGoose.getFromStation().getsName());
        boardingMapView.setDestination(ticketGoose.getToStation().getsName());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        boardingMapView.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        boardingMapView.initializeSupportMapFragment();
    }

    /**
     * Check for the Google Map initialized. If not , then initialize google map.
     */
    public void onResumeBoardingMap(Bundle savedInstanceState) {
        if (boardingMapView.isGoogleMapNull()) {
            boardingMapView.initializeGoogleMap();
        }

    }

    /**
     * Sets the google map info adapter , marker listener and info window listener.
     * Receives the BoardingPointList array from the given bundle.
     *
     */
    public void onResumeBoardingMapNew(Bundle savedInstanceState) {
        boardingMapView.setGoogleMapInfoAdapter(this);

        boardingMapView.setGoogleMapMarkerListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so the map's default marker handling is
                // skipped in favour of the info window and the re-centring.
                showMarkerInfoByCentering(marker);
                return true;
            }
        });

        boardingMapView.setGoogleMapInfoListner(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                Bundle bundleBoardingMarker = new Bundle();
                // The title is the array index as text. For example, a marker titled "2" returns
                // position 2 to seat selection.
                bundleBoardingMarker.putInt("boardingPointPosition", Integer.parseInt(marker.getTitle()));
                boardingMapView.setResultToSeatSelection(bundleBoardingMarker);
            }
        });

        // A missing array leaves bpList unset and the map without markers.
        Parcelable[] parcelables = savedInstanceState.getParcelableArray("boardingPointList");
        if (parcelables != null) {
            bpList = Arrays.copyOf(parcelables, parcelables.length, BoardingPointDetailsDTO[].class);

            populateBoardingListToView();
        }
    }

    public void onMapLoaded() {

        // Without markers the camera is left as is. LatLngBounds.Builder.build throws
        // IllegalStateException when no point was included.
        if (!hasMarkers)
            return;
        // Several points are framed with 50 px padding, and a single point is centred at zoom 10.
        if (singleBoardingPoint == null)
            boardingMapView.adjustCamera(CameraUpdateFactory.newLatLngBounds(latlngBuilder.build(), 50), true);
        else
            boardingMapView.adjustCamera(CameraUpdateFactory.newLatLngZoom(singleBoardingPoint, 10f), true);
    }

    private void populateBoardingListToView() {

        LayoutInflater inflater = boardingMapView.getActivity().getLayoutInflater();
        int count = 0;
        String lat;
        String lng;
        LatLng targetLatlng = null;
        int length = bpList.length;
        for (int i = 0; i < length; i++) {
            BoardingPointDetailsDTO bp = bpList[i];
            lat = bp.getLatitude();
            lng = bp.getLongitude();
            // Entries with a missing or empty latitude or longitude are skipped, but the index i
            // still advances.
            if (lat != null && lat.length() > 0 && lng != null && lng.length() > 0) {
                targetLatlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

                // The label is 1-based and the title 0-based. For example, the third entry shows
                // "3" and is titled "2", so titles always match positions in bpList, even when
                // some entries are skipped.
                View view = getMarkerView((i + 1) + "", inflater);
                // Creates and adds marker to the map
                MarkerOptions options = new MarkerOptions().
                        position(targetLatlng).
                        title(i + "").
                        icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(view)));

                boardingMapView.addMarkerToMap(options);

                latlngBuilder.include(targetLatlng);
                hasMarkers = true;

                // If only one boarding point then already set this to single boarding point variable
                count++;
                singleBoardingPoint = targetLatlng;
            }
        }
        // One plotted point keeps singleBoardingPoint, more than one clear it, and with none it
        // stays null and hasMarkers stays false.
        if (count > 1)
            singleBoardingPoint = null;
    }


    /**
     * The inflated view is turned into the marker icon bitmap by Utils.createDrawableFromView.
     */
    private View getMarkerView(String text, LayoutInflater inflater) {

        View markerView = inflater.inflate(R.layout.inflater_boarding_marker, null);
        TextView markerText = (TextView) markerView.findViewById(R.id.inflater_boarding_marker_tv_number);
        markerText.setText(text);
        return markerView;
    }

    @Override
    public View getInfoWindow(Marker inflaterMarker) {

        // Uses the marker title as the index into bpList to find the matching boarding point.
        BoardingPointDetailsDTO boardingPoint = bpList[Integer.parseInt(inflaterMarker.getTitle())];

        // Shows the point's name and its HH:mm time, converted by Utils.getOrdinaryTime, as "name
        // - time".
        View view = boardingMapView.getBoardingMarkerContent(boardingPoint.getName() + " - " + Utils.getOrdinaryTime(Utils.getTimeFromTimeString(boardingPoint.getTime(), FORMAT_HH_MM)));
        return view;

    }

    @Override
    public View getInfoContents(Marker marker) {
        // The Maps API consults this only when getInfoWindow returns null.
        return null;
    }

    /**
     * Focus to a maker at the center
     */
    private void showMarkerInfoByCentering(Marker marker) {

        // Opens the info window before moving the camera to centre the marker.
        marker.showInfoWindow();

        boardingMapView.adjustCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), true);
    }
}
