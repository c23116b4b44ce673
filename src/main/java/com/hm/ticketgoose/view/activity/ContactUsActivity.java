/*
 * Hosts ContactUsFragment in the content_frame container and acts as its listener, where only the
 * back callback does anything and the menu and Konotor callbacks are left empty.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.ContactUsFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class ContactUsActivity extends IFragmentActivity implements ContactUsFragment.OnContactUsListener {
	private IFragment contactUsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inflater_content_frame_left);

        contactUsFragment = new ContactUsFragment();
        // Replace rather than add leaves the frame holding this fragment alone.
        getSupportFragmentManager().beginTransaction().
        		replace(R.id.content_frame,contactUsFragment).commit();
	}

	

	@Override
	public void onSingleClick(View v) {

	}

	@Override
	public void onClickMenu() {
		
	}

	@Override
	public void onClickBack() {
		onBackPressed();
	}

	@Override
	public void onClickKonotor() {
		
	}

}
