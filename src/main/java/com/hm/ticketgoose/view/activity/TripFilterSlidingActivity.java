/*
 * Hosts the filter, search-filter and trip-list fragments in one container, while a presenter
 * decides which fragment is shown. Fragment callbacks are forwarded unchanged to the presenter.
 * The presenter drives navigation through replaceFragment, addFragment, popBackStack and
 * getCurrentFragment. Back presses go to the presenter until goToBack sets isBack, and after that
 * a back press finishes the activity normally.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.TripFilterSlidingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ITripFilterSlidingPresenter;
import com.hm.ticketgoose.view.fragment.FilterFragment;
import com.hm.ticketgoose.view.fragment.SearchFilterListFragment;
import com.hm.ticketgoose.view.fragment.TripListFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.TripFilterSlidingView;

public class TripFilterSlidingActivity extends IFragmentActivity implements FilterFragment.OnFilterListener,
		SearchFilterListFragment.OnSearchFilterListener, TripListFragment.OnTripListListener, TripFilterSlidingView {

	/**
	 * Stays false until goToBack runs, and is never reset afterwards. While it is false, every
	 * back press is sent to the presenter instead of the system.
	 */
	private boolean isBack = false;
	private ITripFilterSlidingPresenter tripFilterSlidingPresenter;

	public TripFilterSlidingActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inflater_content_frame_left);

		tripFilterSlidingPresenter = new TripFilterSlidingPresenter(this);

		Bundle bundle = getIntent().getExtras();

		tripFilterSlidingPresenter.onCreateTripFilter(bundle);
	}

	@Override
	public void onSingleClick(View view) {
	}

	@Override
	public void onFilterSelected(Bundle searchParamsBundle, int fromTag) {
		tripFilterSlidingPresenter.onFilterSelected(searchParamsBundle, fromTag);
	}

	@Override
	public void onSuccessAddFavourite() {
		// RESULT_OK is set first, then goToBack skips the presenter's back handling and closes the
		// screen.
		setResult(RESULT_OK);
		goToBack();
	}

	@Override
	public void onFilterCategorySelected(Bundle bundle, int fromTag) {
		tripFilterSlidingPresenter.onFilterCategorySelected(bundle, fromTag);
	}

	@Override
	public void onFilterDoneSelected() {
		tripFilterSlidingPresenter.onFilterDoneSelected();
	}

	@Override
	public void onSearchFilterDoneSelected() {
		tripFilterSlidingPresenter.onSearchFilterDoneSelected();
	}

	@Override
	public void onBackPressed() {
		// Example: the user presses back, so the presenter's onClickBack runs. If the presenter
		// then calls goToBack, isBack becomes true and the second onBackPressed reaches super and
		// finishes.
		if (isBack) {
			super.onBackPressed();
		} else {
			tripFilterSlidingPresenter.onClickBack();
		}
	}

	@Override
	public void goToBack() {
		isBack = true;
		onBackPressed();
	}

	@Override
	public void replaceFragment(int container, IFragment fragment) {

		// Every IFragment passed here must be a support Fragment, or the cast throws
		// ClassCastException.
		android.support.v4.app.Fragment fragment1 = (android.support.v4.app.Fragment) fragment;

		getSupportFragmentManager().beginTransaction()
				.replace(container, fragment1).commit();
	}

	@Override
	public void addFragment(int container, IFragment iFragment, IFragment fragment) {
		// Hide the current fragment and add the new one, pushing this
		// transaction on to the back stack.

		android.support.v4.app.Fragment iFragment1 = (android.support.v4.app.Fragment) iFragment;
		android.support.v4.app.Fragment fragment1 = (android.support.v4.app.Fragment) fragment;

		// Hiding the current fragment, rather than replacing it, keeps its view. Popping this
		// back-stack entry, which is named after the new fragment's class, removes the added
		// fragment and shows the hidden one again.
		getSupportFragmentManager().beginTransaction()
				.hide(iFragment1)
				.add(container, fragment1)
				.addToBackStack(fragment1.getClass().getName()).commit();
	}

	@Override
	public IFragment getCurrentFragment(int container) {
		// Returns whatever fragment sits in the container, cast to IFragment, or null if the
		// container is empty.
		return (IFragment) getSupportFragmentManager().findFragmentById(container);
	}

	@Override
	public void popBackStack() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
		// Each call registers one more listener. Earlier listeners are not replaced.
		getSupportFragmentManager().addOnBackStackChangedListener(listener);
	}
}
