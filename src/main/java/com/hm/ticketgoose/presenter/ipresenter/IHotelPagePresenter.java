package com.hm.ticketgoose.presenter.ipresenter;

import android.webkit.WebView;

/**
 * Declares creation from a WebView, then page-start, progress and page-finish callbacks.
 */
public interface IHotelPagePresenter {

    void onCreateHotelPage(WebView webView);


    void onPageStarted(String url);


    void onProgressChanged(int newProgress);


    void onPageFinished(String url);

}
