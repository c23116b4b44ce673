/*
 * Drives a web-content screen from its launch Bundle: onCreateTgWebView chooses between static
 * info text, a loaded URL, or an offline error view, and onProgressChanged passes page-load
 * progress to the view until the bar is dismissed.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.presenter.ipresenter.ITGWebViewPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.TGWebView;

public class TGWebViewPresenter implements Constants, ITGWebViewPresenter {

	private TGWebView tgWebView;

	public TGWebViewPresenter(TGWebView tgWebView) {
		this.tgWebView = tgWebView;
	}

	@Override
	public void onCreateTgWebView(Bundle webViewBundle) {
		// Only the presence of the key matters for showing the back control; its value is never
		// read.
		if (webViewBundle.containsKey("tgWebViewFromMenu")) {
			tgWebView.showBack();
		}
		String heading = webViewBundle.getString("webviewHeading");
		tgWebView.setHeading(heading);
		if (Utils.checkConnection(tgWebView.getConnectivityManager())) {
			// An "info" entry takes priority over "webviewUrl", so a Bundle carrying both shows
			// the text and never loads the URL.
			if (webViewBundle.containsKey("info")) {
				tgWebView.showText();
				String info = webViewBundle.getString("info");
				tgWebView.setInfo(info);
			} else {
				tgWebView.showProgressbar();
				tgWebView.showWebView();
				tgWebView.hideText();
				String url = webViewBundle.getString("webviewUrl");
				tgWebView.loadUrl(url);
			}
		} else {
			tgWebView.hideWebView();
			tgWebView.hideText();
			tgWebView.showErrorView();
			tgWebView.showMessage("No network connection found");
		}
	}

	private static final int MAX_PROGRESS = 100;

	@Override
	public void onProgressChanged(int newProgress) {
		tgWebView.updateProgress(newProgress);
		if (MAX_PROGRESS == newProgress) {
			tgWebView.dismissProgessbar();
		}
	}

}
