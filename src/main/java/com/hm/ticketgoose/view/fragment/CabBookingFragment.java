/*
 * Lists the user's cab bookings and routes taps two ways: the back and menu buttons go to the host
 * activity through OnCabBookingListener, and list rows go to a presenter. onAttach binds the
 * activity as the listener. onActivityCreated wires the views and then asks the presenter to load
 * bookings, which come back through setListAdapter or showErrorView.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.BookingDetailsResponseDTO;
import com.hm.ticketgoose.presenter.CabBookingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICabBookingPresenter;
import com.hm.ticketgoose.view.activity.CabWebViewActivity;
import com.hm.ticketgoose.view.iview.CabBookingView;
import com.hm.ticketgoose.view.iview.IFragment;

public class CabBookingFragment extends IFragment implements OnClickListener,
		CabBookingView {

	
	private View rootView;
	private OnCabBookingListener onCabBookingListener;
	private ICabBookingPresenter iCabBookingPresenter;
	
	private ListView lvBookList;
	private TextView tvEmptyView;

	/**
	 * The host activity must implement this interface, and onAttach fails otherwise.
	 */
	public interface OnCabBookingListener {
		void onClickBack();

		void onClickMenu();
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			onCabBookingListener = (OnCabBookingListener) activity;
		} catch (ClassCastException e) {
			// Rethrows with the activity named, so a host without the interface fails at attach
			// time rather than on the first button tap.
			throw new ClassCastException(activity.toString()
					+ " must implement OnCabBookingListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cab_booking, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init(){
		rootView.findViewById(R.id.activity_cabbooking_ibtn_menu)
				.setOnClickListener(this);
		rootView.findViewById(R.id.activity_cabbooking_ibtn_back)
				.setOnClickListener(this);
		
		// No header is added to this list, so a row position maps straight to a booking index.
		lvBookList = (ListView) rootView.findViewById(R.id.activity_cabbooking_lv);
		lvBookList.setOnItemClickListener(this);
		tvEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
		
		// The presenter is created last, so every view field is set before onViewCabBooking can
		// call back into this view.
		iCabBookingPresenter = new CabBookingPresenter(this);
		iCabBookingPresenter.onViewCabBooking();
	}
	@Override
	public void showErrorView(String errorMessage) {
		// The error text goes into the view that has the framework id android.R.id.empty in the
		// fragment layout.
		tvEmptyView.setText(errorMessage);
	}
	@Override
	public void showBack(){
		// Swaps the toolbar button: back becomes visible and menu is removed from the layout.
		rootView.findViewById(R.id.activity_cabbooking_ibtn_back).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.activity_cabbooking_ibtn_menu).setVisibility(View.GONE);
	}
	@Override
	public void setListAdapter(CommonAdapter<BookingDetailsResponseDTO> adapter) {
		lvBookList.setAdapter(adapter);
	}
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()){
			case R.id.activity_cabbooking_ibtn_menu:
				onCabBookingListener.onClickMenu();
				break;
			case R.id.activity_cabbooking_ibtn_back:
				onCabBookingListener.onClickBack();
				break;
		}		
	}
	@Override
	public void onSingleItemClick(AdapterView<?> adapView, View view,
			int position, long id) {
		// The position is passed as is, so a tap on the third row sends 2.
		iCabBookingPresenter.onClickCabBooking(position );
	}
	
	@Override
	public void navigateToCabWebViewActivity(Bundle bundle) {
		Intent intent = new Intent(getActivity(),CabWebViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
