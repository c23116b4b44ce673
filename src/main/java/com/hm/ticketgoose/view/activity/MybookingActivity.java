/*
 * Hosts MyBookingFragment in a single content frame, passes it the launch extras, and handles its
 * back callback by going back.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.MyBookingFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class MybookingActivity extends IFragmentActivity implements
		MyBookingFragment.OnMyBookingsListener {
	private IFragment myBookingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inflater_content_frame_left);

		myBookingFragment = new MyBookingFragment();
		myBookingFragment.setArguments(getIntent().getExtras());

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, myBookingFragment).commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded explicitly to the fragment through its reference, so a result
		// aimed at it still reaches it via this activity.
		myBookingFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClickBack() {
		onBackPressed();
	}

	@Override
	public void onClickMenu() {

	}

	@Override
	public void onSingleClick(View v) {

	}

	
}
