/*
 * Loads the taxi booking page once a connection is confirmed, adding the session auth token as a
 * query parameter, and shows the progress bar while pages load. The nested TaxiWebClient handles
 * link navigation, certificate errors and load errors inside the WebView. The presenter's own
 * onPageStarted and onPageFinished serve callers that forward those events to it.
 */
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
import com.hm.ticketgoose.presenter.ipresenter.ITaxiWebPagePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.ITaxiWebPageView;

public class TaxiWebPagePresenter implements ITaxiWebPagePresenter {

	private ITaxiWebPageView iTaxiWebPageView;
	private WebView taxiView;

	public TaxiWebPagePresenter(ITaxiWebPageView iTaxiWebPageView) {
		this.iTaxiWebPageView = iTaxiWebPageView;
	}

	@Override
	public void onCreateHotelPage(WebView hotelWebView) {
		this.taxiView = hotelWebView;
		if (Utils.checkConnection(iTaxiWebPageView.getConnectivityManager())) {
			iTaxiWebPageView.showWebViewOrNot(true);
			iTaxiWebPageView.showPlsWaitTextOrNot(false);
			String authToken = TicketGoose.getTicketGoose().getAuthToken();
			// For example, a token "abc" yields the TAXI_URL base followed by "?authToken=abc";
			// the token is concatenated without any encoding.
			String taxiUrl = Url.getFactory().getWebViewUrl(UrlId.TAXI_URL) + "?authToken="
					+ authToken;
			iTaxiWebPageView.loadUrl(taxiUrl);
		} else {
			iTaxiWebPageView.showWebViewOrNot(false);
			iTaxiWebPageView.showPlsWaitTextOrNot(true);
			iTaxiWebPageView.showMessage("Network Error");
		}
	}

	public class TaxiWebClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops the load on any certificate error instead of proceeding with the
			// page.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL into the same view and returning true keeps every link inside this
			// WebView, and the progress bar shown here stays until onPageFinished dismisses it.
			iTaxiWebPageView.showProgressbar();
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			iTaxiWebPageView.dismissProgessbar();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger.logDebug("HotelWebClient", "Start loading URL: ");
			// Replaces the failed page with an inline HTML message so the view does not keep
			// showing the failed content.
			view.loadData("<html>OMG! SOMETHING WENT WRONG!</html>", "", "");
		}
	}

	@Override
	public void onPageStarted(String url) {
		iTaxiWebPageView.showProgressbar();
		Logger.logDebug("WebView", "Start loading URL: " + url);
	}

	@Override
	public void onProgressChanged(int newProgress) {
		
	}

	@Override
	public void onPageFinished(String url) {
		iTaxiWebPageView.dismissProgessbar();
		Logger.logDebug("WebView", "Finish loading URL: " + url);
	}

	@Override
	public void onClickBack() {
	
	}

}
