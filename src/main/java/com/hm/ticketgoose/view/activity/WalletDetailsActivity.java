/*
 * Hosts a WalletDetailsFragment in the content frame, gives it the launching intent's extras as
 * its arguments, and passes to it activity results and the transfer screen's request to show the
 * balance; back clicks from the fragment go to the normal back handling.
 */
package com.hm.ticketgoose.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.fragment.WalletDetailsFragment;
import com.hm.ticketgoose.view.fragment.WalletTransferFragment;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

public class WalletDetailsActivity extends IFragmentActivity implements
		WalletDetailsFragment.OnMyWalletDetailsListener,WalletTransferFragment.onShowBalanceView {

	private IFragment walletDetailsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inflater_content_frame_left);

		walletDetailsFragment = WalletDetailsFragment.newInstance();
		walletDetailsFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, walletDetailsFragment)
				.commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the hosted fragment, whatever its request code.
		walletDetailsFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSingleClick(View view) {
	}

	@Override
	public void onClickBack() {
		onBackPressed();
	}

	@Override
	public void onClickMenu() {
	}

	@Override
	public void showBal() {
	((WalletDetailsFragment) walletDetailsFragment).onSetBalanceView();
	}
}
