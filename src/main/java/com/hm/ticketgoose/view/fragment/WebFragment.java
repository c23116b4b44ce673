/*
 * Hosts a WebView page with a heading, a menu button and a back button, and lets WebPresenter
 * decide what to load. init configures the WebView, with JavaScript, DOM storage and file access
 * enabled, and then hands it to the presenter together with the fragment arguments. The presenter
 * drives the screen back through loadUrl, the show/hide methods and setHeading, and receives page
 * start and finish events from WebClient. The host activity must implement OnWebViewListener to
 * handle the two buttons.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.WebPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IWebPresenter;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IWebView;

public class WebFragment extends IFragment  implements IWebView {
	private View rootView;
	private OnWebViewListener tgWebViewListener;

	private WebView wvWebview;
	private TextView tvEmptyView ,webview_tv_heading;
	private IWebPresenter iWebPresenter;
	public interface OnWebViewListener {
		void onClickMenu();
		void onClickBack();
	}

	@Override
	public void onSingleClick(View view) {

		switch (view.getId()) {
		case R.id.webview_ibtn_menu:
			tgWebViewListener.onClickMenu();
			break;
		case R.id.webview_ibtn_back:
			tgWebViewListener.onClickBack();
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			tgWebViewListener = (OnWebViewListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnTGWebViewListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root parameters are not resolved against the
		// container.
		rootView =inflater.inflate(R.layout.fragment_web_view, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}


	private void init()  {

		rootView.findViewById(R.id.webview_ibtn_menu).setOnClickListener(this);
		rootView.findViewById(R.id.webview_ibtn_back).setOnClickListener(this);

		tvEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
		webview_tv_heading =(TextView)rootView.findViewById(R.id.webview_tv_heading);
		wvWebview = (WebView) rootView.findViewById(R.id.webview_wv);
		wvWebview.setWebViewClient(new WebClient());
		wvWebview.setWebChromeClient(new WebChromeClient());
		wvWebview.setHorizontalScrollBarEnabled(false);
		wvWebview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		wvWebview.getSettings().setLightTouchEnabled(true);
		wvWebview.getSettings().setJavaScriptEnabled(true);
		wvWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wvWebview.getSettings().setAllowFileAccess(true);
		wvWebview.getSettings().setDomStorageEnabled(true);

		wvWebview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On key release with page history, the key steps back inside the page and is
				// consumed. Otherwise it returns false, so the back key falls through to normal
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == MotionEvent.ACTION_UP && wvWebview.canGoBack()) {
					wvWebview.goBack();
					return true;
				}
				return false;
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed content mode exists only from Lollipop on. Compatibility mode lets a secure
			// page load some insecure resources.
			wvWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		wvWebview.requestFocus();
		// The presenter is assigned only here, at the end of init, and WebClient's page callbacks
		// call it. Page loading should therefore begin from the presenter or later.
		iWebPresenter=new WebPresenter(this);
		iWebPresenter.onCreateHotelPage(wvWebview, getArguments());

	}

	@Override
	public void loadUrl(String URL) {

		wvWebview.loadUrl(URL);
	}

	@Override
	public void showWebView() {
		wvWebview.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideWebView() {
		wvWebview.setVisibility(View.GONE);
	}

	@Override
	public void hideNoNetText() {
		tvEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void showNoNetText() {
		tvEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setHeading(String heading) {
		webview_tv_heading.setText(heading);

	}

	public class WebClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load of that page, with no option to proceed.
            handler.cancel();
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			iWebPresenter.onPageStarted(url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView with these settings reapplied. Returning
			// true tells the WebView that the load has been handled here.
			view.getSettings().setJavaScriptEnabled(true);
			view.getSettings().setLoadWithOverviewMode(true);
			view.getSettings().setUseWideViewPort(true);
			view.loadUrl(url);
			Logger.logDebug("WebView", "shouldOverrideUrlLoading loading URL: " + url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			iWebPresenter.onPageFinished(url);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger.logDebug("HotelWebClient", "Start loading URL: ");
			// Any load error replaces the page with this fixed HTML message. Empty MIME type and
			// encoding strings are passed as they are.
			String summary = "<html>OMG! SOMETHING WENT WRONG!</html>";
			view.loadData(summary, "", "");
		}
	}
}
