/*
 * Drives a single web page screen. It sets the heading and loads the URL from the Bundle when a
 * network connection exists, and shows the no-network text otherwise. The page start and finish
 * callbacks show and dismiss the progress bar and log each URL.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;
import android.webkit.WebView;

import com.hm.support.Logger;
import com.hm.ticketgoose.presenter.ipresenter.IWebPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IWebView;

public class WebPresenter implements IWebPresenter
{
    private WebView webView;
    private IWebView iWebView;

    public WebPresenter(IWebView iWebView) {
        this.iWebView = iWebView;
    }

    @Override
    public void onPageStarted(String url)
    {
        iWebView.showProgressbar();
        Logger.logDebug("WebView","Start loading URL: " + url);
    }

    @Override
    public void onPageFinished(String url) {
        iWebView.dismissProgessbar();
        Logger.logDebug("WebView","Finish loading URL: " + url);
    }

    @Override
    public void onProgressChanged(int progress){

    }
    @Override
    public void onCreateHotelPage(WebView w, Bundle bundle) {

        webView =w;

        String heading = bundle.getString("webviewHeading");
        // A missing heading is shown as an empty string.
        if(heading !=null){
            iWebView.setHeading(heading);
        }else{
            iWebView.setHeading("");
        }

        if(Utils.checkConnection(iWebView.getConnectivityManager())){

            iWebView.showWebView();
            iWebView.hideNoNetText();
            String url = bundle.getString("webviewUrl");
            // A missing URL hides the web view and shows the no-network text, but without the
            // "Network Error" message that a lost connection shows.
            if (url!= null) {
                iWebView.loadUrl(url);
            }
            else
            {
                iWebView.hideWebView();
                iWebView.showNoNetText();
            }
        }else{
            iWebView.hideWebView();
            iWebView.showNoNetText();
            iWebView.showMessage("Network Error");
        }
    }
}
