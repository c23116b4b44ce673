/*
 * Shows the user's wallet transactions in a list, with a text view that takes its place while the
 * list has nothing to show. The presenter is created in onCreate, and init runs in
 * onActivityCreated to bind the list and empty view before asking the presenter to load. The
 * presenter then fills the screen through setListAdapter and setEmptyMessage, and onDetach is
 * forwarded to it.
 */
package com.hm.ticketgoose.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.model.dto.response_dto.WalletTransactionDetailDTO;
import com.hm.ticketgoose.presenter.WalletServicePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.WalletServiceView;

public class WalletServicesFragment extends IFragment  implements WalletServiceView{
	private static final String TAG="WalletDetailsFragment";


	View rootView;
	ListView lv_load_wallet_transaction;
	TextView noWalletData;
	private WalletServicePresenter walletServicePresenter;


	public static WalletServicesFragment newInstance(){
		return new WalletServicesFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.logError(TAG, " WalletServicesFragment onCreate called");
		// Created here, before onActivityCreated runs init, so init can always call the presenter.
		walletServicePresenter = new WalletServicePresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView= inflater.inflate(R.layout.fragment_wallet_services, container, false);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	private void init()
	{
		lv_load_wallet_transaction = (ListView) rootView.findViewById(R.id.lv_load_wallet_transaction );
		noWalletData = (TextView) rootView.findViewById(android.R.id.empty);
		// The list hides itself and shows this text view whenever it has no adapter or its adapter
		// has no rows, so an empty result needs no extra handling.
		lv_load_wallet_transaction.setEmptyView(noWalletData);

		// Called only after both views are looked up, because setListAdapter and setEmptyMessage
		// write to these fields.
		walletServicePresenter.onCreateWalletService();


		Utils.hideKeyboard(getActivity());
	}




	@Override
	public void onDetach() {
		super.onDetach();
		walletServicePresenter.onDetach();

	}



	@Override
	public void setListAdapter(CommonAdapter<WalletTransactionDetailDTO> adapter) {
		lv_load_wallet_transaction.setAdapter(adapter);
	}

	@Override
	public void setEmptyMessage(String message) {
		noWalletData.setText(message);
	}

	@Override
	public void onSingleClick(View view) {

	}

}
