/*
 * Drives a bus-search filter screen with five category rows held in commonAdapter: 0 Travels, 1
 * Bus Type, 2 Boarding Point, 3 Dropping Point and 4 Bus Tracking. onCreateFilter has to run
 * before onScreenLoad, because it creates the adapters that onScreenLoad fills with
 * FilterItemStatus arrays built from the trip list or from the shared application object. Tapping
 * one of rows 0 to 3 hands a copy of that row's options to a search screen. The returned array
 * then replaces the row's options and marks the row selected or not. Row 4 is set through a
 * three-choice spinner. An id of "0" on any row, together with check_track, decides whether a
 * filter counts as applied, and getFilerData packs each row's selection string for the caller.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.apilistener.IPopupListener;
import com.hm.ticketgoose.model.dto.response_dto.FilterItemStatus;
import com.hm.ticketgoose.model.dto.response_dto.SpinnerDTO;
import com.hm.ticketgoose.model.dto.response_dto.TripList;
import com.hm.ticketgoose.presenter.ipresenter.IFilterPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.FilterView;
import com.hm.ticketgoose.view.iview.IActiveFilterCategoryRowView;
import com.hm.ticketgoose.view.iview.IActiveFilterRowView;
import com.hm.ticketgoose.view.iview.IFilterRowView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.widgets.ActiveFilterRowView;
import com.hm.ticketgoose.view.widgets.DialogSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * This class is implemented with FilterView to perform operations
 */
public class FilterPresenter implements IPopupListener, IFilterPresenter,
		OnGetViewListener<SpinnerDTO> {
	/**
	 * Request code that onSearchFilterResult matches to accept only results coming from the search
	 * screen launched here.
	 */
	private static int FILTER_REQUEST_CODE = 90;
	private boolean isStarted = true;


	private FilterView filterView;

	/**
	 * One SpinnerDTO per category; its position is the category index that every other method
	 * uses. Its id is "0" when nothing is selected, and its object holds the FilterItemStatus[]
	 * options for rows 0 to 3.
	 */
	private CommonAdapter<SpinnerDTO> commonAdapter = null;
	/**
	 * Active filters list; recreated on each setData and notified whenever a category's selections
	 * change.
	 */
	private EntryAdapter expandCustomAdapter = null;

	private LayoutInflater layoutInflater;

	/**
	 * Category last opened for search; separate writes the returned items into this row, and
	 * getShowHint reads it for the hint.
	 */
	private int selectedPosition = 0;
	/**
	 * Created lazily on the first Bus Tracking tap and then reused.
	 */
	private DialogSpinner popupWindowSpinner = null;

	/**
	 * True from screen load until the filtered data has been read
	 */
	private boolean isShowing = false;

	public FilterPresenter(FilterView activity) {
		this.filterView = activity;
		this.layoutInflater = LayoutInflater.from(filterView.getActivity());

	}

	/**
	 * Reads the "tripList" extra and fills only rows whose object is still null, so options and
	 * checks survive a reload. resetFilter nulls them so the next load rebuilds. The list must be
	 * non-empty, since getFilterData reads the first trip.
	 */
	public void onScreenLoad(Bundle bundle) {

		@SuppressWarnings("unchecked")
		List<TripList> tripList = (List<TripList>) bundle
				.getSerializable("tripList");

		// Arms getFilerData to return the selections once for this load.
		isShowing = true;

		if (isStarted) {

			// Map keys are "0" Travels, "1" Boarding and "2" Dropping, so they do not match the
			// row indices 0, 2 and 3 they are assigned to below.
			HashMap<String, FilterItemStatus[]> statuses = getFilterData(tripList);

			SpinnerDTO spinnerDTO = commonAdapter.getItem(0);
			if (spinnerDTO.getObject() == null) {
				spinnerDTO.setObject(statuses.get("0"));
			}

			spinnerDTO = commonAdapter.getItem(1);
			if (spinnerDTO.getObject() == null) {
				// use the APSRTC bus types if any trip comes from apsrtcapi
				boolean isBustypeAvailable = checkApsrtcAvailable(tripList);
				// Bus types come from the shared application object, not from the trips; the
				// apsrtcapi set is used when at least one trip has that trading partner id.
				if (isBustypeAvailable) {
					spinnerDTO.setObject(TicketGoose.getTicketGoose()
							.getApsrtcBusTypeDTOs().clone());
				} else {
					spinnerDTO.setObject(TicketGoose.getTicketGoose()
							.getBusTypeDTOs().clone());
				}
			}

			spinnerDTO = commonAdapter.getItem(2);
			if (spinnerDTO.getObject() == null) {
				spinnerDTO.setObject(statuses.get("1"));
			}

			spinnerDTO = commonAdapter.getItem(3);
			if (spinnerDTO.getObject() == null) {
				spinnerDTO.setObject(statuses.get("2"));
			}
		}

	}

	/**
	 * Must precede onScreenLoad, which dereferences commonAdapter.
	 */
	public void onCreateFilter(Bundle savedInstanceState) {
		setData(true);
	}

	/**
	 * Only the isNew path creates commonAdapter; with false, the existing adapter and its rows are
	 * rebound to the view.
	 */
	private void setData(boolean isNew) {
		/* Add header for Active filters list view */
		filterView.addActiveFilterListHeader(R.layout.inflater_active_filters);

		/* Disable of reset option */
		filterView.setResetFilterEnabled(false);

		if (isNew) {
			commonAdapter = new CommonAdapter<SpinnerDTO>(
					filterView.getActivity(), this);

			// Each row starts with id "0", so nothing counts as applied until a selection changes
			// it.
			SpinnerDTO spinnerDTO = new SpinnerDTO("0", "Travels");
			commonAdapter.add(spinnerDTO);
			spinnerDTO = new SpinnerDTO("0", "Bus Type");
			commonAdapter.add(spinnerDTO);
			spinnerDTO = new SpinnerDTO("0", "Boarding Point");
			commonAdapter.add(spinnerDTO);
			spinnerDTO = new SpinnerDTO("0", "Dropping Point");
			commonAdapter.add(spinnerDTO);

			spinnerDTO = new SpinnerDTO("0", "Bus Tracking");
			commonAdapter.add(spinnerDTO);

		}

		filterView.setFilterListAdapter(commonAdapter);
		filterView.setFilterListViewHeight(0);

		expandCustomAdapter = new EntryAdapter();
		filterView.setActiveFilterListAdapter(expandCustomAdapter);
	}

	/**
	 * The confirmation dialog is shown only when isFilterApplied is true, so nothing happens when
	 * there is nothing to clear.
	 */
	public void onClickReset() {
		if (isFilterApplied()) {
			showResetFilterDialog();
		}
	}

	/**
	 * This method is listener for Filter dialog and handles the list item
	 * selection event
	 * 
	 * @param position
	 *            position of selected list item
	 */
	public void onClickFilterItem(int position) {
		// Only row 4 (Bus Tracking) is above 3. The position is passed as the request code so
		// onSelectedListener knows which row to update.
		if (position > 3) {
			if (popupWindowSpinner == null)
				popupWindowSpinner = new DialogSpinner(filterView.getActivity());
			popupWindowSpinner.setItems(new String[] { "Both", "Yes",
					"No" }, this, position);
			popupWindowSpinner.show();
		} else {
			// Stored before launching the search so the result is written back to this row.
			selectedPosition = position;

			SpinnerDTO item = commonAdapter.getItem(position);
			// The cast and length check assume onScreenLoad already set this row's array; a null
			// object would throw here.
			FilterItemStatus[] statuses = (FilterItemStatus[]) item.getObject();
			if (statuses.length > 0) {
				Bundle bundle = new Bundle();
				bundle.putString("searchHint", getShowHint());
				// The row's own array is untouched until an OK result arrives; a cancelled search
				// leaves the selections as they were.
				bundle.putParcelableArray(
						"selectedFilterItems",
						(FilterItemStatus[]) Utils.deepCopy(statuses));

				filterView.navigateToSearchTravels(bundle, FILTER_REQUEST_CODE);
			} else {
				filterView.showMessage("No filter values for "
						+ item.getValue());
			}
		}
	}

	/**
	 * This method retrieves filtered data from search and add it as result
	 */
	public void onSearchFilterResult(int requestCode, int resultCode,
			Intent data) {

		if (FILTER_REQUEST_CODE == requestCode
				&& Activity.RESULT_OK == resultCode) {

			Parcelable[] parcelables = data
					.getParcelableArrayExtra("selectedFilterItems");

			if (parcelables != null) {
				// Arrays.copyOf with an element type converts Parcelable[] to FilterItemStatus[],
				// and it throws ArrayStoreException if any element is another type.
				separate(Arrays.copyOf(parcelables, parcelables.length,
						FilterItemStatus[].class));
			}
		}
	}

	/**
	 * DialogSpinner callback; requestCode is the row position given to setItems. Choosing "Both"
	 * stores null, which getView shows as "Both" in grey and getFilerData passes on as null.
	 */
	public void onSelectedListener(Object object, int requestCode) {

		SpinnerDTO selectedData = (SpinnerDTO) object;

		// The row takes the chosen item's id, and any id other than "0" makes isFilterApplied
		// true.
		commonAdapter.getItem(requestCode).setId(selectedData.getId());
		if (selectedData.getValue().compareTo("Both") == 0) {
			selectedData.setValue(null);
		}
		commonAdapter.getItem(requestCode).setSelectedFilters(
				selectedData.getValue());

		commonAdapter.notifyDataSetChanged();
		check_track = 0;
		filterView.setResetFilterEnabled(isFilterApplied());
	}
	/**
	 * Set to 1 only by Bustracking; while it is 1, isFilterApplied returns true whatever the row
	 * ids are.
	 */
	int check_track = 0;
	
	/**
	 * Delete icon on an active-filter chip. The icon's tag is the FilterItemStatus, its parent's
	 * tag is the category position set in EntryAdapter.getView, and the status's getPosition
	 * indexes the row's array.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.active_filter_img_delete) {
				FilterItemStatus tag = (FilterItemStatus) v.getTag();

				View p = (View) v.getParent();
				int position = Integer.parseInt(p.getTag().toString());
				((FilterItemStatus[]) commonAdapter.getItem(position).getObject())[tag
						.getPosition()].setChecked(false);

				ViewGroup parent = (ViewGroup) p.getParent();
				parent.removeView(p);
				// After the last chip of a category is removed, the whole category block is hidden
				// and the row goes back to id "0" with no selection.
				int count = parent.getChildCount();
				if (count == 0) {
					((View) parent.getParent()).setVisibility(View.GONE);
					commonAdapter.getItem(position).setId("0");
					commonAdapter.getItem(position).setSelectedFilters(null);
					commonAdapter.notifyDataSetChanged();
					check_track = 0;
					filterView.setResetFilterEnabled(isFilterApplied());
				}
			}
		}
	};

	/**
	 * Adapter for the active filters list, showing the checked items of each
	 * category with a delete option
	 */

	public class EntryAdapter extends BaseAdapter {
		/**
		 * Rebuilds all chips for a category on every call, one per checked status. It also
		 * rewrites the row's selectedFilters as a comma-wrapped list using code when present, else
		 * name. For example, a checked "X" with no code and a checked "Y" with code "12" give
		 * ",X,12,". Rows with id "0" get null.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			View row = convertView;
			if (row == null) {
				row = layoutInflater.inflate(
						R.layout.inflater_active_filters_row, null);
			}

			IActiveFilterCategoryRowView rowView = (IActiveFilterCategoryRowView) row;
			rowView.removeAllRows();

			SpinnerDTO item = getItem(position);
			String temp = null;
			// Id "0" shows the placeholder instead of the category block.
			if (item.getId().compareTo("0") == 0) {
				rowView.setTempVisibility(View.VISIBLE);
				rowView.setCategoryVisibility(View.GONE);
			} else {
				rowView.setTempVisibility(View.GONE);
				rowView.setCategoryVisibility(View.VISIBLE);

				rowView.setCategoryName(item.getValue());

				FilterItemStatus[] statuses = (FilterItemStatus[]) item.getObject();
				temp = ",";
				for (int i = 0, count = statuses.length; i < count; i++) {
					if (statuses[i].isChecked()) {
						FilterItemStatus filterItemStatus = statuses[i];

						IActiveFilterRowView activeFilterRowView = (IActiveFilterRowView) layoutInflater
								.inflate(R.layout.inflater_selected_filters_row,
										null);

						activeFilterRowView.setDeleteImageTag(
								filterItemStatus,
								clickListener);

						activeFilterRowView.setActiveFilterName(filterItemStatus
								.getFilterName());

						if (statuses[i].getCode() == null) {
							temp += statuses[i].getFilterName() + ",";
						} else {
							temp += statuses[i].getCode() + ",";
						}

						// Read back by clickListener through the chip's parent tag to find the
						// category.
						activeFilterRowView.setTag(position);

						rowView.addNewRow((ActiveFilterRowView) activeFilterRowView);

					}
				}
			}

			/* update selected filter with new one after deletion */

			commonAdapter.getItem(position).setSelectedFilters(temp);

			return row;
		}

		@Override
		public SpinnerDTO getItem(int position) {
			return commonAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// Fixed at 4, so this list covers rows 0 to 3 and never shows Bus Tracking.
			return 4;
		}
	}

	/**
	 * Row view for the filter list: the name is green when the row's id is not "0" and grey
	 * otherwise. Only row 4 shows an option text, "Both" in grey when no selection is stored, else
	 * the stored value in green.
	 */
	public View getView(int position, View convertView, ViewGroup parent,
			SpinnerDTO item, int selectedPosition) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.inflater_filter_row,
					null, false);
		}

		IFilterRowView row = (IFilterRowView) convertView;
		row.setFilterName(item.getValue());
		int color = filterView.getColor(R.color.verdun_green);
		color = item.getId().compareTo("0") == 0 ? filterView
				.getColor(R.color.scorpion_59) : color;
		row.setFilterNameColor(color);

		if (position > 3) {
			String selectedFilters = item.getSelectedFilters();
			color = filterView.getColor(R.color.verdun_green);
			if (selectedFilters == null) {
				row.setFilterOptions("Both");
				color = filterView.getColor(R.color.scorpion_59);
			} else {
				row.setFilterOptions(selectedFilters);
			}
			row.setFilterOptionsColor(color);

		} else {
			row.setFilterOptions("");
		}
		convertView.setTag(item);
		return convertView;
	}

	/**
	 * Positions 0 to 2 map to their category names; any other value, in practice 3, gives
	 * "Dropping Point".
	 */
	private String getShowHint() {
		String showHint;
		switch (selectedPosition) {
		case 0:
			showHint = "Travels";
			break;
		case 1:
			showHint = "Bus Type";
			break;
		case 2:
			showHint = "Boarding Point";
			break;
		default:
			showHint = "Dropping Point";
			break;
		}

		return showHint;
	}

	/**
	 * Travels names are deduplicated by searching a comma-wrapped string. For example, trips A, B,
	 * A build ",A,B," and yield two items. Boarding and dropping options come from the first trip
	 * only, and all three lists are sorted case-insensitively by name.
	 */
	private HashMap<String, FilterItemStatus[]> getFilterData(List<TripList> tripList) {
		int size = tripList.size();

		List<FilterItemStatus> filterItemStatuses = new ArrayList<FilterItemStatus>();
		String temp = ",";
		for (int i = 0; i < size; i++) {
			String travelsName = tripList.get(i).getTravelsName();
			int index = temp.indexOf("," + travelsName + ",");
			if (index == -1) {
				FilterItemStatus filterItemStatus = new FilterItemStatus();
				filterItemStatus.setFilterName(travelsName);
				temp += travelsName + ",";
				filterItemStatuses.add(filterItemStatus);
			}
		}

		List<FilterItemStatus> boardingItemStatuses = new ArrayList<FilterItemStatus>();
		String[] boardingsData = tripList.get(0).getTotalBoarding().split("--");

		// Starts at 1 so the text before the first "--" is skipped; for example, "x--P1--P2"
		// yields P1 and P2.
		for (int i = 1, count = boardingsData.length; i < count; i++) {
			FilterItemStatus filterItemStatus = new FilterItemStatus();
			filterItemStatus.setFilterName(boardingsData[i]);
			boardingItemStatuses.add(filterItemStatus);
		}

		List<FilterItemStatus> droppingItemStatuses = new ArrayList<FilterItemStatus>();
		String[] droppingsData = tripList.get(0).getTotalDropping().split("--");

		for (int i = 1, count = droppingsData.length; i < count; i++) {
			FilterItemStatus filterItemStatus = new FilterItemStatus();
			filterItemStatus.setFilterName(droppingsData[i]);
			droppingItemStatuses.add(filterItemStatus);
		}

		Comparator<FilterItemStatus> comp = new Comparator<FilterItemStatus>() {
			@Override
			public int compare(FilterItemStatus bustype, FilterItemStatus other) {
				return bustype.getFilterName()
						.compareToIgnoreCase(other.getFilterName());
			}
		};

		Collections.sort(filterItemStatuses, comp);
		Collections.sort(boardingItemStatuses, comp);
		Collections.sort(droppingItemStatuses, comp);

		HashMap<String, FilterItemStatus[]> statusHashMap = new HashMap<String, FilterItemStatus[]>();

		statusHashMap.put(
				"0",
				filterItemStatuses
						.toArray(new FilterItemStatus[filterItemStatuses.size()]));

		statusHashMap
				.put("1",
						boardingItemStatuses
								.toArray(new FilterItemStatus[boardingItemStatuses
										.size()]));

		statusHashMap
				.put("2",
						droppingItemStatuses
								.toArray(new FilterItemStatus[droppingItemStatuses
										.size()]));

		return statusHashMap;

	}

	/**
	 * Returns the per-row selection strings only on the first call after onScreenLoad; later calls
	 * put null under "filteredData" until the screen loads again. "isFilterApplied" is always
	 * included.
	 */
	@Override
	public Bundle getFilerData() {
		Object[] entry;

		if (isShowing) {
			entry = new Object[commonAdapter.getCount()];
			for (int i = 0, length = entry.length; i < length; i++) {
				entry[i] = commonAdapter.getItem(i).getSelectedFilters();
			}
			isShowing = false;
		} else {
			entry = null;
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("filteredData", entry);
		bundle.putBoolean("isFilterApplied", isFilterApplied());

		return bundle;
	}

	/**
	 * This method will be invoked if Bus Tracking Yes
	 * 
	 * @param item
	 *            this denotes selected filter item data
	 */

	public void Bustracking(String item) {

		// Row 4 holds the chosen text, and check_track = 1 makes the filter count as applied even
		// if every row id is "0".
		commonAdapter.getItem(4).setSelectedFilters(item);

		commonAdapter.notifyDataSetChanged();
		expandCustomAdapter.notifyDataSetChanged();
		check_track = 1;
		filterView.setResetFilterEnabled(isFilterApplied());

	}

	/**
	 * This method will be performed if Bus Tracking Both
	 * 
	 * @param item
	 *            this denotes selected filter item data
	 */
	public void Bustracking_Both(String item) {

		// Same as Bustracking, but it clears check_track, so only the row ids decide whether a
		// filter is applied.
		commonAdapter.getItem(4).setSelectedFilters(item);

		commonAdapter.notifyDataSetChanged();
		expandCustomAdapter.notifyDataSetChanged();
		check_track = 0;
		filterView.setResetFilterEnabled(isFilterApplied());
	}

	/* Store the items returned from search for the selected category */
	private void separate(FilterItemStatus[] items) {
		// The row's id becomes "1" if any returned item is checked and "0" otherwise; this also
		// clears the Bus Tracking flag.
		commonAdapter.getItem(selectedPosition).setObject(items);
		commonAdapter.getItem(selectedPosition).setId("0");
		for (FilterItemStatus status : items) {
			if (status.isChecked()) {
				commonAdapter.getItem(selectedPosition).setId("1");
				break;
			}
		}
		commonAdapter.notifyDataSetChanged();
		expandCustomAdapter.notifyDataSetChanged();
		check_track = 0;
		filterView.setResetFilterEnabled(isFilterApplied());
	}

	public void onClickDone() {}

	/**
	 * This method will show the confirmation dialog to confirm Reset operation
	 */
	private void showResetFilterDialog() {
		// YES clears check_track before resetAllValues, so isFilterApplied can become false; NO
		// just closes the dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				filterView.getActivity());

		// Setting Dialog Title
		alertDialog.setTitle("Confirm");

		// Setting Dialog Message
		alertDialog.setMessage("Would you like to reset all the applied filter?");

		// On pressing YES button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						check_track = 0;
						resetAllValues();
						dialog.dismiss();
					}
				});

		// On pressing NO button
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// Showing Alert Message
		AlertDialog alert = alertDialog.create();
		alert.show();

	}

	/**
	 * This method is used to reset the values that are already applied
	 */
	private void resetAllValues() {
		// Unchecks every option but keeps the arrays, unlike resetFilter, which drops them so the
		// next onScreenLoad rebuilds them.
		int count = commonAdapter.getCount();
		for (int i = 0; i < count; i++) {

			Object object = commonAdapter.getItem(i).getObject();
			commonAdapter.getItem(i).setId("0");
			commonAdapter.getItem(i).setSelectedFilters(null);
			if (object != null) {

				FilterItemStatus[] statuses = (FilterItemStatus[]) object;
				for (FilterItemStatus status : statuses) {
					status.setChecked(false);
				}
				commonAdapter.getItem(i).setObject(statuses);
			}
		}

		filterView.uncheck_Track(false);
		commonAdapter.notifyDataSetChanged();
		expandCustomAdapter.notifyDataSetChanged();
		// Disabled directly, since every id and the tracking flag were just cleared.
		filterView.setResetFilterEnabled(false);

	}

	/**
	 * This method is used to check the filter activity entry are already
	 * selected or not
	 */
	public boolean isFilterApplied() {
		// True when Bus Tracking Yes is set or any row id is not "0"; false before onCreateFilter
		// has created the adapter.
		if (check_track == 1) {
			return true;
		}

		if (commonAdapter != null) {
			int count = commonAdapter.getCount();
			for (int i = 0; i < count; i++) {
				if (commonAdapter.getItem(i).getId().compareTo("0") != 0) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Clears ids, options and selection text; the next onScreenLoad then reseeds every row because
	 * the objects are null.
	 */
	public void resetFilter() {
		if (commonAdapter != null) {
			int count = commonAdapter.getCount();
			for (int i = 0; i < count; i++) {
				commonAdapter.getItem(i).setId("0");
				commonAdapter.getItem(i).setObject(null);
				commonAdapter.getItem(i).setSelectedFilters(null);
			}

			commonAdapter.notifyDataSetChanged();
			expandCustomAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops at the first trip whose trading partner id equals "apsrtcapi"; trips with a null id
	 * are skipped, and an empty list gives false.
	 */
	public boolean checkApsrtcAvailable(List<TripList> statuses) {
		// check whether any trip comes from apsrtcapi
		for (TripList trip : statuses) {
			if (trip.getTradingPartnerId() != null
					&& trip.getTradingPartnerId().equals("apsrtcapi")) {
				return true;
			}

		}
		return false;
	}
}
