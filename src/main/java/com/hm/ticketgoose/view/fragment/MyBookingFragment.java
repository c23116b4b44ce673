/*
 * Shows the user's bookings in a list with Upcoming and History toggle buttons, and leaves the
 * decisions to MyBookingPresenter. The host activity must implement OnMyBookingsListener and
 * receives the back and menu clicks. Filter taps, row taps and returned booking-detail results go
 * to the presenter. init runs from onActivityCreated. It wires the buttons and the list, then
 * creates the presenter with the fragment arguments. The presenter calls back through
 * setListAdapter, setUpcomingSelected, setHistorySelected, showErrorView and
 * navigateToBookingDetails. Booking details open for a result, which comes back through
 * onActivityResult to the presenter.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.presenter.MyBookingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IMyBookingPresenter;
import com.hm.ticketgoose.view.activity.BookingDetailsActivity;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.MyBookingView;

/**
 * This class show the My Booking screen
 */
public class MyBookingFragment extends IFragment implements MyBookingView {

    private View rootView;

    private ListView lvMybookingList;

    private Button btnUpcoming;

    private Button btnHistory;

    private IMyBookingPresenter myBookingPresenter;

    /**
     * Text view with the framework empty id. Messages from showErrorView are written into it.
     */
    private TextView tvEmptyView;

    /**
     * Interface class for My Booking parent Activity
     */
    public interface OnMyBookingsListener {

        /**
         * Will be called when click Back
         */
        void onClickBack();

        /**
         * Will be called when click Menu
         */
        void onClickMenu();
    }

    /**
     * The host activity, set in onAttach.
     */
    private OnMyBookingsListener myBookingsListener;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // A host lacking OnMyBookingsListener fails here with a clear message instead of at
            // the first back or menu tap.
            myBookingsListener = (OnMyBookingsListener) activity;

        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement OnMyBookingsListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the fragment manager attaches the view to the container.
        rootView = inflater.inflate(R.layout.activity_mybooking, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * The initialization
     */
    private void init() {

        // Both the menu and back buttons are wired here, and showBack later decides which one is
        // visible.
        rootView.findViewById(R.id.activity_mybooking_ibtn_menu)
                .setOnClickListener(this);
        rootView.findViewById(R.id.activity_mybooking_ibtn_back)
                .setOnClickListener(this);

        // Both filter buttons route to onSingleClick, which passes them to the presenter.
        btnUpcoming = (Button) rootView
                .findViewById(R.id.activity_mybooking_btn_upcoming);
        btnUpcoming.setOnClickListener(this);
        btnHistory = (Button) rootView
                .findViewById(R.id.activity_mybooking_btn_history);
        btnHistory.setOnClickListener(this);

        lvMybookingList = (ListView) rootView
                .findViewById(R.id.activity_mybooking_lv);
        lvMybookingList.setOnItemClickListener(this);

        tvEmptyView = (TextView) rootView.findViewById(android.R.id.empty);

        // The presenter is created after every view is found, so callbacks made during
        // onCreateMyBooking can use them.
        myBookingPresenter = new MyBookingPresenter(this);
        myBookingPresenter.onCreateMyBooking(getArguments());
    }

    @Override
    public void onSingleClick(View view) {

        // Only the four ids below are handled, and any other clicked view is ignored.
        switch (view.getId()) {

            case R.id.activity_mybooking_ibtn_back:
                myBookingsListener.onClickBack();
                break;

            case R.id.activity_mybooking_ibtn_menu:
                myBookingsListener.onClickMenu();
                break;

            case R.id.activity_mybooking_btn_upcoming:
                myBookingPresenter.onClickUpcoming();
                break;

            case R.id.activity_mybooking_btn_history:
                myBookingPresenter.onClickHistory();
                break;
        }
    }

    /**
     * sets the adapter for list view
     */
    public void setListAdapter(CommonAdapter<BookingDetailsResponseDTO> commonAdapter) {
        // Called by the presenter once it has booking data for the list.
        lvMybookingList.setAdapter(commonAdapter);
    }

    /**
     * Set view to Upcoming mode
     */
    public void setUpcomingSelected(boolean enable) {

        // Selected marks the active tab while disabling it, so tapping the tab already shown does
        // nothing. For example, setUpcomingSelected(true) gives selected=true and enabled=false,
        // and passing false reverses both.
        btnUpcoming.setSelected(enable);
        btnUpcoming.setEnabled(!enable);
    }

    /**
     * Set view to History mode
     */
    public void setHistorySelected(boolean enable) {

        // Same toggle rule as setUpcomingSelected, for the History button.
        btnHistory.setSelected(enable);
        btnHistory.setEnabled(!enable);
    }

    /**
     * Will be called when no data in the list
     */
    public void showErrorView(String error) {
        // Only the text changes here. Whether the view is showing is decided elsewhere.
        tvEmptyView.setText(error);
    }

    @Override
    public void setListScrollListener(AbsListView.OnScrollListener listener) {
        // The presenter supplies the scroll listener, so scroll handling for the list lives there.
        lvMybookingList.setOnScrollListener(listener);
    }

    /**
     * scrolls top
     */
    public void setListViewToTop() {
        // Moves the list's selection to the first item after any header views, which scrolls it
        // back to the top.
        lvMybookingList.setSelectionAfterHeaderView();
    }

    @Override
    public void navigateToBookingDetails(Bundle bundle, int requestCode) {

        // The presenter builds the bundle and chooses requestCode, so it can match the result in
        // onGetBookingDetailResult.
        Intent intent = new Intent(getActivity(),
                BookingDetailsActivity.class);
        intent.putExtras(bundle);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showBack() {

        // Shows back and removes menu from layout (GONE), used when this screen is opened from
        // another screen rather than as a top-level one.
        rootView.findViewById(R.id.activity_mybooking_ibtn_back)
                .setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.activity_mybooking_ibtn_menu)
                .setVisibility(View.GONE);
    }

    @Override
    public void onSingleItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        // Only the row position is passed on. The row view and id are not used.
        myBookingPresenter.onClickMybookingItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result reaches the presenter, which tells booking-detail results apart by
        // requestCode.
        myBookingPresenter.onGetBookingDetailResult(requestCode, resultCode,
                data);
    }
}
