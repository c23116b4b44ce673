/*
 * Runs the bus trip search results screen as a passive view. Every user action goes to an
 * ITripListPresenter, and the presenter pushes results back through the TripListView setters: sort
 * button states, date, route labels, empty message, adapter and the separate tab row. The host
 * activity must implement OnTripListListener, which onAttach checks, and it receives filter
 * navigation and favourite success events. init, called from onActivityCreated, binds the views
 * and creates the presenter, so onResume and every setter depend on it having run. Four bus-type
 * toggles work as a single-choice quick filter: the choice is stored in the TicketGoose singleton,
 * and the filter button's selected state mirrors it.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IPopupAlertListener;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.presenter.TripListPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ITripListPresenter;
import com.hm.ticketgoose.view.activity.SeatSelectionActivity;
import com.hm.ticketgoose.view.iview.IAppViralityView;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.TripListView;
import com.hm.ticketgoose.view.widgets.AlertDialogSpinner;
import com.hm.ticketgoose.view.widgets.TripSortButton;

import java.util.HashMap;

/**
 * Also serves a favourite-selection mode, where toggleHeaderToFavourite swaps the date and back
 * controls for a selection label and a Done button.
 */
public class TripListFragment extends IFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IAppViralityView, TripListView
{
    private View rootView;
    private ITripListPresenter tripListPresenter;
    /**
     * Host activity cast in onAttach; filter navigation and favourite success are reported through
     * it.
     */
    private OnTripListListener tripListListener;

    private TextView tvAddFavSelection;
    private TextView tvEmptyView;

    private ImageButton ibtnDone;
    private ImageButton ibtnPrevDate;
    private ImageButton ibtnNextDate;
    private ImageButton ibtnFilter;

    private ListView lvTripList;

    private TripSortButton tsbtnTime;
    private TripSortButton tsbtnFare;
    private TripSortButton tsbtnSeat;
    private TripSortButton tsbtnRating;
    private TripSortButton tsbtnOffer;

    private TextView tvDate;

    private ImageView ac_sleeper, ac_semi_sleeper, non_ac_sleeper,
            non_ac_semi_sleeper;
    private TextView ap_buses, ap_onwardtime,ap_price_from,
            ap_price_to,ap_arrow,ap_travelsName;
    /**
     * A flag is true when that bus type's quick filter is active; each click handler clears the
     * other three, so at most one is true after a click.
     */
    private boolean is_ac_slp_click;
    private boolean is_ac_semi_slp_click;
    private boolean is_non_ac_slp_click;
    private boolean is_non_ac_semi_slp_click;
    /**
     * Index order is shared with views and viewGroups: 0 A/C semi sleeper, 1 A/C sleeper, 2
     * non-A/C semi sleeper, 3 non-A/C sleeper. The click handlers skip their own slot by these
     * positions.
     */
    private int[] drawableImage = new int[]{R.drawable.ac_seater_anim,
            R.drawable.ac_slp, R.drawable.non_ac_seater_anim,
            R.drawable.non_ac_slp};
    private View[] views;
    /**
     * One map is reused across clicks. Each selection overwrites the filterValue key with a
     * two-element array of air-conditioning type and berth type, and this same instance is handed
     * to the singleton.
     */
    HashMap<String, String[]> map = new HashMap<String, String[]>();

    private View[] viewGroups;
    LinearLayout apsrtcLl, book_ticket_ll_ac_non_ac;
    HorizontalScrollView horizontalScrollView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // Only the row position goes to the presenter; the clicked view and row id are not used.
        tripListPresenter.onClickTripItem(position);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fails fast with a message naming the activity, so a host without the listener crashes at
        // attach time instead of at the first filter or favourite callback.
        try {
            tripListListener = (OnTripListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTripListListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.activity_trip_list_1, null);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Needs init to have run, because init creates the presenter and the views array;
        // onActivityCreated ensures this before the first resume.
        tripListPresenter.onResume();

        // Resets all four toggles to their unpressed drawable. The blocks below then re-apply the
        // pressed look for whichever flag is still set, so the highlight comes back after the
        // screen is shown again.
        for (int i = 0; i < drawableImage.length; i++) {
            tripListPresenter.setBackgroundFromDrawable(views[i],
                    drawableImage[i]);
        }

        // The flags are checked in a fixed priority, and each block clears the other flags.
        // Example: if the A/C semi sleeper and A/C sleeper flags were both true, the first block
        // clears A/C sleeper, so only the semi sleeper stays highlighted.
        if (is_ac_semi_slp_click) {
            tripListPresenter.animation(is_ac_semi_slp_click, ac_semi_sleeper,
                    null, R.drawable.ac_semi_sleeper_press,
                    R.drawable.ac_seater_anim);
            is_ac_slp_click = is_non_ac_slp_click = is_non_ac_semi_slp_click = false;
        }
        if (is_ac_slp_click) {
            tripListPresenter.animation(is_ac_slp_click, ac_sleeper, null,
                    R.drawable.ac_sleeper_press, R.drawable.ac_slp);
            is_non_ac_slp_click = is_ac_semi_slp_click = is_non_ac_semi_slp_click = false;
        }
        if (is_non_ac_slp_click) {
            tripListPresenter.animation(is_non_ac_slp_click, non_ac_sleeper,
                    null, R.drawable.non_ac_sleeper_press,
                    R.drawable.non_ac_slp);
            is_ac_slp_click = is_ac_semi_slp_click = is_non_ac_semi_slp_click = false;
        }
        if (is_non_ac_semi_slp_click) {
            tripListPresenter.animation(is_non_ac_semi_slp_click,
                    non_ac_semi_sleeper, null,
                    R.drawable.non_ac_semi_sleeper_press,
                    R.drawable.non_ac_seater_anim);
            is_non_ac_slp_click = is_ac_semi_slp_click = is_ac_slp_click = false;
        }
        // Re-runs the quick filter so the list matches the restored toggle before the launch
        // extras are handled.
        tripListPresenter.Apply_filter();
        // Hands the launching intent's extras to the presenter, then drops its refresh request so
        // later resumes do not refresh again.
        Bundle extras = this.getActivity().getIntent().getExtras();
        tripListPresenter.onResume(extras != null ? extras : new Bundle());
        this.getActivity().getIntent().removeExtra("refreshTrip");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView has set rootView, because every lookup in it searches
        // that root.
        init();
    }

    /**
     * Binds every view, wires the click and scroll listeners, then creates the presenter. Views
     * bound before the presenter exists are ready for any setter it calls during onCreateTripList.
     */
    private void init()
    {
        rootView.findViewById(R.id.search_ibtn_back).setOnClickListener(this);

        ibtnFilter = (ImageButton) rootView.findViewById(R.id.search_ibtn_filter);
        ibtnFilter.setOnClickListener(this);
        // Shows the filter button as active when a quick filter value is already stored in the
        // singleton when the screen is built.
        if (TicketGoose.getTicketGoose().getonHomePageFilterValue() != null) {
            ibtnFilter.setSelected(true);
        }
        ibtnPrevDate = (ImageButton) rootView
                .findViewById(R.id.search_ibtn_prev_date);
        ibtnPrevDate.setOnClickListener(this);

        book_ticket_ll_ac_non_ac = (LinearLayout) rootView
                .findViewById(R.id.book_ticket_ll_ac_non_ac);

        ibtnNextDate = (ImageButton) rootView
                .findViewById(R.id.search_ibtn_next_date);
        ibtnNextDate.setOnClickListener(this);

        tvDate = (TextView) rootView.findViewById(R.id.search_tv_date);

        lvTripList = (ListView) rootView.findViewById(R.id.search_list);
        lvTripList.setOnItemClickListener(this);
        tvEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
        // With an empty view attached, the ListView shows tvEmptyView whenever the adapter has no
        // rows; setEmptyMessage sets its text.
        lvTripList.setEmptyView(tvEmptyView);

        horizontalScrollView = (HorizontalScrollView) rootView
                .findViewById(R.id.activity_search_hv);

        tsbtnTime = (TripSortButton) rootView.findViewById(R.id.search_btn_time);
        tsbtnTime.setOnClickListener(this);

        tsbtnFare = (TripSortButton) rootView.findViewById(R.id.search_btn_fare);
        tsbtnFare.setOnClickListener(this);

        tsbtnSeat = (TripSortButton) rootView.findViewById(R.id.search_btn_seats);
        tsbtnSeat.setOnClickListener(this);

        tsbtnRating = (TripSortButton) rootView
                .findViewById(R.id.search_btn_rating);
        tsbtnRating.setOnClickListener(this);

        tsbtnOffer = (TripSortButton) rootView
                .findViewById(R.id.search_btn_offer);
        tsbtnOffer.setOnClickListener(this);

        // apsrtc UI selection
        apsrtcLl = (LinearLayout) rootView.findViewById(R.id.apsrtc_tab);
        apsrtcLl.setOnClickListener(this);

        ap_buses = (TextView) rootView.findViewById(R.id.apsrtc_trip_row_tv_buses);
        ap_onwardtime = (TextView) rootView
                .findViewById(R.id.apsrtc_trip_row_onward_time);
        ap_price_from = (TextView) rootView
                .findViewById(R.id.apsrtc_trip_row_price_from);
        ap_price_to = (TextView) rootView
                .findViewById(R.id.apsrtc_trip_row_price_to);
        ap_arrow = (TextView) rootView
                .findViewById(R.id.apsrtc_trip_arrow);

        ac_sleeper = (ImageView) rootView
                .findViewById(R.id.book_ticket_iv_ac_sleeper);
        ac_semi_sleeper = (ImageView) rootView
                .findViewById(R.id.book_ticket_iv_ac_semi_sleeper);
        non_ac_sleeper = (ImageView) rootView
                .findViewById(R.id.book_ticket_iv_non_ac_sleeper);
        non_ac_semi_sleeper = (ImageView) rootView
                .findViewById(R.id.book_ticket_iv_non_ac_semi_sleeper);

        ac_sleeper.setOnClickListener(this);
        ac_semi_sleeper.setOnClickListener(this);
        non_ac_sleeper.setOnClickListener(this);
        non_ac_semi_sleeper.setOnClickListener(this);

        // The presenter is created here rather than in onAttach, so onItemClick, onResume and the
        // click handlers depend on init having run.
        tripListPresenter = new TripListPresenter(this);
        tripListPresenter.onCreateTripList(getArguments());

        // Slides the bus-type bar away while the list scrolls down and back on scroll up. It
        // translates by the bar's own height over 500 ms, and setFillAfter keeps the end position
        // once the animation stops.
        lvTripList.setOnScrollListener(new OnScrollObserver() {
            @Override
            public void onScrollUp() {
                book_ticket_ll_ac_non_ac.setVisibility(View.VISIBLE);
                TranslateAnimation animation = new TranslateAnimation(0, 0,
                        book_ticket_ll_ac_non_ac.getHeight(), 0);
                animation.setDuration(500);
                animation.setFillAfter(true);
                book_ticket_ll_ac_non_ac.startAnimation(animation);
            }

            @Override
            public void onScrollDown() {
                book_ticket_ll_ac_non_ac.setVisibility(View.GONE);
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                        book_ticket_ll_ac_non_ac.getHeight());
                animation.setDuration(500);
                animation.setFillAfter(true);
                book_ticket_ll_ac_non_ac.startAnimation(animation);
            }
        });

        // Uses the same index order as drawableImage. These are the same four image views that
        // viewGroups holds, looked up again by id.
        views = new View[]{
                rootView.findViewById(R.id.book_ticket_iv_ac_semi_sleeper),
                rootView.findViewById(R.id.book_ticket_iv_ac_sleeper),
                rootView.findViewById(R.id.book_ticket_iv_non_ac_semi_sleeper),
                rootView.findViewById(R.id.book_ticket_iv_non_ac_sleeper)};

        ac_sleeper.setOnClickListener(this);
        ac_semi_sleeper.setOnClickListener(this);
        non_ac_sleeper.setOnClickListener(this);
        non_ac_semi_sleeper.setOnClickListener(this);

        viewGroups = new View[]{ac_semi_sleeper, ac_sleeper,
                non_ac_semi_sleeper, non_ac_sleeper};

    }

    /**
     * Turns raw scroll callbacks into one direction event per change of direction, by comparing
     * the first visible item with its previous value.
     */
    public abstract class OnScrollObserver implements AbsListView.OnScrollListener {

        int last = 0;
        /**
         * Stays true while the last reported direction is up, or before any event, so the first
         * event can only be a scroll down.
         */
        boolean control = true;

        public abstract void onScrollUp();

        public abstract void onScrollDown();

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Example: with last at 0, scrolling to first item 3 fires onScrollDown and sets
            // control to false. Moving on to 5 fires nothing. Going back to 4 fires onScrollUp.
            // Scrolling within one row keeps the position equal and fires nothing.
            if (firstVisibleItem < last && !control) {
                onScrollUp();
                control = true;
            } else if (firstVisibleItem > last && control) {
                onScrollDown();
                control = false;
            }
            // Updated on every callback, so direction is always measured against the immediately
            // previous first visible item.
            last = firstVisibleItem;

        }
    }

    /**
     * Must run before setDoneEnabled or setSelectedFavourites, because ibtnDone and
     * tvAddFavSelection are only looked up here.
     */
    @Override
    public void toggleHeaderToFavourite()
    {
        rootView.findViewById(R.id.search_ll_date).setVisibility(View.GONE);
        rootView.findViewById(R.id.search_ibtn_empty).setVisibility(View.GONE);
        rootView.findViewById(R.id.search_ibtn_back).setVisibility(View.GONE);

        tvAddFavSelection = (TextView) rootView.findViewById(R.id.search_tv_add_fav_selection);
        tvAddFavSelection.setVisibility(View.VISIBLE);

        ibtnDone = (ImageButton) rootView.findViewById(R.id.search_ibtn_done);
        ibtnDone.setVisibility(View.VISIBLE);
        // Done starts disabled and dimmed; only setDoneEnabled turns it back on.
        setDoneEnabled(false);
        ibtnDone.setOnClickListener(this);

        RelativeLayout relativeLayout = (RelativeLayout) rootView
                .findViewById(R.id.search_rl_heading);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout
                .getLayoutParams();
        relativeLayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) ibtnFilter.getLayoutParams();

        // Goes through the helper because the way a rule is removed depends on the API level.
        params = removeRuleFromRelativeLayout(params,
                RelativeLayout.ALIGN_PARENT_RIGHT);
        ibtnFilter.setLayoutParams(params);
    }

    private RelativeLayout.LayoutParams removeRuleFromRelativeLayout(RelativeLayout.LayoutParams params,
                                                                     int rule)
    {
        // RelativeLayout.LayoutParams.removeRule exists only from API 17. On older versions,
        // setting the rule again with anchor 0 turns it off, which has the same effect for a
        // parent-alignment rule like ALIGN_PARENT_RIGHT.
        if (Build.VERSION.SDK_INT < 17) {
            params.addRule(rule, 0);
        } else {
            params.removeRule(rule);
        }
        return params;
    }

    /**
     * Handles every click on views whose listener was set to this in init or
     * toggleHeaderToFavourite. Each sort button sends its current TripSortButton state to the
     * presenter, and the setSort...State setters let the shown state be updated.
     */
    @Override
    public void onSingleClick(View v) {
        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        switch (v.getId()) {
            case R.id.search_btn_time:
                // Time and fare scroll the sort strip fully left, and rating and offer scroll it
                // fully right, bringing that end of the strip into view. Seats leaves the scroll
                // position as it is.
                horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                tripListPresenter.onClickTime(tsbtnTime.getState());

                break;

            case R.id.search_btn_fare:
                horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                tripListPresenter.onClickFare(tsbtnFare.getState());
                break;

            case R.id.search_btn_seats:
                tripListPresenter.onClickSeats(tsbtnSeat.getState());
                break;

            case R.id.search_btn_rating:
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                tripListPresenter.onClickRating(tsbtnRating.getState());
                break;

            case R.id.search_btn_offer:
                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                tripListPresenter.onClickOffer(tsbtnOffer.getState());
                break;

            case R.id.search_ibtn_filter:
                tripListPresenter.onClickFilter();
                break;

            case R.id.search_ibtn_done:
                tripListPresenter.onClickDone();
                break;

            case R.id.search_ibtn_back:
                tripListPresenter.onClickBack();
                break;
            // Each bus-type toggle follows one pattern. The first tap stores its filter in the
            // singleton and plays the pressed animation; a second tap sets the singleton filter to
            // null and animates back. Then check syncs the filter button, the filter is applied,
            // the other three toggles are reset through setSelected, and their flags are cleared.
            case R.id.book_ticket_iv_ac_sleeper:

                if (!is_ac_slp_click) {
                    is_ac_slp_click = true;
                    // Example: tapping A/C sleeper stores {A/C, Sleeper} under filterValue.
                    // Tapping A/C semi sleeper next overwrites it with {A/C, Semi Sleeper} in the
                    // same map.
                    String[] filterValue = {"A/C", "Sleeper"};

                    map.put("filterValue", filterValue);
                    ticketGoose.setonHomePageFilterValue(map);
                    tripListPresenter.animation(is_ac_slp_click, ac_sleeper,
                            null, R.drawable.ac_sleeper_press,
                            R.drawable.ac_slp);
                    check();
                    tripListPresenter.Apply_filter();
                } else {
                    is_ac_slp_click = false;
                    ticketGoose.setonHomePageFilterValue(null);
                    tripListPresenter.animation(is_ac_slp_click, ac_sleeper,
                            null, R.drawable.ac_sleeper_press,
                            R.drawable.ac_slp);
                    check();
                    tripListPresenter.Apply_filter();
                }
                // Index 1 is the A/C sleeper slot in the shared arrays, so only the other three
                // toggles are reset.
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 1) {
                        tripListPresenter.setSelected(drawableImage[i],
                                views[i], viewGroups[i]);
                    }
                }
                is_non_ac_slp_click = is_ac_semi_slp_click = is_non_ac_semi_slp_click = false;
                break;

            case R.id.book_ticket_iv_ac_semi_sleeper:
                if (!is_ac_semi_slp_click) {
                    is_ac_semi_slp_click = true;
                    String[] filterValue = {"A/C", "Semi Sleeper"};
                    map.put("filterValue", filterValue);
                    ticketGoose.setonHomePageFilterValue(map);

                    tripListPresenter.animation(is_ac_semi_slp_click,
                            ac_semi_sleeper, null,
                            R.drawable.ac_semi_sleeper_press,
                            R.drawable.ac_seater_anim);
                    check();
                    tripListPresenter.Apply_filter();
                } else {
                    is_ac_semi_slp_click = false;
                    ticketGoose.setonHomePageFilterValue(null);
                    tripListPresenter.animation(is_ac_semi_slp_click,
                            ac_semi_sleeper, null,
                            R.drawable.ac_semi_sleeper_press,
                            R.drawable.ac_seater_anim);
                    check();
                    tripListPresenter.Apply_filter();
                }

                // Skips index 0, the A/C semi sleeper slot.
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 0) {
                        tripListPresenter.setSelected(drawableImage[i],
                                views[i], viewGroups[i]);
                    }
                }
                is_non_ac_slp_click = is_ac_slp_click = is_non_ac_semi_slp_click = false;
                break;

            case R.id.book_ticket_iv_non_ac_sleeper:
                if (!is_non_ac_slp_click) {
                    is_non_ac_slp_click = true;
                    String[] filterValue = {"NON A/C", "Sleeper"};
                    map.put("filterValue", filterValue);
                    ticketGoose.setonHomePageFilterValue(map);

                    tripListPresenter.animation(is_non_ac_slp_click,
                            non_ac_sleeper, null,
                            R.drawable.non_ac_sleeper_press,
                            R.drawable.non_ac_slp);
                    check();
                    tripListPresenter.Apply_filter();
                } else {
                    is_non_ac_slp_click = false;
                    ticketGoose.setonHomePageFilterValue(null);
                    tripListPresenter.animation(is_non_ac_slp_click,
                            non_ac_sleeper, null,
                            R.drawable.non_ac_sleeper_press,
                            R.drawable.non_ac_slp);
                    check();
                    tripListPresenter.Apply_filter();
                }

                // Skips index 3, the non-A/C sleeper slot.
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 3) {
                        tripListPresenter.setSelected(drawableImage[i],
                                views[i], viewGroups[i]);
                    }
                }
                is_ac_slp_click = is_ac_semi_slp_click = is_non_ac_semi_slp_click = false;
                break;

            case R.id.book_ticket_iv_non_ac_semi_sleeper:
                if (!is_non_ac_semi_slp_click) {
                    is_non_ac_semi_slp_click = true;
                    String[] filterValue = {"NON A/C", "Semi Sleeper"};
                    map.put("filterValue", filterValue);
                    ticketGoose.setonHomePageFilterValue(map);

                    tripListPresenter.animation(is_non_ac_semi_slp_click,
                            non_ac_semi_sleeper, null,
                            R.drawable.non_ac_semi_sleeper_press,
                            R.drawable.non_ac_seater_anim);
                    check();
                    tripListPresenter.Apply_filter();
                } else {
                    is_non_ac_semi_slp_click = false;
                    ticketGoose.setonHomePageFilterValue(null);
                    tripListPresenter.animation(is_non_ac_semi_slp_click,
                            non_ac_semi_sleeper, null,
                            R.drawable.non_ac_semi_sleeper_press,
                            R.drawable.non_ac_seater_anim);
                    check();
                    tripListPresenter.Apply_filter();
                }
                // Skips index 2, the non-A/C semi sleeper slot.
                for (int i = 0; i < drawableImage.length; i++) {
                    if (i != 2) {
                        tripListPresenter.setSelected(drawableImage[i],
                                views[i], viewGroups[i]);
                    }
                }
                is_non_ac_slp_click = is_ac_semi_slp_click = is_ac_slp_click = false;
                break;

            case R.id.search_ibtn_prev_date:
                tripListPresenter.onClickPreviousDate();
                break;

            case R.id.search_ibtn_next_date:
                tripListPresenter.onClickNextDate();
                break;
            case R.id.apsrtc_tab:
                tripListPresenter.onClickApsrtcTab();
                break;
        }
    }

    /**
     * Makes the filter button look selected exactly when the singleton holds a quick filter; null
     * means no filter.
     */
    private void check()
    {
        if (TicketGoose.getTicketGoose().getonHomePageFilterValue() != null) {
            ibtnFilter.setSelected(true);
        } else {
            ibtnFilter.setSelected(false);
        }
    }

    @Override
    public void setSortTimeState(TripSortButton.TripState state)
    {
        tsbtnTime.setState(state);
    }

    @Override
    public void setSortFareState(TripSortButton.TripState state)
    {
        tsbtnFare.setState(state);
    }

    @Override
    public void setSortSeatState(TripSortButton.TripState state)
    {
        tsbtnSeat.setState(state);
    }

    @Override
    public void setSortRatingState(TripSortButton.TripState state)
    {
        tsbtnRating.setState(state);
    }

    @Override
    public void setSortOfferState(TripSortButton.TripState state)
    {
        tsbtnOffer.setState(state);
    }

    @Override
    public void navigateToSeatSelection(int requestCode, Bundle bundle)
    {
        Intent intent = new Intent(getActivity(), SeatSelectionActivity.class);
        intent.putExtras(bundle);
        // Started from the fragment, so the result returns to this fragment's onActivityResult.
        // That method passes the same request code on to the presenter.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setEmptyMessage(String message)
    {
        tvEmptyView.setText(message);
    }

    @Override
    public void slideToFilter(Bundle bundle, int requestCode)
    {
        // Moving to the filter screen is left to the host activity.
        tripListListener.onFilterSelected(bundle, requestCode);
    }

    @Override
    public void setOrigin(String origin)
    {
        ((TextView) rootView.findViewById(R.id.search_tv_origin)).setText(origin);
    }

    @Override
    public void setDestination(String destination)
    {
        ((TextView) rootView.findViewById(R.id.search_tv_destination)).setText(destination);
    }

    @Override
    public int getListItemPosition(View buttonView)
    {
        // Maps a button inside a row back to that row's position; ListView returns
        // INVALID_POSITION when the view is not part of the list.
        return lvTripList.getPositionForView(buttonView);
    }

    @Override
    public void setListToTop()
    {
        // Moves the selection to the first item after any header views, which brings the list back
        // to its top.
        lvTripList.setSelectionAfterHeaderView();
    }

    @Override
    public void setSortTimeEnabled(boolean flag)
    {
        tsbtnTime.setEnabled(flag);
    }

    @Override
    public void setSortFareEnabled(boolean flag)
    {
        tsbtnFare.setEnabled(flag);
    }

    @Override
    public void setSortSeatEnabled(boolean flag)
    {
        tsbtnSeat.setEnabled(flag);
    }

    @Override
    public void setSortRatingEnabled(boolean flag)
    {
        tsbtnRating.setEnabled(flag);
    }

    @Override
    public void setSortOfferEnabled(boolean flag)
    {
        tsbtnOffer.setEnabled(flag);
    }

    @Override
    public boolean isPrevDateEnabled()
    {
        return ibtnPrevDate.isEnabled();
    }

    @Override
    public void setPrevDateEnabled(boolean flag)
    {
        ibtnPrevDate.setEnabled(flag);
        // A disabled button is drawn at alpha 125 out of 255, about half opacity, so it reads as
        // not tappable; 255 is fully opaque.
        int alpha = flag ? 255 : 125;

        ibtnPrevDate.setImageAlpha(alpha);
    }

    @Override
    public boolean isNextDateEnabled()
    {
        return ibtnNextDate.isEnabled();
    }

    @Override
    public void setNextDateEnabled(boolean flag)
    {
        ibtnNextDate.setEnabled(flag);
        int alpha = flag ? 255 : 125;
        ibtnNextDate.setImageAlpha(alpha);
    }

    @Override
    public void setDoneEnabled(boolean flag)
    {
        ibtnDone.setEnabled(flag);
        int alpha = flag ? 255 : 125;
        ibtnDone.setImageAlpha(alpha);
    }

    @Override
    public void setDate(String date)
    {
        tvDate.setText(date);
    }

    @Override
    public void setSelectedFavourites(String selectedFavourites)
    {
        // tvAddFavSelection is only bound in toggleHeaderToFavourite, so this works only in
        // favourite-selection mode.
        tvAddFavSelection.setText(selectedFavourites);

    }

    @Override
    public void setSuccessToAddFav()
    {
        tripListListener.onSuccessAddFavourite();

    }

    @Override
    public void setFilterSelected(boolean flag)
    {
        // A stored quick filter forces the button to selected whatever flag is; flag decides only
        // when the singleton holds null.
        if (TicketGoose.getTicketGoose().getonHomePageFilterValue() != null) {
            ibtnFilter.setSelected(true);
        } else {
            ibtnFilter.setSelected(flag);
        }
    }

    @Override
    public void setListAdapter(CommonAdapter<TripList> adapter)
    {
        lvTripList.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded unchanged, so the presenter can tell seat selection results from others by the
        // request code it chose.
        tripListPresenter.onGetResult(requestCode, resultCode, data);

    }

    private void setViewStatus(ViewGroup v, int visibility)
    {
        v.setVisibility(visibility);
    }

    @Override
    public void goToBack()
    {
        getActivity().onBackPressed();

    }

    @Override
    public void isApsrtcTabEnable(boolean isEnable)
    {
        // GONE rather than INVISIBLE, so a hidden tab takes no space in the layout.
        if (isEnable) {
            setViewStatus(apsrtcLl, View.VISIBLE);
        } else {
            setViewStatus(apsrtcLl, View.GONE);
        }

    }

    /**
     * Replaces the root that the later findViewById calls search. Fields that init has already
     * bound keep pointing at the old views.
     */
    public void setRootView(View rootView)
    {
        this.rootView = rootView;
    }

    @Override
    public void setAp_onwardtime(String onwardtime)
    {
        ap_onwardtime.setText(onwardtime);
    }

    @Override
    public void setAp_buses(String buses)
    {
        ap_buses.setText(buses);
    }

    @Override
    public void setAp_arrow(String arrow)
    {
        ap_arrow.setText(arrow);
    }

    @Override
    public void setAp_price_from(String price_from)
    {
        ap_price_from.setText(price_from);
    }

    @Override
    public void setAp_price_to(String price_to)
    {
        ap_price_to.setText(price_to);
    }

    @Override
    public void showBoardingList(IPopupAlertListener popupAlertListener, String[] itemArray, String title,
                                 int currentIndex, int viewId)
    {
        // Built fresh on each call from the given items, title and starting index; the listener
        // and viewId go to AlertDialogSpinner unchanged.
        AlertDialogSpinner alertDialogSpinner=new AlertDialogSpinner(getActivity(),popupAlertListener,viewId,title,itemArray,currentIndex);
        alertDialogSpinner.show();
    }

    /**
     * Contract the host activity must implement; onAttach enforces it with a cast.
     */
    public interface OnTripListListener
    {
        void onFilterSelected(Bundle bundle, int requestCode);

        void onSuccessAddFavourite();
    }



}
