package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.hm.support.ListViewUtils;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.presenter.FilterPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IFilterPresenter;
import com.hm.ticketgoose.view.iview.FilterView;
import com.hm.ticketgoose.view.iview.IFragment;

/**
 * Fragment class extends {@link IFragment} which implements {
 * View.OnClickListener, AdapterView.OnItemClickListener, FilterView}
 * implements {@linkplain FilterView} is the view interface of
 * FilterPresenter
 */
public class FilterFragment extends IFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, FilterView {

	/**
	 * Filter listener object
	 */
	private OnFilterListener filterListener;
	/**
	 * Filter presenter object for dealing the logics of this class
	 */
	private IFilterPresenter filterPresenter;

	/**
	 * ImageButton for reset filter data
	 */
	private ImageButton ibtnFilterReset;

	/**
	 * ImageView for enable the done button
	 */
	private ImageView imgFilterDone;
	/**
	 * ListView for active filter list
	 */

	private ListView lvActiveFilterList;

	private ListView lvFilterList;
	private View rootView;
        private CheckBox checkBox;

	/**
	 * Interface contains the logics of the filter listener and must be
	 * implemented by the filter listener class
	 */
	public interface OnFilterListener {
	/**
	 * Method contains the logics of do something, after processing "Done" found in filter list
	 */
		public void onFilterDoneSelected();
	/**
	 * Method contains the logics of do something, after processing filter category that user have selected in the filter list
	 * @param filterBundle
	 * @param categorySelected
	 */
		public void onFilterCategorySelected(Bundle filterBundle,
				int categorySelected);
	}

	/**
	 * Standard callback method that called once the fragment associated with
	 * the activity
	 */
	@Override
	public void onAttach(Activity activity) {
		// The cast below makes the host activity the only place filter results are reported, so
		// any activity showing this fragment must implement OnFilterListener.
		super.onAttach(activity);

		try {
			filterListener = (OnFilterListener) activity;
		} catch (ClassCastException e) {
			// Rethrown with the activity name so the failure says which host is missing the
			// interface.
			throw new ClassCastException(activity.toString()
					+ " must implement OnFilterListener");
		}
	}

	/**
	 *Inflated a view hierarchy from xml file
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_filters_new, null);
		return rootView;
	}

	/**
	 * Create the view hierarchy itself
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * initiate the components in the {@link#onActivityCreated} stage 
	 */

	private void init() {
		// init() runs from onActivityCreated, so rootView is already inflated here.
		imgFilterDone = (ImageView) rootView.findViewById(R.id.filter_img_done);
		imgFilterDone.setOnClickListener(this);

		lvActiveFilterList = (ListView) rootView
				.findViewById(R.id.filter_lv_active_filters);

		// The views are looked up before the presenter is created, so any view callback it makes
		// during onCreateFilter finds them set.
		filterPresenter = new FilterPresenter(this);
		filterPresenter.onCreateFilter(getArguments());
	}

	/**
	 * Once when the filter screen loads, handle all relevant data fetch based on type found in the data
	 *
	 * @param savedInstanceState - basic datatype for handle the filter data
	 */

	@Override
	public void onScreenLoad(Bundle savedInstanceState) {
		// filterPresenter is assigned in init(), so this must not be called before
		// onActivityCreated.
		filterPresenter.onScreenLoad(savedInstanceState);
	}
	/**
	 * Re-launching a previously destroyed or store the data to send to original tab
	 *
	 * @return Bytes of data that get passed soon
	 */
	public Intent getResultData() {
		Intent resultBundle = new Intent();
		// The extras come from the presenter on every call, so the intent reflects the filter
		// state at the moment it is built.
		resultBundle.putExtras(filterPresenter.getFilerData());
		return resultBundle;
	}

	/**
	 * All components listener managed in the below method
	 * @param v
	 */


	@Override
	public void onSingleClick(View v) {
		// The tracking checkbox is also registered here, but the listener set at the end of
		// addActiveFilterListHeader replaces this one, so its clicks fall to the default branch.
		switch (v.getId()) {
		case R.id.filter_ibtn_reset:
			filterPresenter.onClickReset();
			break;
		case R.id.filter_img_done:
			filterListener.onFilterDoneSelected();
			break;
		default:
			break;
		}
	}

	/**
	 * Perform callback that perform any action on click of an item in a list
	 *
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only lvFilterList uses this listener and it has no header rows, so position is used
		// directly as the filter item index.
		filterPresenter.onClickFilterItem(position);
	}

	/**
	 * Perform the color methods
	 */
	@Override
	public int getColor(int colorRes) {
		return getResources().getColor(colorRes);
	}
	/**
	 * ListView Header item inside the Filter Fragment especially for TrackBusRes Bus Filter 
	 * @param headerLayoutId 
	 */

	@Override
	public void addActiveFilterListHeader(int headerLayoutId) {
		// The filter list, reset button and tracking checkbox all live in this header, so this
		// must run before setResetFilterEnabled, setFilterListAdapter, setFilterListViewHeight or
		// uncheck_Track.
		View headerView = getActivity().getLayoutInflater().inflate(
				headerLayoutId, null);
		// On Android versions before 4.4, ListView accepts headers only before its adapter is set,
		// so this call must come before setActiveFilterListAdapter.
		lvActiveFilterList.addHeaderView(headerView);
		ibtnFilterReset = (ImageButton) headerView
				.findViewById(R.id.filter_ibtn_reset);
		ibtnFilterReset.setOnClickListener(this);
                checkBox=(CheckBox) headerView.findViewById(R.id.search_travels_checkbox_Tracking);
                checkBox.setOnClickListener(this);
		lvFilterList = (ListView) headerView
				.findViewById(R.id.filter_lv_list);

		lvFilterList.setOnItemClickListener(this);
                // A view keeps only one click listener, so this replaces the fragment as the
                // checkbox listener.
                checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
		        // Checked asks for tracking buses only ("Yes"); unchecked returns to showing all
		        // buses ("Both").
		        if (((CheckBox) v).isChecked()) {
			        filterPresenter.Bustracking("Yes");
                        } else {
                             filterPresenter.Bustracking_Both("Both");
                        	}
		        }
        	});
		
	}
	/**
	 *Set the enabled or disabled on reset option 
	 */
	@Override
	public void setResetFilterEnabled(boolean isEnabled) {
		ibtnFilterReset.setEnabled(isEnabled);
		// 155 of 255 gives about 61% opacity for the disabled state; an enabled button is drawn
		// fully opaque.
		int alpha = 155;
		if (isEnabled) {
			alpha = 255;
		}
		ibtnFilterReset.setImageAlpha(alpha);
	}

	/**
	 * set adapter in filter ListView page
	 *
	 */
	@Override
	public void setFilterListAdapter(CommonAdapter<SpinnerDTO> commonadapter) {
		lvFilterList.setAdapter(commonadapter);
	}

	/**
	 * Set ListView height based on the list view count
	 *
	 */
	@Override
	public void setFilterListViewHeight(int extraHeight) {
		// The filter list sits inside a header of lvActiveFilterList, so its height is set from
		// its rows plus extraHeight.
		ListViewUtils.setListViewHeight(lvFilterList, extraHeight);
	}

	/**
	 * Set adapter in active filter ListView part
	 *
	 * @param adapter - list adapter object
	 */
	@Override
	public void setActiveFilterListAdapter(FilterPresenter.EntryAdapter adapter) {
		lvActiveFilterList.setAdapter(adapter);
	}
	/**
	 * Navigate to SearchTravels using call back from filter listener
	 * @param filterBundle
	 * @param categoryId
	 */
	@Override
	public void navigateToSearchTravels(Bundle filterBundle, int categoryId) {
		filterListener.onFilterCategorySelected(filterBundle, categoryId);
	}

	/**
	 * Intent creation from filtered bundle to be updated on the Trip result page / My Tab.
	 * @param filterBundle
	 */
	@Override
	public void setBackDataToTripList(Bundle filterBundle) {
		@SuppressWarnings("unused")
		Intent in = new Intent().putExtras(filterBundle);
	}
        @Override
        public void uncheck_Track(boolean value) {
        // The argument is not read; the checkbox is always cleared.
        checkBox.setChecked(false);
    }
	/**
	 * {@link IFragment#onActivityResult} Some of the filter items may start the
	 * other activity to get result from that activity. As this is fragment if
	 * we call {@link Fragment#startActivityForResult} then onActivityResult
	 * will get called in fragment but it will not handled by fragment. So we
	 * put the code as like the call back method is in activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on; the presenter decides by requestCode which one
		// belongs to a filter item.
		filterPresenter.onSearchFilterResult(requestCode, resultCode, data);
	}
}
