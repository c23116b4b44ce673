package com.hm.ticketgoose.presenter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hm.support.Logger;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.presenter.ipresenter.IHotelPagePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IHotelPageView;

/**
 * This class Presenter for HotelPageActivity.
 * 
 */
public class HotelPagePresenter implements IHotelPagePresenter {
	/**
	 * <code>iHotelPageView</code> is an instance of IHotelPageView.
	 * <code>hotelView</code> is an instance of WebView.
	 */
	private IHotelPageView iHotelPageView;
	private WebView hotelView;

	/**
	 * The Constructor for class HotelPagePresenter.
	 * 
	 * @param iHotelPageView
	 *            views the HotelPageActivity
	 */
	public HotelPagePresenter(IHotelPageView iHotelPageView) {
		this.iHotelPageView = iHotelPageView;
	}

	/**
	 * onCreateHotelPage method loads requested page in web view if
	 * network is up. If not message will be shown to user saying Network
	 * Error as well as a Progressive text will be updated.
	 * 
	 * @param hotelView
	 *            , an instance of WebView.
	 * @see Utils#checkConnection(ConnectivityManager)
	 */
	@Override
	public void onCreateHotelPage(WebView hotelView) {
		// The WebView is kept even when offline, so it is set before the connection check.
		this.hotelView = hotelView;
		if (Utils.checkConnection(iHotelPageView.getConnectivityManager())) {
			iHotelPageView.showWebViewOrNot(true);
			iHotelPageView.showPlsWaitTextOrNot(false);
			TicketGoose ticketGoose = TicketGoose.getTicketGoose();
			String authToken = ticketGoose.getAuthToken();
			// The token is appended to the hotel base URL exactly as it is, so "?authToken="
			// always begins the query string.
			String url = Url.getFactory()
					.getWebViewUrl(UrlId.HOTEL_URL)
					+ "?authToken=" + authToken;
			iHotelPageView.loadUrl(url);
		} else {
			// When offline, nothing is loaded. The web view is hidden and the please-wait text is
			// shown with the message.
			iHotelPageView.showWebViewOrNot(false);
			iHotelPageView.showPlsWaitTextOrNot(true);
			iHotelPageView.showMessage("Network Error");
			}
	}

	/**
	 * 
	 * This method show progress bar on web page start
	 * 
	 * @param url
	 */
	@Override
	public void onPageStarted(String url) {
		if (url != null) {
			// URLs under the hotel base plus "search/?" leave the progress bar as it is, e.g. base
			// + "search/?city=x". Every other URL shows it.
			String hotelHost = Url.getFactory().getWebViewUrl(UrlId.HOTEL_URL)+"search/?";
			if (!url.contains(hotelHost)) {
				iHotelPageView.showProgressbar();
			}
		}
		// the auth token is masked so it does not end up in the log
		Logger.logDebug("WebView", "Start loading URL: "
				+ (url == null ? null : url.replaceAll("authToken=[^&#]*", "authToken=***")));

	}

	/**
	 * 
	 * This method is used to cancel the progress bar
	 * 
	 * @param url
	 */
	@Override
	public void onPageFinished(String url){
		if (url != null) {
			String hotelHost = Url.getFactory().getWebViewUrl(UrlId.HOTEL_URL)+"search/?";
		
			// This must match the test in onPageStarted so that every bar shown there is dismissed
			// here.
			if (!url.contains(hotelHost)) {
				iHotelPageView.dismissProgessbar();
			}
		}
		// the auth token is masked so it does not end up in the log
		Logger.logDebug("WebView", "Finish loading URL: "
				+ (url == null ? null : url.replaceAll("authToken=[^&#]*", "authToken=***")));
	}

	@Override
	public void onProgressChanged(int newProgress) {

	}

	/**
	 * HotelWebClient prevent the user from redirecting to another page. It keep
	 * the user in the same page to stay in the currently active application.
	 */
	public class HotelWebClient extends WebViewClient {
		/**
		 * Cancelling means a page with any certificate error is never loaded.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// If any certificate issues, cancels SSL connection
			handler.cancel();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Unlike the presenter's onPageStarted, this shows the bar for every page, search URLs
			// included.
			iHotelPageView.showProgressbar();
		}

		/**
		 * Prevents the user from redirecting to other pages.
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading
		 *      (android.webkit.WebView, java.lang.String)
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The URL is loaded in this same view and true is returned, so links never leave this
			// WebView for another app.
			view.loadUrl(url);
			return true;
		}

		/**
		 * Dismisses the ProgressDialog after the page has been fully loaded.
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
		 *      java.lang.String)
		 */

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			iHotelPageView.dismissProgessbar();
		}
	}

}
