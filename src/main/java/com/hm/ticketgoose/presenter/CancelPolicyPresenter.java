/*
 * Shows the cancellation policy lines passed in as a string array extra. onCreateCancelPolicy
 * wraps the array in a CommonAdapter that uses this presenter to build rows, and getView puts one
 * string in each row.
 */
package com.hm.ticketgoose.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.presenter.ipresenter.ICancelPolicyPresenter;
import com.hm.ticketgoose.view.iview.CancelPolicyView;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

public class CancelPolicyPresenter implements ICancelPolicyPresenter,
		OnGetViewListener<String> {

	private CancelPolicyView cancelPolicyView;
	private final LayoutInflater layoutInflater;

	public CancelPolicyPresenter(CancelPolicyView cancelPolicyView) {
		this.cancelPolicyView = cancelPolicyView;
		layoutInflater=LayoutInflater.from(cancelPolicyView.getActivity());
	}

	@Override
	public void onCreateCancelPolicy(Intent intent) {

		String cancelPolicyList[] = intent.getStringArrayExtra("cancelPolicyList");

		CommonAdapter<String> cancelAdapter = new CommonAdapter<String>(cancelPolicyView.getActivity(),
				R.layout.inflater_cancelpolicy_row,cancelPolicyList, this);

		cancelPolicyView.setAdapterToListView(cancelAdapter);

	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent,String item, int layoutId) {
		if(null==convertView){
			
        	convertView=layoutInflater.inflate(layoutId,null);
        }
		// This cast requires the root of inflater_cancelpolicy_row to be a TextView; a recycled
		// row is reused rather than inflated again.
		TextView tv=((TextView)convertView);
		// A null item leaves the row's current text in place.
		if(item!=null){
			tv.setText(item);	
		}
		
		return convertView;
	}
	
	
}
