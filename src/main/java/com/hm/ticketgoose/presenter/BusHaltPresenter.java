/*
 * Loads the motels on a bus schedule's route into a list and keeps that list in step with changes
 * made on the motel detail screen. onCreateBusHalt reads scheduleId, source and destination from
 * the bundle, attaches the adapter and asks the model for motels if a connection exists. The model
 * answers through onSuccessfulAPI or onFailureAPI. The adapter calls getView to bind each row.
 * onClickMotel remembers the tapped position and opens the detail screen, and onGetResult later
 * writes the returned rating and reviews onto that same item.
 */
package com.hm.ticketgoose.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hm.support.ImageLoader;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.MotelListModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.MotelList;
import com.hm.ticketgoose.model.dto.response_dto.ReviewList;
import com.hm.ticketgoose.model.imodel.IMotelListModel;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IBusHaltPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.BusHaltView;
import com.hm.ticketgoose.view.iview.IMotelListRow;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the bus halt screen: loads the motels on a schedule's route
 * and handles their selection.
 * 
 */
public class BusHaltPresenter implements Constants,
		IAPIListener<List<MotelList>>, IBusHaltPresenter,
		OnGetViewListener<MotelList> {
	private LayoutInflater mInflater;

	private CommonAdapter<MotelList> mMotelListAdapter;
	private IMotelListModel mMotelListModel;

	private BusHaltView mBusHaltView;
	private ImageLoader imageLoader;
	/**
	 * Source and destination are only forwarded to the add-motel screen. The schedule id is also
	 * used to fetch motels.
	 */
	private String mScheduleId, mSource, mDestination;

	private static final int MOTEL_DETAIL_REQUEST_CODE = 22;
	
	private List<ReviewList> reviewList;

	/**
	 * Values returned by the detail screen, applied to the item at selectedMotel by updateRating.
	 */
	int updateMotelRating;

	/**
	 * Adapter position of the last motel opened. updateRating assumes the list has not been
	 * repopulated since.
	 */
	int selectedMotel;
 

	/**
	 * Create presenter for the given view.
	 * 
	 * @param busHaltView
	 *            BusHaltView instance
	 */
	public BusHaltPresenter(BusHaltView busHaltView) {
		this.mBusHaltView = busHaltView;

		mInflater = LayoutInflater.from(mBusHaltView.getActivity());

		mMotelListAdapter = new CommonAdapter<MotelList>(
				this.mBusHaltView.getActivity(), R.layout.inflater_motel_row,
				new ArrayList<MotelList>(), this);

		mMotelListModel = new MotelListModel(this);
		imageLoader = new ImageLoader(busHaltView.getActivity());

	}

	@Override
	public void onCreateBusHalt(Bundle bundle) {
		mBusHaltView.setListAdapter(mMotelListAdapter);
		mScheduleId = bundle.getString("scheduleId");
		mSource = bundle.getString("source");
		mDestination = bundle.getString("destination");
		callMotelListAPI();
	}

	@Override
	public void onClickRecommend() {
		Bundle bundle = new Bundle();
		bundle.putString("scheduleId", mScheduleId);
		bundle.putString("source", mSource);
		bundle.putString("destination", mDestination);
		mBusHaltView.navigateToAddMotel(bundle);
	}

	@Override
	public void onClickMotel(int position) {
		selectedMotel = position;

		Bundle bundle = new Bundle();
		bundle.putSerializable("motelDetail",
				mMotelListAdapter.getItem(position));
		mBusHaltView.navigateToMotelDetail(MOTEL_DETAIL_REQUEST_CODE, bundle);
	}

	@Override
	public void onGetResult(int requestCode, int resultCode, Intent data) { 
		// Only a successful result from the motel detail screen (request code 22) updates the
		// list. Other results are ignored.
		if (resultCode == Activity.RESULT_OK
				&& MOTEL_DETAIL_REQUEST_CODE == requestCode) {
			updateMotelRating = data.getExtras().getInt("updatemotelratings");
			reviewList = (List<ReviewList>) data.getExtras().getSerializable("updatereviewcount");
			updateRating();
		}
	}

	@Override
	public void onSuccessfulAPI(List<MotelList> result) {
		// An empty result shows a message and leaves the adapter as it was.
		if (result.size() == 0) {
			mBusHaltView.setEmptyMessage("No motels found in your route.");
		} else
			populateMotelList(result);
		mBusHaltView.dismissProgessbar();

	}

	@Override
	public void onFailureAPI(CustomException exception) {
		mBusHaltView.dismissProgessbar();
		mBusHaltView.setEmptyMessage(exception.getException());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent,
			MotelList items, int parentId) {
		// A recycled row is reused. The cast below needs the inflated layout's root view to
		// implement IMotelListRow.
		if (view == null) {
			// Inflate a new row
			view = mInflater.inflate(R.layout.inflater_motel_row, null);
		}
		IMotelListRow row = (IMotelListRow) view;
		row.setMotelName(items.getName());
		row.setMotelRating(items.getRating());
		row.setReviewCount(getReviewCount(items.getReviews()));
		row.setMotelImage(imageLoader, items.getLogoPath());

		return view;
	}

	private int getReviewCount(List<ReviewList> reviews) {
		if (reviews == null)
			return 0;

		return reviews.size();
	}

	private void callMotelListAPI() {
		if (Utils.checkConnection(mBusHaltView.getConnectivityManager())) {
			mBusHaltView.showProgressbar();
			mMotelListModel.getMotelList(mScheduleId);
		} else
			mBusHaltView.setEmptyMessage("No network connection found");
	}

	private void populateMotelList(List<MotelList> motelListData) {
		mMotelListAdapter.clear();
		int i = 0;
		for (MotelList motelList : motelListData) {
			// The shown rating is the mean of the restroom, price and food quality scores,
			// truncated to an int. For example, (4 + 3 + 4) / 3.0F = 3.67, which is stored as 3.
			// The index i advances in step with the loop, so it reads the same element as
			// motelList.
			float rating = (motelListData.get(i).getRestroom()
					+ motelListData.get(i).getPrice() + motelListData.get(i)
					.getFoodQuality()) / 3.0F;
			motelList.setRating((int) rating);
			mMotelListAdapter.add(motelList);
			i++;
		}
		mMotelListAdapter.notifyDataSetChanged();
	}

	private void updateRating() {

		// Overwrites the item in place and refreshes the list, without fetching again from the
		// server.
		mMotelListAdapter.getItem(selectedMotel).setRating(updateMotelRating);
		mMotelListAdapter.getItem(selectedMotel).setReviews(reviewList);
		mMotelListAdapter.notifyDataSetChanged();

	}

}
