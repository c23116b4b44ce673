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
import android.webkit.WebSettings;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.presenter.TaxiWebPagePresenter;
import com.hm.ticketgoose.presenter.ipresenter.ITaxiWebPagePresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.ITaxiWebPageView;

import java.util.Observable;
import java.util.Observer;

/**
 * TaxiWebPageFragment is the Fragment for showing the webview of the taxi service.
 * This page view is updated based upon callback from the presenter layer.
 * this fragment implements the ITaxiWebPageView which is view interface that abstracts all view operations.
 */
public class TaxiWebPageFragment extends IFragment implements ITaxiWebPageView, Observer {

    private ITaxiWebPagePresenter iTaxiWebPagePresenter;
    private View rootView;
    private WebView taxiView;
    private TextView tvError;

    /**
     * creates a new instance of the TaxiWebPageFragment
     *
     * @param url - String, carries the URL of the WebPage to be opened in TaxiWebPageFragment
     * @return TaxiWebPageFragment
     */
    public static TaxiWebPageFragment newInstances(String url) {
        // The URL is stored under the key "Taxi". Anything reading it back must use the same key.
        TaxiWebPageFragment taxiWebPageFragment = new TaxiWebPageFragment();
        Bundle args = new Bundle();
        args.putString("Taxi", url);
        taxiWebPageFragment.setArguments(args);
        return taxiWebPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_taxi, null);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();

    }

    /**
     * private initializer
     */
    private void init() {

        //find view by ids
        taxiView = (WebView)rootView.findViewById(R.id.webView_load);
        tvError = (TextView) rootView.findViewById(android.R.id.empty);

        //set taxiheb client
        taxiView.setWebViewClient(new TaxiWebClient());

        //set taxi chrome client
        taxiView.setWebChromeClient(new WebChromeClient());
        // The WebView must hold focus for the key listener below to receive key events.
        taxiView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);

        taxiView.getSettings().setJavaScriptEnabled(true);
        // Passing true also deletes disk-cached files, so each creation starts without cached
        // pages.
        taxiView.clearCache(true);
        taxiView.clearHistory();
        // Pages receive this fixed mobile Safari user agent instead of the WebView default.
        taxiView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en)" +
                " AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        taxiView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        taxiView.getSettings().setAllowFileAccess(true);
        taxiView.getSettings().setDomStorageEnabled(true);

        // This runs for every key, not only back. The start page URL is getWebViewUrl(TAXI_URL) +
        // "?authToken=" + token; for example, base B and token T give "B?authToken=T", compared
        // ignoring case. On that page a back release wipes cache, history and cookies and returns
        // false, so the event goes on to the activity. On other pages a back release steps back in
        // the web history and consumes the event. With no history, the event also falls through.
        taxiView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                TicketGoose ticketGoose = TicketGoose.getTicketGoose();

                if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)
                        && taxiView.getUrl()!=null && taxiView.getUrl().
                        equalsIgnoreCase(Url.getFactory().getWebViewUrl(UrlId.TAXI_URL) + "?authToken=" + ticketGoose.getAuthToken())) {

                    taxiView.clearCache(true);
                    taxiView.clearHistory();
                    Utils.clearCookies(getActivity());
                    return false;
                }
                else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {

                    if (taxiView.canGoBack() == true) {

                        taxiView.goBack();
                        return true;

                    }
                }

                return false;
            }
        });
        //for android version LOLLIPOP and above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            taxiView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        taxiView.requestFocus();
        iTaxiWebPagePresenter = new TaxiWebPagePresenter(this);
        // This is called only after the clients and settings above are set, so the first load
        // already uses them.
        iTaxiWebPagePresenter.onCreateHotelPage(taxiView);
    }

    @Override
    public void loadUrl(String url) {
        taxiView.loadUrl(url);
    }

    /**
     * shows or hides webView based upon the visibility argument
     *
     * @param isVisible - a boolean variable representing webView Visibility.
     */
    @Override
    public void showWebViewOrNot(boolean isVisible) {
        if (isVisible) {
            taxiView.setVisibility(View.VISIBLE);
        } else {
            taxiView.setVisibility(View.GONE);

        }
    }

    /**
     * shows or hides Please Wait Text based upon the visibility argument
     *
     * @param isVisible - a boolean variable representing Please Wait Text Visibility.
     */
    @Override
    public void showPlsWaitTextOrNot(boolean isVisible) {
        if (isVisible) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);

        }
    }

    /**
     * handles the click event; nothing to do here.
     *
     * @param v - View , represents the view that is clicked.
     */
    @Override
    public void onSingleClick(View v) {
    }

    /**
     * Observer callback; clears the web view state and reloads the taxi page
     * when the taxi tab is the current one.
     *
     * @param observable - Observable, Object of observable where the callback is coming from.
     * @param data       - Object , The actual data that has been updated.
     */
    @Override
    public void update(Observable observable, Object data) {

        // State is wiped on every notification, whatever the current tab is.
        taxiView.clearCache(true);
        taxiView.clearHistory();
        Utils.clearCookies(getActivity());

        TicketGoose ticketGoose = TicketGoose.getTicketGoose();
        // If ticketGoose is null, nothing is reloaded. If the view is already on the start URL for
        // the current token, the page is only reloaded. Otherwise the presenter loads it afresh.
        if(ticketGoose!=null&&ticketGoose.getCurrentTab()==1){
            if(taxiView.getUrl()!=null && taxiView.getUrl().equalsIgnoreCase(Url.getFactory().getWebViewUrl(UrlId.TAXI_URL) + "?authToken=" + ticketGoose.getAuthToken())){
                taxiView.reload();
            }else{
                iTaxiWebPagePresenter.onCreateHotelPage(taxiView);
            }
        }


    }

    /**
     * WebViewClient for handling events and states of webView for Taxi booking.
     */
    public class TaxiWebClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than continuing.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //delegate to presenter
            iTaxiWebPagePresenter.onPageStarted(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //fit page to the screen width
            taxiView.getSettings().setJavaScriptEnabled(true);
            taxiView.getSettings().setLoadWithOverviewMode(true);
            taxiView.getSettings().setUseWideViewPort(true);

            // The load is done here and true is returned, so every followed link stays inside this
            // WebView with the settings above reapplied.
            taxiView.loadUrl(url);
            Logger.logDebug("WebView", "shouldOverrideUrlLoading loading URL: " + url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            iTaxiWebPagePresenter.onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView wView, int errorCode, String description, String failingUrl) {
            Logger.logDebug("HotelWebClient", "Start loading URL: ");
            String html = "<html>OMG! SOMETHING WENT WRONG!</html>";
            wView.loadData(html, "", "");
        }
    }
    public class TaxiWebChromeClient extends WebChromeClient {

        Context context;

        public TaxiWebChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            Logger.logInfo("WebView", message);
            result.confirm();
            return true;
        }
    }
}
