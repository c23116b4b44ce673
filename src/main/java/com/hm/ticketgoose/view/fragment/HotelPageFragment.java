/*
 * Shows hotel pages in a WebView and lets the hotel presenter decide what to load and which of the
 * page and the wait text to show. init configures the WebView, installs the page client and a
 * back-key handler, then creates the presenter and passes it the WebView through
 * onCreateHotelPage. Page start and finish events go from HotelWebClient to the presenter, which
 * calls back loadUrl, showWebViewOrNot and showPlsWaitTextOrNot. As an Observer, update wipes the
 * WebView's cache, history and cookies, then reloads or restarts the page only while tab index 2
 * is current.
 */
package com.hm.ticketgoose.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.presenter.HotelPagePresenter;
import com.hm.ticketgoose.presenter.ipresenter.IHotelPagePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IHotelPageView;

import java.util.Observable;
import java.util.Observer;

public class HotelPageFragment extends IFragment implements IHotelPageView,Observer {

	private IHotelPagePresenter iHotelPagePresenter;

	private WebView hotelView;

	private View rootView;

	private TextView tvError;

	/**
	 * Builds a new fragment on every call and stores the title in its arguments under the key
	 * "Hotel".
	 */
	public static HotelPageFragment newInstances(String title) {
		HotelPageFragment pageFragment = new HotelPageFragment();

		Bundle bundle = new Bundle();
		bundle.putString("Hotel", title);
		pageFragment.setArguments(bundle);
		return pageFragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_hotel, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * Runs from onActivityCreated because it needs rootView, which onCreateView inflates earlier.
	 */
	private void init() {
		hotelView = (WebView) rootView.findViewById(R.id.webView_load);
		tvError = (TextView) rootView.findViewById(android.R.id.empty);
		hotelView.setWebViewClient(new HotelWebClient());
		hotelView.setWebChromeClient(new WebChromeClient());
		hotelView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		hotelView.getSettings().setJavaScriptEnabled(true);
		// Clearing cache and history here means a newly created page cannot go back to pages from
		// an earlier session.
		hotelView.clearCache(true);
		hotelView.clearHistory();
		hotelView
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		hotelView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		hotelView.getSettings().setAllowFileAccess(true);
		hotelView.getSettings().setDomStorageEnabled(true);
		hotelView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				TicketGoose ticketGoose = TicketGoose.getTicketGoose();
				// Acts only when the back key is released. On the start URL, built as the hotel
				// URL plus "?authToken=" plus the current token and compared ignoring case, it
				// wipes cache, history and cookies and returns false, so the activity still
				// handles back. Otherwise, if the WebView has history, it goes back one page and
				// consumes the event.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP
						&& hotelView.getUrl() != null
						&& hotelView.getUrl().equalsIgnoreCase(
								Url.getFactory().getWebViewUrl(
										UrlId.HOTEL_URL)
										+ "?authToken="
										+ ticketGoose.getAuthToken())) {
					hotelView.clearCache(true);
					hotelView.clearHistory();
					Utils.clearCookies(getActivity());
				} else if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP
						&& hotelView.canGoBack()) {
					hotelView.goBack();
					return true;
				}
				return false;
			}
		});
		// setMixedContentMode exists only from API 21, so older devices keep their default
		// mixed-content behaviour.
		if (Build.VERSION.SDK_INT >= 21) {
			hotelView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		hotelView.requestFocus();
		// The presenter is created last, so the WebView it receives already has every setting
		// above.
		iHotelPagePresenter = new HotelPagePresenter(this);
		iHotelPagePresenter.onCreateHotelPage(hotelView);
	}

	/**
	 * Load hotel URL
	 * 
	 * @param url
	 */

	@Override
	public void loadUrl(String url) {
		hotelView.loadUrl(url);
	}

	/**
	 * Event perform while navigation
	 *
	 */
	@Override
	public void update(Observable arg0, Object arg1) {
		// State is wiped on every notification, even when the hotel tab is not current.
		hotelView.clearCache(true);
		hotelView.clearHistory();
		Utils.clearCookies(getActivity());
		TicketGoose ticketGoose = TicketGoose.getTicketGoose();
		// tab index 2 is the hotel tab
		if (ticketGoose != null
				&& ticketGoose.getCurrentTab() == 2) {
			// If the token has changed since the page loaded, the URL no longer matches, so the
			// presenter rebuilds the page instead of reloading the old one.
			if (hotelView.getUrl() != null
					&& hotelView.getUrl().equalsIgnoreCase(
                       Url.getFactory().getWebViewUrl(
							UrlId.HOTEL_URL)
							+ "?authToken="
							+ ticketGoose.getAuthToken()
							)) {
				hotelView.reload();
			}else {
				iHotelPagePresenter.onCreateHotelPage(hotelView);			
		}
	}}

	/**
	 * Make visibility to the webView .If webView is loaded.
	 *
	 */
	@Override
	public void showWebViewOrNot(boolean flag) {
		if (flag) {
			hotelView.setVisibility(View.VISIBLE);
		} else {
			hotelView.setVisibility(View.GONE);
		}
	}


	/**
	 * Make visibility to the textView(html code like Pls wait..) .
	 * Whenever check the visibility of webView
	 *
	 */
	@Override
	public void showPlsWaitTextOrNot(boolean flag) {
		// tvError is the layout's android.R.id.empty view, shown as the wait text while the page
		// is hidden.
		if (flag) {
			tvError.setVisibility(View.VISIBLE);
		} else {
			tvError.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSingleClick(View v) {

	}

	/**
	 * Logs each JavaScript alert and confirms it at once, so the page continues without showing a
	 * dialog.
	 */
	public class HotelWebChromeClient extends WebChromeClient {
		Context context;

		public HotelWebChromeClient(Context ctx) {
			this.context = ctx;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Logger.logInfo("WebView", message);
			result.confirm();
			return true;
		}
	}

	/**
	 * HotelWebClient class for make the WebView client
	 */

	public class HotelWebClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler sslErrorHandler, SslError sslError) {
			// Cancelling stops loading any page whose certificate fails, rather than proceeding.
			sslErrorHandler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			iHotelPagePresenter.onPageStarted(url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this WebView, and returning true stops the system from
			// handling it elsewhere. The overview-mode and wide-viewport settings are applied
			// before each such load.
			hotelView.getSettings().setJavaScriptEnabled(true);
			hotelView.getSettings().setLoadWithOverviewMode(true);
			hotelView.getSettings().setUseWideViewPort(true);
			hotelView.loadUrl(url);
			Logger.logDebug("WebView", "shouldOverrideUrlLoading loading URL: "
					+ url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			iHotelPagePresenter.onPageFinished(url);
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
				String description, String failingUrl) {
			Logger.logDebug("HotelWebClient", "Start loading URL: ");
			// Replaces the failed page with a fixed HTML message, so the user sees text instead of
			// the error page.
			webView.loadData("<html>OMG! SOMETHING WENT WRONG!</html>", "", "");
		}
	}
}
