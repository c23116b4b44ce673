package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.presenter.TripPopUpPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ITripPopUpPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.activity.BusTrackingActivity;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.TripPopUpView;

/**
 * a TripPopUpFragment shows the details regarding the user's trip of today.
 * Updates of the view are done via the presenter.
 * A brief summary of the journey is shown.
 * User can track the bus location via BusTrackingActivity.
 */
public class TripPopUpFragment extends IFragment implements View.OnClickListener, TripPopUpView {

    /**
     * Views via findViewByIds.
     */
    private ImageButton trackBus;
    private TextView tripDetails;
    private LinearLayout timeLeftLL, departureLL;

    /**
     * root view.
     */
    private View rootView;

    /**
     * User's booking details.
     */
    private BookingDetailsResponseDTO bookingDTO;

    /**
     * Listener for showing trip details.
     */
    private OnTripDetailsListener onTripDetailListener;

    private ITripPopUpPresenter tripPopUpPresenter;

    /**
     * returning the instance of tripPopUp Fragment.
     *
     * @param b - arguments bundle for the fragment.
     * @return - tripPopUp fragment.
     */
    public static TripPopUpFragment newInstance(Bundle b) {
        // The bundle becomes the fragment arguments as is. init later passes it to the presenter.
        TripPopUpFragment popUpFragment = new TripPopUpFragment();
        popUpFragment.setArguments(b);
        return popUpFragment;
    }

    /**
     * called on attaching the fragment to activity.
     * <p/>
     * Here, we attach the listener.
     */
    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement OnTripDetailsListener, which goBack relies on.
        // Otherwise attaching fails immediately with a ClassCastException.
        super.onAttach(activity);

        //listener attaching
        try {
            onTripDetailListener = (OnTripDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnTripDetailsListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate view
        rootView = inflater.inflate(R.layout.fragment_trip_popup, null, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //init
        init();
    }

    /**
     * Initializer of views, objects.
     */
    private void init() {

        //find view by ids
        tripDetails = (TextView) rootView.findViewById(R.id.fragment_trip_popup_trip_detail);

        timeLeftLL = (LinearLayout) rootView.findViewById(R.id.fragment_trip_popup_txt_timeleft_layout);
        departureLL = (LinearLayout) rootView.findViewById(R.id.fragment_trip_popup_txt_aft_dep);

        //click event
        trackBus = (ImageButton) rootView.findViewById(R.id.fragment_trip_popup_ibtn_track_bus);
        trackBus.setOnClickListener(this);

        //initialize presenter
        tripPopUpPresenter = new TripPopUpPresenter(this);
        // The presenter is created after all views are found, so any view call it makes finds them
        // set.
        tripPopUpPresenter.onCreateTripPopUp(getArguments());
    }

    @Override
    public void navigateToBusTracking(Bundle b) {
        //start the bus tracking screen with the given data.
        Intent i = new Intent(getActivity(), BusTrackingActivity.class);
        i.putExtras(b);
        // The result comes back through onActivityResult with request code 11, which the presenter
        // must recognise.
        startActivityForResult(i, 11);
    }

    @Override
    public void setTripDetail(String origin, String destination, String time_in) {
        // Worked example: origin "A", destination "B", time_in "9:30" renders "You have got a trip
        // today from A to B in 9:30". "A to B" is shown in green, and "today" and the time in
        // bold.
        String legSrc = "<font color='#3E7600'>" + origin + " to </font>";
        String legDest = "<font color='#3E7600'>" + destination + "</font>";
        String time = "<b>" + time_in + "</b>";

        tripDetails.setText(Html.fromHtml("You have got a trip<b> today </b>from "
                + legSrc + legDest
                + " in " + time));
    }

    @Override
    public void goBack() {
        onTripDetailListener.onClickBack();
    }

    /**
     * The time-left text view is looked up on each call rather than kept in a field.
     */
    @Override
    public void setTimeLeftSpan(String hm) {
        //set different color of time
        Utils.setSpanTicketGooseLeftTime((TextView) rootView.findViewById(R.id.fragment_trip_popup_txt_timeleft), hm);
    }

    /**
     * Nothing here keeps departure and time-left exclusive. Each show or hide call acts on its own
     * layout alone.
     */
    @Override
    public void hideDeparture() {
        departureLL.setVisibility(View.GONE);
    }

    @Override
    public void showTimeLeft() {
        timeLeftLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimeLeft() {
        timeLeftLL.setVisibility(View.GONE);
    }

    @Override
    public void showDeparture() {
        departureLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Only the track button is wired to this listener, so the default branch does nothing.
            case R.id.fragment_trip_popup_ibtn_track_bus: {

                //delegate to the presenter.
                tripPopUpPresenter.onClickTrack();
                break;
            }

            default:
                break;

        }
    }

    /**
     * passes results of started activities to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code and result code is passed to the presenter unfiltered.
        super.onActivityResult(requestCode, resultCode, data);

        //delegate to presenter
        tripPopUpPresenter.onGetResult(requestCode, resultCode, data);
    }

    public interface OnTripDetailsListener {
        public void onClickBack();
    }
}
