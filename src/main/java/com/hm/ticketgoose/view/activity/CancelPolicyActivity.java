/*
 * Shows a cancellation policy list whose contents come from CancelPolicyPresenter, which receives
 * the launching Intent during onCreate; setAdapterToListView is the CancelPolicyView callback that
 * attaches the resulting string adapter to the list.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.presenter.CancelPolicyPresenter;
import com.hm.ticketgoose.view.iview.CancelPolicyView;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class CancelPolicyActivity extends IFragmentActivity implements CancelPolicyView {
	
	private ListView lvCancelPolicyList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cancelpolicy);
		// Assigned before the presenter runs, so setAdapterToListView has a list to attach to if
		// it is called from within onCreateCancelPolicy.
		lvCancelPolicyList= (ListView) findViewById(R.id.fragment_cancelpolicy_lv_list);
		CancelPolicyPresenter cancelPolicyPresenter=new CancelPolicyPresenter(this);
		 cancelPolicyPresenter.onCreateCancelPolicy(getIntent());
		 
		
	}

	@Override
	public void setAdapterToListView(CommonAdapter<String> adapter) {
		lvCancelPolicyList.setAdapter(adapter);
	}
	/**
	 * Left empty: this screen reacts to no clicks of its own.
	 */
	@Override
	public void onSingleClick(View v) {
		
	}

}
