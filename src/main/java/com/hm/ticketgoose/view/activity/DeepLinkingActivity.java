/*
 * Serves as an entry point that does no work of its own and forwards straight to SplashActivity,
 * so every deep link starts from the splash screen.
 */
package com.hm.ticketgoose.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = new Intent(DeepLinkingActivity.this, SplashActivity.class);
		// NEW_TASK together with CLEAR_TASK starts the splash screen on a cleared task instead of
		// on top of existing screens.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

}
