/*
 * Shows a web page inside the fragment with a progress bar, an error text, an info text and a
 * heading, all switched on and off by a TGWebViewPresenter through the TGWebView methods here.
 * init runs from onActivityCreated after onCreateView has inflated rootView. It wires the buttons
 * and WebView clients, finds the views, then hands the arguments bundle to the presenter, which
 * decides what to load and show. Page progress flows from the WebChromeClient to the presenter,
 * while the menu and back buttons go straight to the host activity through OnTGWebViewListener.
 */
package com.hm.ticketgoose.view.fragment;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.TGWebViewPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ITGWebViewPresenter;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.TGWebView;

/**
 * This is the web fragment.
 * <p/>
 * This fragment shows a webview of a url specified from the arguments bundle.
 * <p/>
 * View events are delegated to the presenter and the listener.
 */
public class TGWebViewFragment extends IFragment implements View.OnClickListener, TGWebView {

    /*
     * Views via findviewbyid.
     */
    private WebView wvWebview;
    /**
     * These fields stay null until init runs, so every view method below assumes onActivityCreated
     * has completed.
     */
    private ProgressBar pbLoading;
    private TextView tvError, info;
    private View rootView;

    /**
     * presenter instance.
     */
    private ITGWebViewPresenter tgWebViewPresenter;

    /**
     * instance for webview click actions.
     */
    private OnTGWebViewListener tgWebViewListener;

    /**
     * Attaching the fragment to the container of managing activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //check if activity implements this listener
        try {
            // Attaching fails with a ClassCastException unless the host activity implements
            // OnTGWebViewListener, which the menu and back buttons call.
            tgWebViewListener = (OnTGWebViewListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnTGWebViewListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        //inflate layout
        rootView = inflater.inflate(R.layout.activity_webview, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * initializing views, listeners and events.
     */
    private void init() {

        //first time initialize
        rootView.findViewById(R.id.activity_webview_ibtn_menu).setOnClickListener(this);
        rootView.findViewById(R.id.activity_webview_ibtn_back).setOnClickListener(this);
        wvWebview = (WebView) rootView.findViewById(R.id.activity_webview_wv);
        // The chrome client uses tgWebViewPresenter, which is assigned only at the end of init;
        // this fragment starts loading only through loadUrl below.
        wvWebview.setWebChromeClient(new WebChromeClient(){

            // Each progress value the WebView reports, from 0 to 100, goes to the presenter.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                //delegate to presenter
                tgWebViewPresenter.onProgressChanged(newProgress);
            }
        });
        wvWebview.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL certificate error the load is cancelled rather than allowed to
                // proceed.
                handler.cancel();

            }
        });
        pbLoading = (ProgressBar) rootView.findViewById(R.id.activity_webview_pb_load);
        tvError = (TextView) rootView.findViewById(android.R.id.empty);
        info = (TextView)rootView.findViewById(R.id.web_text);
        //initialize presenter
        tgWebViewPresenter = new TGWebViewPresenter(this);
        // The presenter reads the arguments here, so everything it needs must already be in the
        // bundle set before the fragment is added.
        tgWebViewPresenter.onCreateTgWebView(getArguments());

    }

    /**
     * implementing webview actions interface.
     */
    @Override
    public void showMessage(String msg) {
        tvError.setText(msg);
    }

    @Override
    public boolean showProgressbar() {
        pbLoading.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void updateProgress(int progress) {
        pbLoading.setProgress(progress);
    }

    @Override
    public boolean dismissProgessbar() {
        // Like showProgressbar, this always returns true; GONE also frees the bar's layout space.
        pbLoading.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void showErrorView() {
        // Only visibility changes here; the text itself comes from showMessage.
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        tvError.setVisibility(View.GONE);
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
    public void loadUrl(String customUrl) {
        wvWebview.loadUrl(customUrl);
    }

    @Override
    public void setHeading(String msg) {
        ((TextView)rootView.findViewById(R.id.activity_webview_tv_heading)).setText(msg);
    }

    @Override
    public void showBack() {
        // Swaps the menu button for the back button; nothing here switches them back, so once this
        // is called the back button stays for the life of this view.
        rootView.findViewById(R.id.activity_webview_ibtn_menu).setVisibility(View.GONE);
        rootView.findViewById(R.id.activity_webview_ibtn_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void setInfo(String text) {
        info.setText(text);
    }

    @Override
    public void showText() {
        info.setVisibility(View.VISIBLE);
    }

    /**
     * hide the info text.
     */
    @Override
    public void hideText() {
        info.setVisibility(View.GONE);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            // Neither button is handled here: each click goes to the host activity, and ids other
            // than these two are ignored.
            case R.id.activity_webview_ibtn_back:

                //delegate to the listener
                tgWebViewListener.onClickBack();
                break;

            case R.id.activity_webview_ibtn_menu: {

                //delegate to the listener
                tgWebViewListener.onClickMenu();
                break;
            }
        }
    }


    /**
     * listener contract for web view fragment.
     */
    public interface OnTGWebViewListener {
        /**
         * Implemented by the host activity and required by onAttach; each method fires from the
         * matching header button.
         */
        public void onClickMenu();
        public void onClickBack();
    }

}
