/*
 * Lets the user either enter a new server domain or skip, after which the splash screen is opened
 * for a result. A non-empty domain clears the stored password and the setRegisterUser3 flag and
 * then is set on the Url factory. When the splash screen returns, whatever its result, this screen
 * is closed.
 */
package com.hm.ticketgoose.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.view.widgets.CustomToast;

public class DynamicUrlActivity extends Activity implements OnClickListener {

	private Button btnSkip;

	private Button btnChangeDomain;

	private EditText etDomainName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_url);

		etDomainName = (EditText) findViewById(R.id.activity_dynamic_url_et_domain);
		btnChangeDomain = (Button) findViewById(R.id.activity_dynamic_url_btn_change_domain);
		btnSkip = (Button) findViewById(R.id.activity_dynamic_url_btn_skip);

		btnChangeDomain.setOnClickListener(this);
		btnSkip.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Built before the button check because Skip and Change Domain both lead to the splash
		// screen.
		Intent intent = new Intent(DynamicUrlActivity.this, SplashActivity.class);

		if (v.getId() == R.id.activity_dynamic_url_btn_change_domain) {
			String domain = etDomainName.getText().toString().trim();

			// An empty or all-whitespace entry shows a toast and returns without opening the
			// splash screen or changing any state.
			if (domain.isEmpty()) {
				CustomToast.getToast(DynamicUrlActivity.this).show("Please enter the domain name.");
				return;
			} else {
				// Stored login state is cleared before the domain changes, so no saved credentials
				// carry over to the new server.
				TicketGoose.getTicketGoose().setPassword(null);
				TicketGoose.getTicketGoose().setRegisterUser3(false);
				Url.getFactory().setDomain(domain);
			} 
		} 
		startActivityForResult(intent, 23);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode and resultCode are ignored, so any return from the splash screen closes this
		// screen.
		onBackPressed();
	}

}
