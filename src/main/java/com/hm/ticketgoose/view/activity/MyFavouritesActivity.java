/*
 * Hosts MyFavouritesFragment in a single content frame and acts as its listener, with the
 * fragment's back action closing the activity.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.MyFavouritesFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class MyFavouritesActivity extends IFragmentActivity implements
		MyFavouritesFragment.OnMyFavouritesListener {

	private IFragment myFavouritesFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inflater_content_frame_left);

		myFavouritesFragment = new MyFavouritesFragment();
		// The fragment receives the launch extras unchanged as its arguments.
		myFavouritesFragment.setArguments(getIntent().getExtras());

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, myFavouritesFragment).commit();
	}

	@Override
	public void onClickBack() {
		// Routes the fragment's own back button to the system back handling.
		onBackPressed();

	}

	@Override
	public void onClickMenu() {

	}

	@Override
	public void onSingleClick(View v) {

	}
}
