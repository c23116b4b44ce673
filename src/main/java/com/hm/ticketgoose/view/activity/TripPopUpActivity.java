/*
 * Shows the bookings from the "trackabletrip" extra as swipeable pages in a popup without a title,
 * one TripPopUpFragment per booking. setViewPager builds parallel fragment and title lists,
 * attaches a pager adapter, then adds one dot indicator per page. The page-change listener uses
 * prePos to move the highlight from the old dot to the new one. The cancel icon and fragment back
 * clicks both leave through onBackPressed, and touching outside does not close the window.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonFragmentPagerAdapter;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.model.dto.response_dto.TrackableTripDTO;
import com.hm.ticketgoose.view.fragment.TripPopUpFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TripPopUpActivity extends IFragmentActivity implements View.OnClickListener,
        TripPopUpFragment.OnTripDetailsListener {
    private ViewPager viewPager;
    private ImageView cancel;

    private TrackableTripDTO trackableTripDTO;
    private List<BookingDetailsResponseDTO> trackingTrips;

    /**
     * Parallel lists with one entry per booking. Every title is an empty string.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    private LinearLayout linearLayout;
    /**
     * Dot views indexed by page number, with room for 20 entries.
     */
    private ImageView[] dots = new ImageView[20];
    /**
     * Index of the currently highlighted dot. It starts at 0 to match setCurrentItem(0).
     */
    private int prePos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_trip_popup);

		// Outside touches are ignored, so only the cancel icon or back closes the popup.
		setFinishOnTouchOutside(false);

        Bundle bundle = getIntent().getExtras();

        cancel = (ImageView) findViewById(R.id.activity_trip_popup_cancel);

        cancel.setOnClickListener(this);

        linearLayout = (LinearLayout) findViewById(R.id.activity_trip_popup_dots_layout);
        viewPager = (ViewPager) findViewById(R.id.activity_trip_popup_vPager);

        // The extras must hold a TrackableTripDTO under "trackabletrip". Its trip list decides how
        // many pages and dots are made.
        trackableTripDTO = (TrackableTripDTO) bundle.getSerializable("trackabletrip");

        trackingTrips = trackableTripDTO.getTrackabletrips();

        setViewPager(trackingTrips);

    }


    @Override
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.activity_trip_popup_cancel) {
            onClickCancel();
        }

    }

    private void onClickCancel() {
        onBackPressed();
    }

    public void setViewPager(List<BookingDetailsResponseDTO> trackingTrips) {

        // Fragments must exist before the adapter is built, because the adapter receives the
        // filled lists.
        addFragment(trackingTrips);

        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        this.viewPager.setAdapter(fragmentPagerAdapter);

        this.viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {

                // Moving from page 0 to page 2 unselects dot 0, sets prePos to 2 and selects dot
                // 2.
                dots[prePos].setImageResource(R.drawable.vpager_dot_unsel);
                prePos = pos;
                dots[pos].setImageResource(R.drawable.vpager_dot_sel);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Dots are created after the listener is set, one per trip.
        addSlideDots(trackingTrips.size());
    }

    private void addSlideDots(int position) {

        // With zero or one trip no dots are created or added, so a single page shows no indicator.
        if (position <= 1) {

        } else {

            for (int i = 0; i < position; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageResource(R.drawable.vpager_dot_unsel);
                // Each dot gets 5 px of padding on every side and a maximum size of 50 by 50.
                dots[i].setPadding(5, 5, 5, 5);

                dots[i].setMaxWidth(50);
                dots[i].setMaxHeight(50);

                linearLayout.addView(dots[i]);
            }
            // The first dot starts selected to match the initial page 0.
            dots[0].setImageResource(R.drawable.vpager_dot_sel);

        }
    }

    private void addFragment(List<BookingDetailsResponseDTO> trackingTrips) {

        int i;

        for (i = 0; i < trackingTrips.size(); i++) {

            Bundle bundle = new Bundle();
            // Each page receives only its own booking, under "bookingDetails".
            bundle.putSerializable("bookingDetails", trackingTrips.get(i));

            mFragmentList.add(TripPopUpFragment.newInstance(bundle));
            mTitleList.add("");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
