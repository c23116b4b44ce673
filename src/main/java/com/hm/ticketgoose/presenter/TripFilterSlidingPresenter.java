/*
 * Sets up a sliding menu over the activity, with the trip list in the content frame and a filter
 * panel in the menu frame, and routes results between them. Choosing a filter refreshes the panel
 * and toggles the menu, a filter category pushes a search list into the menu frame, and closing
 * the menu hands the panel's result to the trip list. searchFilterFragment is set when a search
 * list is pushed and cleared wherever this class pops it; the back, close and done handlers branch
 * on it. onCreateTripFilter must run first, because every other handler uses slidingMenu.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.ipresenter.ITripFilterSlidingPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.fragment.FilterFragment;
import com.hm.ticketgoose.view.fragment.SearchFilterListFragment;
import com.hm.ticketgoose.view.fragment.TripListFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.TripFilterSlidingView;

public class TripFilterSlidingPresenter implements FragmentManager.OnBackStackChangedListener, SlidingMenu.OnCloseListener,
		ITripFilterSlidingPresenter {

	private TripFilterSlidingView tripFilterSlidingView;
	private SlidingMenu slidingMenu;
	private IFragment tripListFragment;
	private IFragment filterFragment;
	private IFragment searchFilterFragment;
	/**
	 * Both request codes stay -1 until a selection stores the caller's code, which is then passed
	 * back when results are delivered.
	 */
	private int filterRequestCode = -1;
	private int filterCategoryRequestCode = -1;

	public TripFilterSlidingPresenter(TripFilterSlidingView tripFilterSlidingView) {
		this.tripFilterSlidingView = tripFilterSlidingView;
	}

	@Override
	public void onCreateTripFilter(Bundle filterBundle) {
		initSlidingMenu(filterBundle);
	}

	private void initSlidingMenu(Bundle filterBundle) {
		slidingMenu = new SlidingMenu(tripFilterSlidingView.getActivity());
		slidingMenu.setMode(1);
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setShadowWidthRes(R.dimen.dp_5);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.dp_50);
		slidingMenu.setFadeDegree(0.0f);
		slidingMenu.attachToActivity(tripFilterSlidingView.getActivity(), 0);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setMenu(R.layout.inflater_menu_frame);
		slidingMenu.setOnCloseListener(this);

		// Each back-stack change runs onBackStackChanged, which hides the soft keyboard.
		tripFilterSlidingView.setOnBackStackChangedListener(this);

		tripListFragment = new TripListFragment();
		tripListFragment.setArguments(filterBundle);
		// The caller's Bundle goes only to the trip list; the filter panel starts with no
		// arguments.
		tripFilterSlidingView.replaceFragment(R.id.content_frame, tripListFragment);
		filterFragment = new FilterFragment();
		tripFilterSlidingView.replaceFragment(R.id.menu_frame, filterFragment);
	}

	@Override
	public void onClickBack() {
		// When slidingMenu.isMenuShowing() holds, an open search list is popped first; slidingMenu.showContent() is
		// called only when none is open. Otherwise the view handles back.
		if (slidingMenu.isMenuShowing()) {
			if (searchFilterFragment == null) {
				slidingMenu.showContent();
			} else {
				searchFilterFragment = null;
				tripFilterSlidingView.popBackStack();
			}
		} else {
			tripFilterSlidingView.goToBack();
		}
	}

	@Override
	public void onFilterSelected(Bundle bundle, int requestCode) {
		filterRequestCode = requestCode;
		FilterFragment filterFragment = (FilterFragment) tripFilterSlidingView.getCurrentFragment(R.id.menu_frame);
		// The panel is refreshed with the new Bundle before toggle switches the menu's visibility.
		filterFragment.onScreenLoad(bundle);
		slidingMenu.toggle();
	}

	@Override
	public void onFilterCategorySelected(Bundle bundle, int requestCode) {
		filterCategoryRequestCode = requestCode;
		searchFilterFragment = new SearchFilterListFragment();
		searchFilterFragment.setArguments(bundle);
		tripFilterSlidingView.addFragment(R.id.menu_frame, filterFragment, searchFilterFragment);
	}

	@Override
	public void onFilterDoneSelected() {
		slidingMenu.showContent();
	}

	@Override
	public void onSearchFilterDoneSelected() {
		SearchFilterListFragment searchFilterListFragment = (SearchFilterListFragment) searchFilterFragment;
		// -1 is Android's RESULT_OK value; the search list's result goes to the filter panel under
		// the code saved in onFilterCategorySelected.
		filterFragment.onActivityResult(filterCategoryRequestCode, -1,
				searchFilterListFragment.getResultData());
		searchFilterFragment = null;
		tripFilterSlidingView.popBackStack();
	}

	@Override
	public void onBackStackChanged() {
		Utils.hideKeyboard(tripFilterSlidingView.getActivity());
	}

	@Override
	public void onClose() {
		// With no search list open, closing delivers the filter panel's result to the trip list
		// under filterRequestCode; with one open, the list is popped instead and nothing is
		// delivered.
		if (searchFilterFragment == null) {
			FilterFragment filterFrag = (FilterFragment) filterFragment;
			tripListFragment.onActivityResult(filterRequestCode, -1, filterFrag.getResultData());
		} else {
			searchFilterFragment = null;
			tripFilterSlidingView.popBackStack();
		}
	}

}
