/*
 * Hosts a UserProfileFragment built from the launch extras and acts on its callbacks. It can mark
 * RESULT_OK for the registration flow, open the web view screen, or open the main menu screen for
 * a result. When the menu screen started through navigateToBookMenu returns, this activity goes
 * back as well.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.TGWebViewFragment;
import com.hm.ticketgoose.view.fragment.UserProfileFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class UserProfileActivity extends IFragmentActivity implements TGWebViewFragment.OnTGWebViewListener,
		UserProfileFragment.OnUserProfileListener {

	private IFragment userProfileFragment;
	/**
	 * Request code of the last navigateToBookMenu call, which onActivityResult compares against.
	 * It is 0 until that method runs.
	 */
	private int homeRequestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inflater_content_frame_left);

		userProfileFragment = new UserProfileFragment();

		Bundle bundle = getIntent().getExtras();
		userProfileFragment.setArguments(bundle);

		android.support.v4.app.Fragment fragment = userProfileFragment;

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public void setResultToRegister() {
		// Only sets the result. The activity keeps running until it is backed out of.
		setResult(RESULT_OK);
	}

	@Override
	public void onClickMenu() {
	}

	@Override
	public void onClickBack() {
		onBackPressed();
	}

	@Override
	public void navigateToBookMenu(int requestCode) {
		homeRequestCode = requestCode;
		Intent intent = new Intent(this, BookMenuSlidingActivity.class);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose request code matches closes this screen. For example, after
		// navigateToBookMenu(5), a result for code 5 triggers back. The web view is started
		// without a result and never reaches this method.
		if (homeRequestCode == requestCode) {
			onBackPressed();
		}
	}

	@Override
	public void navigateToWebView(Bundle bundle) {
		Intent intent = new Intent(this, TGWebViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void goBack() {
		onBackPressed();
	}

	@Override
	public void onSingleClick(View view) {

	}
}
