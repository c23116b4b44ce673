package com.hm.ticketgoose.presenter.ipresenter;

import android.webkit.WebView;

/**
 * Declares creation from a WebView named onCreateHotelPage, page and progress callbacks, and a
 * back action.
 */
public interface ITaxiWebPagePresenter {

    void onCreateHotelPage(WebView wvTgWebview);

    void onPageStarted(String url);


    void onProgressChanged(int progress);


    void onPageFinished(String url);

    void onClickBack();
}
