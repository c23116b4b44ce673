/*
 * Puts a single TGWebViewFragment into the content frame and uses the launch extras as its
 * arguments. Back clicks from the fragment go back, while menu clicks and single clicks do
 * nothing.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.TGWebViewFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

/**
 * Activity to handle the IFragment of TG WebView
 */
public class TGWebViewActivity extends IFragmentActivity implements TGWebViewFragment.OnTGWebViewListener {

	private IFragment tgWebviewFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inflater_content_frame_left);

		tgWebviewFragment = new TGWebViewFragment();

		Bundle bundle = getIntent().getExtras();
		// Tells the fragment that it was not opened from the menu. The launch intent must carry
		// extras for this put to work.
		bundle.putBoolean("tgWebViewFromMenu", false);

		tgWebviewFragment.setArguments(bundle);

		android.support.v4.app.Fragment fragment = tgWebviewFragment;

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public void onClickMenu() {
	}

	@Override
	public void onClickBack() {
		onBackPressed();
	}

	@Override
	public void onSingleClick(View view) {

	}
}
