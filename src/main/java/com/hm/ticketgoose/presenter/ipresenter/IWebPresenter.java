/*
 * Declares web page callbacks for page start, progress and finish, plus creation with the WebView
 * to load and saved state.
 */
package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;
import android.webkit.WebView;

public interface IWebPresenter {

    void onPageStarted(String url);

    void onProgressChanged(int newProgress);

    void onPageFinished(String url);

    void onCreateHotelPage(WebView loadHotelWebView, Bundle savedInstanceState);

}
