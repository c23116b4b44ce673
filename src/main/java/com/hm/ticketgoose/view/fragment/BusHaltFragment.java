/*
 * Shows the motels for a bus schedule in a list with a recommend image in its header, and leaves
 * each decision to a presenter. newInstance packs the schedule id and the two cities into the
 * arguments. onCreateView builds the list in code, and onActivityCreated creates the presenter and
 * passes it those arguments. The presenter answers through this view's methods to set the adapter
 * or open the add-motel and motel-detail screens, so the list must exist before the presenter is
 * created.
 */
package com.hm.ticketgoose.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.model.dto.response_dto.MotelList;
import com.hm.ticketgoose.presenter.BusHaltPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBusHaltPresenter;
import com.hm.ticketgoose.view.activity.AddMotelActivity;
import com.hm.ticketgoose.view.activity.MotelDetailActivity;
import com.hm.ticketgoose.view.iview.BusHaltView;
import com.hm.ticketgoose.view.iview.IFragment;

public class BusHaltFragment extends IFragment implements
		OnClickListener, Constants, BusHaltView {

	private View rootView;
	private IBusHaltPresenter mBusHaltPresenter;
	private ListView lvMotelList;
	private TextView tvEmptyView;
	

	public static BusHaltFragment newInstance(String sId, String sCity,
			String dCity) {
		// The destination city is stored twice, under destination and under weatherCity, so the
		// arguments carry both keys.
		BusHaltFragment fragment = new BusHaltFragment();
		Bundle bundle = new Bundle();
		bundle.putString("scheduleId", sId);
		bundle.putString("source", sCity);
		bundle.putString("destination", dCity);
		bundle.putString("weatherCity", dCity);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list itself becomes the fragment's root view, with no layout file around it.
		lvMotelList = new ListView(getActivity());
		lvMotelList.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		lvMotelList.setDivider(getResources().getDrawable(R.drawable.divider));
		View headerView = inflater.inflate(R.layout.inflater_motel_header,
				null);
		// Passing false for isSelectable keeps header taps from reaching the item listener, but
		// the header still takes position 0, so the first motel row is position 1.
		lvMotelList.addHeaderView(headerView, null, false);
		rootView = lvMotelList;
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The recommend image lives inside the header view and is looked up by searching from the
		// list.
		rootView.findViewById(R.id.inflater_motel_header_img_recommend)
				.setOnClickListener(this);
		
		// The presenter is built only after onCreateView, so its callbacks find lvMotelList
		// already set.
		mBusHaltPresenter = new BusHaltPresenter(this);
		mBusHaltPresenter.onCreateBusHalt(getArguments());
	}

	@Override
	public void onSingleClick(View v) {
		if (v.getId() == R.id.inflater_motel_header_img_recommend) {
			mBusHaltPresenter.onClickRecommend();
		}
	}

	@Override
	public void setListAdapter(CommonAdapter<MotelList> adapter) {
		lvMotelList.setAdapter(adapter);
		lvMotelList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is shifted by one because of the header view
				mBusHaltPresenter.onClickMotel(position - 1);
			}

		});
	}

	@Override
	public void setEmptyMessage(String message) {
	}

	@Override
	public void navigateToAddMotel(Bundle bundle) {
		Intent intent = new Intent(getActivity(), AddMotelActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void navigateToMotelDetail(int requestCode, Bundle bundle) {
		Intent intent = new Intent(getActivity(), MotelDetailActivity.class);
		intent.putExtras(bundle);
		// The request is started on the host activity, so its result is delivered to the
		// activity's onActivityResult first.
		getActivity().startActivityForResult(intent, requestCode);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result handling is left to the presenter, with the codes and data passed on unchanged.
		mBusHaltPresenter.onGetResult(requestCode, resultCode, data);
	}

	

}
