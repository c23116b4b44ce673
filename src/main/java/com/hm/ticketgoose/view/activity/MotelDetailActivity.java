/*
 * Shows one motel's detail screen: a review list topped by an inflated header, plus a small Google
 * map, with the presenter built from the launch extras driving everything. The presenter pushes
 * data in through the view methods (setReviewAdapter, setAddress, setReviewCount,
 * getMotelDetailRow). It reacts to the back button, address and map clicks through onSingleClick.
 * Map setup is requested from onResume while no map exists; onMapReady then stores the GoogleMap,
 * and the marker and camera helpers rely on that field.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;
import com.hm.ticketgoose.presenter.MotelDetailPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IMotelDetailPresenter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.IMotelListRow;
import com.hm.ticketgoose.view.iview.MotelDetailView;

public class MotelDetailActivity extends IFragmentActivity implements View.OnClickListener, OnMapReadyCallback, MotelDetailView{

    // Presenter instances going to be used in onCreate method
    private IMotelDetailPresenter mMotelDetailPresenter;

    /**
     * Its position 0 is the header added in onCreate, so review rows start at position 1.
     */
    private ListView     lvReviewList;
    private SupportMapFragment   mapFragment;
    private GoogleMap       googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout
        setContentView(R.layout.activity_motel_detail);

        // Initializing the clickListeners for views
        findViewById(R.id.activity_motel_detail_ibtn_back).setOnClickListener(this);

        // ListView header layout creation
        lvReviewList = (ListView) findViewById(R.id.activity_motel_detail_lv);
        lvReviewList.setDivider(getResources().getDrawable(R.drawable.divider));
        lvReviewList.setHeaderDividersEnabled(false);
        // The header scrolls with the reviews, which is why onItemClick shifts positions by one.
        lvReviewList.addHeaderView(LayoutInflater.from(this).inflate(R.layout.inflater_motel_detail_header, null));
        findViewById(R.id.inflater_motel_detail_v_mapview).setOnClickListener(this);

        // Initializing the presenter
        mMotelDetailPresenter = new MotelDetailPresenter(this);
        // The presenter is created before it reads the extras, so any view callbacks it makes
        // during setup already have the list and header in place.
        mMotelDetailPresenter.onCreateMotelDetail(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If google map instance is null call the respective presenter method
        if(googleMap == null){
            mMotelDetailPresenter.onResumeBoardingMap();
        }
    }

    /**
     * Method to initialize the Support Map Fragment for this activity
     */
    public void initializeSupportMapFragment(){
        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment in the container, for example after the activity is recreated, is
        // reused instead of being replaced.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if(mapFragment == null){
            GoogleMapOptions options = new GoogleMapOptions();
            options.zOrderOnTop(true);
            options.zoomControlsEnabled(false);
            mapFragment = SupportMapFragment.newInstance(options);
            // The commit is queued, but mapFragment is assigned at once, so initializeGoogleMap
            // can be called right after this method; calling it before this method leaves
            // mapFragment null.
            fm.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
    }

    /**
     * Method to initialize the Google Map instance for this activity
     */
    public void initializeGoogleMap(){
        // The map arrives later in onMapReady, so callers must not use the marker or camera
        // helpers until then.
        if(googleMap == null){
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Method to add marker option to the map
     * @param options - Marker options in which we use to add the marker
     * @return - Marker instance after added to the map.
     */
    public com.google.android.gms.maps.model.Marker addMarkerToMap(MarkerOptions options){
        // googleMap is null until onMapReady runs, so this and the next two helpers only work
        // after the map is ready.
        return googleMap.addMarker(options);
    }

    /**
     * Method to clear the previously added marker geometry from map
     */
    public void clearMapMarkers(){
        googleMap.clear();
    }

    /**
     * Method to adjust camera position for the map according to the given latlng geometry
     * @param update - latlng geometry for the camera focus
     * @param explicitSet - This is going to determine whether update camera position animatively or not
     */
    public void adjustCamera(com.google.android.gms.maps.CameraUpdate update, boolean explicitSet){
        // true animates the camera to the target; false jumps there instantly, as onMapReady does
        // for the initial view.
        if(explicitSet)
            googleMap.animateCamera(update);
        else
            googleMap.moveCamera(update);
    }

    @Override
    public void setReviewAdapter(CommonAdapter<ReviewList> reviewAdapter) {
        lvReviewList.setAdapter(reviewAdapter);
        lvReviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only tagged rows are forwarded; the header view gets no tag in this class, so
                // tapping it does nothing.
                if(view.getTag() != null){
                    // Subtracting one for the header turns list position 3 into review index 2 for
                    // the presenter.
                    mMotelDetailPresenter.onClickReview(position - 1);
                }
            }
        });
    }



    @Override
    public IMotelListRow getMotelDetailRow() {
        // The view with this id must implement IMotelListRow, or the cast fails.
        return (IMotelListRow) findViewById(R.id.inflater_motel_detail_row);
    }

    @Override
    public void setAddress(String address) {
        TextView tvAddress = (TextView) findViewById(R.id.inflater_motel_detail_tv_address);
        tvAddress.setText(address);
        // Makes the address tappable, routing it to onSingleClick and the presenter's address
        // action.
        tvAddress.setOnClickListener(this);
    }

    @Override
    public void setReviewCount(int reviewCount) {
        TextView tvReview = (TextView) findViewById(R.id.inflater_motel_detail_tv_review);
        // Zero reviews hides the label entirely; a count of 3 shows "Reviews(3)".
        if(reviewCount == 0){
            tvReview.setVisibility(View.GONE);
        }else{
            tvReview.setVisibility(View.VISIBLE);
            tvReview.setText("Reviews("+reviewCount+")");
        }
    }

    @Override
    public void navigateToMotelLocation(Bundle extras) {
        Intent motelLocationIntent = new Intent(this, MotelLocationActivity.class);
        motelLocationIntent.putExtras(extras);
        startActivity(motelLocationIntent);
    }

    @Override
    public void setResultOk(Bundle extras) {
        Intent i = new Intent();
        i.putExtras(extras);
        // Only stores the result; it reaches the caller when this activity finishes, for example
        // through the back button.
        setResult(RESULT_OK, i);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){

            case R.id.activity_motel_detail_ibtn_back:
                onBackPressed();
                break;
            // The address text and the header map view fall through to the same presenter action.
            case R.id.inflater_motel_detail_tv_address:
            case R.id.inflater_motel_detail_v_mapview:
                mMotelDetailPresenter.onClickAddress();
                break;


        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The my-location layer is turned on only when fine location permission is granted, and is
        // explicitly off otherwise.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
            this.googleMap.setMyLocationEnabled(true);
        else
            this.googleMap.setMyLocationEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        // The current-location button stays hidden on this preview map even when the location
        // layer is on.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // Starts centred on Constants.IndiaLatLng at zoom 4 with no animation, until the presenter
        // moves the camera.
        adjustCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(Constants.IndiaLatLng, 4), false);
    }
}
