/*
 * Presents a searchable station list. Stations come from the cache in the TicketGoose singleton
 * or, when that is empty, from the model's API call, which reports back through the listener
 * methods here. Each update rebuilds the adapter from stationList, keeping only the stations whose
 * names start with the search key in any letter case. getView then colours the first count
 * characters of each row, which is the matched prefix. The station whose ID arrives as removeSId
 * is dropped before the first display, and a selected row is returned to the view from the
 * filtered adapter.
 */
package com.hm.ticketgoose.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.StationListModel;
import com.hm.ticketgoose.model.apilistener.OnStationListModelListener;
import com.hm.ticketgoose.model.dto.response_dto.StationDTO;
import com.hm.ticketgoose.model.imodel.IStationListModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IStationListPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.OnGetViewListener;
import com.hm.ticketgoose.view.iview.StationListView;

import java.util.ArrayList;
import java.util.List;

public class StationListPresenter implements Constants,
		OnStationListModelListener, IStationListPresenter,
		OnGetViewListener<StationDTO> {

	private StationListView stationListView;

	private List<StationDTO> stationList;

	private CommonAdapter<StationDTO> stationAdapter;

	private LayoutInflater layoutInflater;

	// for storing the status of search key
	private int count = 0;

	// For Span
	private int spanColor;

	private IStationListModel stationListModel;

	/**
	 * ID of a station to leave out of the list, read from the bundle passed to onCreateStation.
	 */
	private String removeSId;

	public StationListPresenter(StationListView stationListViewPara) {
		stationListView = stationListViewPara;
		stationListModel = new StationListModel(this);
		stationList = new ArrayList<StationDTO>();
		// The adapter starts with a copy of the still-empty list; after that only updateAdapter
		// changes its contents.
		stationAdapter = new CommonAdapter<StationDTO>(stationListView
				.getActivity(), R.layout.inflater_stations_row,
				new ArrayList<StationDTO>(stationList), this);
		stationListView.setListAdapter(stationAdapter);
		layoutInflater = LayoutInflater.from(stationListView.getActivity());

		spanColor = stationListView.getActivity().getResources().getColor(
				R.color.vida_loca);

	}

	@Override
	public void onCreateStation(Bundle bundle) {
		if (bundle != null) {
			removeSId = bundle.getString("removeSId", null);
		}

		TicketGoose ticketGoose = TicketGoose.getTicketGoose();

		try {
			// Asks the view for referral navigation when a connection exists and a referral code
			// is stored; any exception here is ignored so that the listing still loads.
			if (Utils.checkConnection(stationListView.getConnectivityManager())) {
				if (ticketGoose != null
						&& ticketGoose.getRefferCode() != null) {

					stationListView.callRefferNavigation(TicketGoose
							.getTicketGoose().getRefferCode(),
							"and_bus_station");

				}

			}
		} catch (Exception e) {

		}
		if (TicketGoose.getTicketGoose().getStationList(
				stationListView.getActivity()) != null) {
			// Copies the cached list, so removing the excluded station later leaves the
			// singleton's cache unchanged.
			stationList = new ArrayList<StationDTO>(TicketGoose
					.getTicketGoose().getStationList(
							stationListView.getActivity()));
		}

		if (stationList == null || stationList.isEmpty()) {
			if (Utils.checkConnection(stationListView.getConnectivityManager())) {
				stationListView.showProgressbar();
				stationListModel.getStationList();
			} else {
				stationListView
						.showMessage("No network connection found");
			}

		} else {
			// Populate the station list.
			populateStationData();
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onClickDone() {
		// Return to last screen
		stationListView.goBack();
	}

	@Override
	public void onClickReset() {
		// Empty search field
		stationListView.emptySearch();

	}

	@Override
	public void onItemSelected(int pos) {
		// pos indexes the filtered adapter, not stationList, so the station returned is the one
		// shown on that row.
		stationListView.setBackData(stationAdapter.getItem(pos));
	}

	@Override
	public void onSearchKeyChanged(String str) {
		updateAdapter(str);

	}

	/**
	 * Example: key "Ch" sets count to 2, and from "Chennai" and "Coimbatore" only "Chennai" is
	 * kept. Every kept name starts with the key, so count never exceeds the length of a shown name
	 * and the span in setSpan stays in bounds.
	 */
	private void updateAdapter(String key) {
		// Initialize search key status.
		count = key.length();

		// This method updates the list view data on the search query.
		stationAdapter.clear();

		int length_ = stationList.size();
		for (int station = 0; station < length_; station++) {
			StationDTO stationDTO = stationList.get(station);

			if (stationDTO.getsName().toLowerCase()
					.startsWith(key.toLowerCase())) {
				stationAdapter.add(stationDTO);
			}
		}
		stationAdapter.notifyDataSetChanged();
		stationListView.setListToTop();

	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2,
			StationDTO station, int layoutId) {
		if (convertView == null) {
			// The cast in setSpan needs the row layout's root view to be a TextView.
			convertView = layoutInflater.inflate(layoutId, null);
		}

		setSpan(((TextView) convertView), station.getsName());

		return convertView;
	}

	private void setSpan(TextView textView, String str) {
		SpannableString spannableString = new SpannableString(str);
		if (count > 0) {
			spannableString.setSpan(new ForegroundColorSpan(spanColor), 0,
					count, 0);
		}

		textView.setText(spannableString);
	}

	// Model Listener methods
	@Override
	public Context getContext() {

		return stationListView.getActivity();
	}

	@Override
	public void onSuccessfulStationListAPI(List<StationDTO> stationList) {
		stationListView.dismissProgessbar();
		// The API list replaces the current list directly, so the removal in populateStationData
		// edits that same list.
		this.stationList = stationList;
		populateStationData();

	}

	@Override
	public void onFailureAPI(CustomException exception) {
		stationListView.dismissProgessbar();
		stationListView.showMessage(exception.getException());

	}

	private void populateStationData() {
		// The removal uses List.remove(Object), so it depends on StationDTO.equals matching a DTO
		// that has only its ID set. Integer.parseInt throws NumberFormatException for a
		// non-numeric ID.
		if (removeSId != null) {
			StationDTO stationDTO = new StationDTO();
			stationDTO.setsId(Integer.parseInt(removeSId));
			stationList.remove(stationDTO);
		}

		// An empty key shows every station and sets count to 0, so no row is highlighted.
		updateAdapter("");
	}

	@Override
	public void onTimeStampChanged() {

	}

	@Override
	public void onTimeStampNotChanged() {

	}

	@Override
	public void onOfferListOnHomePage() {

	}

	@Override
	public void onRefferNavigation() {

	}

	@Override
	public void onMobileNoVerifyPopup(String status, boolean isNumberPresent) {
		
	}

}
