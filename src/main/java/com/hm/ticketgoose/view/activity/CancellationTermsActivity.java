/*
 * Lists cancellation terms passed in the launching Intent as the "cancelTerms" string array, one
 * term per row. The activity acts as its own row builder for CommonAdapter through getView, and
 * its back button returns to the previous screen.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.adapter.CommonAdapter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.OnGetViewListener;

public class CancellationTermsActivity extends IFragmentActivity implements OnGetViewListener<String> {
	private LayoutInflater layoutInflater;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancelpolicy);
		findViewById(R.id.activity_cancelpolicy_ibtn_back).setOnClickListener(this);
		String[] cancelTerms=getIntent().getStringArrayExtra("cancelTerms");
		// Cached before the adapter is built because getView inflates every new row with it.
		layoutInflater=getLayoutInflater();
		CommonAdapter<String> adapter=new CommonAdapter<String>(this, R.layout.inflater_cancelpolicy_row, cancelTerms, this);
		ListView lvCancelPolicyList= (ListView) findViewById(R.id.activity_cancelpolicy_lv_list);
		lvCancelPolicyList.setAdapter(adapter);
		
		
	}

	@Override
	public void onSingleClick(View v) {
		if(v.getId()==R.id.activity_cancelpolicy_ibtn_back){
			onBackPressed();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,String item, int stringId) {
		// Reuses a recycled row when the list offers one and inflates a new row only when none is
		// available.
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.inflater_cancelpolicy_row, null);
		}
		// The cast assumes the root of inflater_cancelpolicy_row is a TextView; any other root
		// view would throw a ClassCastException here.
		TextView tvTerm=(TextView) convertView;
		// Only the term text is shown; position and stringId are not used.
		tvTerm.setText(item);
		return convertView;
	}


}
