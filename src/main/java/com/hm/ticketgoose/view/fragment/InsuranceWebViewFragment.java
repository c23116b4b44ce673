/*
 * Shows the insurance payment page in a WebView owned by a child DortarixBrowserFragment.
 * onActivityCreated puts that browser fragment into its container, and init then takes its
 * WebView, installs a client that forwards page start and finish to the presenter, enables scripts
 * and storage, and creates the presenter with the fragment arguments. init reads the browser
 * fragment field, so it needs onActivityCreated to have run first. The presenter drives the screen
 * through loadUrl, setHeader and navigateToMenu.
 */
package com.hm.ticketgoose.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.InsuranceWebViewPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IInsuranceWebViewPresenter;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.InsuranceWebView;

import in.dortarix.godel.b.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * Fragment implementing {@link InsuranceWebView}, used for showing the
 * insurance payment page in a WebView
 */

public class InsuranceWebViewFragment extends IFragment implements
		View.OnClickListener, InsuranceWebView {

	/**
	 * the payment url view
	 */
	private WebView wvWebview;

	/**
	 * IInsuranceWebViewPresenter, for call the pre defined methods
	 */
	private IInsuranceWebViewPresenter insuranceWebViewPresenter;

	/**
	 * inflate the view of the fragment
	 */
	private View rootView;

	/**
	 * Payment browser fragment hosting the WebView
	 */
	private DortarixBrowserFragment dortarixBrowserFragment = null;

	/**
	 * Inflating The Insurance WebView Properties
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_insurancewebview, null);
		return rootView;
	}

	/**
	 * Attach the payment browser fragment to its container
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Kept in a field so init can later fetch its WebView. commit is asynchronous, so the
		// child's view exists only once the transaction has run.
		dortarixBrowserFragment = new DortarixBrowserFragment();
		FragmentManager fm = getChildFragmentManager();
		fm.beginTransaction()
				.replace(R.id.insurance_payment_container, dortarixBrowserFragment)
				.commit();
	}

	/**
	 * Inflate the Insurance view at the time of fragment initated
	 */
	public void init() {
		rootView.findViewById(R.id.insurance_webview_ibtn_back)
				.setOnClickListener(this);
		wvWebview = dortarixBrowserFragment.getWebView();
		// The overrides call super for page start and finish, so the browser client's own handling
		// runs before the presenter is notified.
		wvWebview.setWebViewClient(new DortarixWebViewClient(wvWebview,
				dortarixBrowserFragment) {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler sslErrorHandler, SslError sslError) {
				// A failed certificate cancels the load instead of proceeding.
				sslErrorHandler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				insuranceWebViewPresenter.onPageStarted(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				insuranceWebViewPresenter.onPageFinished(url);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode,
					String description, String failingUrl) {
				// Only logs: no error page is loaded and super is not called.
				Logger.logDebug(
						"Insurance Payment Gateway onReceivedError",
						"Start loading URL: ");
			}

		});
 		wvWebview.getSettings().setJavaScriptEnabled(true);
		wvWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wvWebview.getSettings().setAllowFileAccess(true);
		wvWebview.getSettings().setDomStorageEnabled(true);
		wvWebview.requestFocus();

		// Created after the WebView is configured, so any load the presenter starts uses the
		// settings above.
		insuranceWebViewPresenter = new InsuranceWebViewPresenter(this);
		insuranceWebViewPresenter.onCreateInsuranceWebview(getArguments());
	}

	/**
	 * load the Insurance WebView
	 */
	@Override
	public void loadUrl(String url) {
		wvWebview.loadUrl(url);
	}

	@Override
	public void onSingleClick(View v) {

		if (v.getId() == R.id.insurance_webview_ibtn_back) {
			// The header back button uses the activity's normal back handling.
			getActivity().onBackPressed();
		}
	}

	/**
	 * go to the main menu of the Insurance webview
	 */
	@Override
	public void navigateToMenu(Bundle bundle) {
		Intent intent = new Intent(getActivity(), BookMenuSlidingActivity.class);
		intent.putExtras(bundle);
		// CLEAR_TOP removes any activities above an existing menu activity in the task, so the
		// user returns to it with the bundle's extras.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void setHeader(String header) {
		((TextView) rootView.findViewById(R.id.insurance_webview_heading))
				.setText(header);
	}

}
