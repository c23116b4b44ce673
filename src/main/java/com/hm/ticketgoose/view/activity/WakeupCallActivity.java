/*
 * Screen for setting a wake-up call alert that rings before the destination. Clicks are routed by
 * view id to presenter handlers. The presenter writes back through the WakeupCallView methods to
 * enable buttons, fill the wake-up and drop-point texts, swap the modify panel for the wake-up
 * layout and set the distance text. The presenter is created last, after every view and listener
 * is in place, and it receives the launch extras.
 */
package com.hm.ticketgoose.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.WakeupCallPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IWakeupCallPresenter;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.WakeupCallView;

public class WakeupCallActivity extends IFragmentActivity implements View.OnClickListener, WakeupCallView {

	private ImageButton ibtnBack;
	private ImageButton ibtnDone;
	private TextView tvWakeUp;
	private TextView tvDropPoint;
	private TextView tvWakeupDesc;

	private View wakeupView;
	private View modifyView;

	private IWakeupCallPresenter wakeupCallPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wakeup_call);

		ibtnBack = (ImageButton) findViewById(R.id.activity_wakeup_call_ibtn_back);
		ibtnBack.setOnClickListener(this);

		ibtnDone = (ImageButton) findViewById(R.id.activity_wakeup_call_ibtn_done);
		ibtnDone.setOnClickListener(this);

		tvDropPoint = (TextView) findViewById(R.id.activity_wakeup_call_tv_drop);
		tvDropPoint.setOnClickListener(this);

		tvWakeUp = (TextView) findViewById(R.id.activity_wakeup_call_tv_wake_before);
		tvWakeUp.setOnClickListener(this);

		tvWakeupDesc = (TextView) findViewById(R.id.activity_wakeup_call_desc);

		// The text is parsed as HTML, so the sign-off line shows in bold.
		tvWakeupDesc.setText(Html.fromHtml("Your wake up call will ring before reaching your destination. <b>"
				+ "Enjoy your trip!" + "</b> "));

		View layDrop = findViewById(R.id.activity_wakeup_call_ll_wakeup);
		layDrop.setOnClickListener(this);

		wakeupView = findViewById(R.id.activity_wakeup_call_ll_wakeup_layout);
		// Clicks on this layout and on the wake-before text reach onSingleClick but match no case,
		// so they fall into default and do nothing.
		wakeupView.setOnClickListener(this);

		modifyView = findViewById(R.id.activity_wakeup_call_ll_modify);

		View btnModify = findViewById(R.id.activity_wakeup_call_btn_modify);
		btnModify.setOnClickListener(this);

		wakeupCallPresenter = new WakeupCallPresenter(this);

		wakeupCallPresenter.onCreateWakeupCall(getIntent().getExtras());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.activity_wakeup_call_ibtn_back:

				wakeupCallPresenter.onClickBack();

				break;

			case R.id.activity_wakeup_call_ibtn_done:

				// Done is the only handler that receives this activity as an argument.
				wakeupCallPresenter.onClickDone(this);

				break;

			case R.id.activity_wakeup_call_btn_modify:

				wakeupCallPresenter.onClickModify();

				break;

			case R.id.activity_wakeup_call_ll_wakeup:

				wakeupCallPresenter.onClickWakeup();

				break;

			case R.id.activity_wakeup_call_tv_drop:

				wakeupCallPresenter.onClickDroppingPoint();

				break;

			default:

				break;
		}

	}

	@Override
	public void setBackEnabled(boolean enabled) {
		ibtnBack.setEnabled(enabled);
		int alpha;
		// A disabled button is dimmed to alpha 155 out of 255, about 61 percent opacity, and an
		// enabled button is fully opaque. setDoneEnabled uses the same values.
		if (enabled) {
			alpha = 255;
		} else {
			alpha = 155;
		}
		ibtnBack.setImageAlpha(alpha);
	}

	@Override
	public void setDoneEnabled(boolean enabled) {
		ibtnDone.setEnabled(enabled);
		int alpha;
		if (enabled) {
			alpha = 255;
		} else {
			alpha = 155;
		}
		ibtnDone.setImageAlpha(alpha);
	}

	@Override
	public void setWakeup(String wakeup) {
		tvWakeUp.setText(wakeup);
	}

	@Override
	public void setDropPoint(String dropPoint) {

		tvDropPoint.setText(dropPoint);

	}

	@Override
	public void showWalkupCall() {
		// Hides the modify panel and shows the wake-up layout in its place.
		modifyView.setVisibility(View.GONE);
		wakeupView.setVisibility(View.VISIBLE);
	}

	@Override
	public void goBack() {
		// RESULT_OK is set before going back so the caller receives it.
		setResult(RESULT_OK);
		onBackPressed();
	}

	@Override
	public void setWakeupText(String diff) {

		// The distance view is looked up on each call instead of being kept in a field.
		TextView tvKm = (TextView) findViewById(R.id.activity_wakeup_call_tv_km);

		// diff is placed into the HTML unescaped, between bold tags and a font color, inside a
		// fixed sentence about the destination.
		Spanned spanned = Html.fromHtml("You have an Wakeup Call alert before " + "<font color=#EA7730><b>" + diff
				+ "</b></font> from your destination");

		tvKm.setText(spanned);
	}

}
