/*
 * Drives an insurance web page: it loads the insurance URL, mirrors page progress into the view's
 * progress bar, and when a finished page reports a successful booking it reads the transaction id
 * from that URL and requests the insurance details. Fetched details are wrapped as JSON and passed
 * to the tracking library. The bar is shown on each page start, and the branches of onPageFinished
 * and of the details callbacks end by dismissing it, either directly or once the request
 * completes.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;

import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.model.LifeInsuranceModel;
import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.BaseInsuranceDetailsResponse;
import com.hm.ticketgoose.model.dto.response_dto.InsuranceDetailsResponse;
import com.hm.ticketgoose.model.webservice.CustomException;
import com.hm.ticketgoose.presenter.ipresenter.IInsuranceWebViewPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.InsuranceWebView;

import in.netcore.smartechfcm.LifecycleTracker;

import java.util.List;

import org.json.JSONObject;

/**
 * This class Presenter for InsuranceWebViewActivity.
 * 
 *
 */
public class InsuranceWebViewPresenter implements Constants,
        IInsuranceWebViewPresenter {
    /**
     * <code>MAX_PROGRESS</code> is a final constant to show maximum progress
     * for progress bar</br> <code>PAYMENT_SUCCESS</code> is a final String
     * constant holds success payment response</br>
     * <code>PAYMENT_FAILURE</code> is a final String constant holds failure
     * payment response</br> <code>insuranceWebView</code> is an instance of
     * InsuranceWebView</br> <code>pnrNumber</code> is an instance of String to
     * store the pnr number of the ticket</br> <code>cabAction</code> is an
     * instance of String
     */
    private static final int MAX_PROGRESS = 100;
    private static final String PAYMENT_SUCCESS = "success";
    private static final String PAYMENT_FAILURE = "cancel";
    private InsuranceWebView insuranceWebView;
    private String pnrNumber;
    private String cabAction;

    /**
     * The Constructor for class InsuranceWebViewPresenter
     * 
     * @param insuranceWebView
     *            view implementation of InsuranceWebView
     */
    public InsuranceWebViewPresenter(InsuranceWebView insuranceWebView) {
        this.insuranceWebView = insuranceWebView;
    }

    /**
     * onCreateInsuranceWebview method loads the insurance url in webview
     * 
     * @param bundle
     *            contains data required for initialization
     */
    @Override
    public void onCreateInsuranceWebview(final Bundle bundle) {
        // The bundle is not read; the page is chosen only by the INSURANCE URL id.
        String url = Url.getFactory().getWebViewUrl(
                UrlId.INSURANCE);
        insuranceWebView.loadUrl(url);
    }

    /**
     * onProgressChanged method updates progress bar in webview
     * 
     * @param newProgress
     *            the present progress
     */
    @Override
    public void onProgressChanged(int newProgress) {
        insuranceWebView.updateProgress(newProgress);
        // WebView progress runs from 0 to 100, so 100 means the page is fully loaded and the bar
        // can go; lower values only move it.
        if (MAX_PROGRESS == newProgress) {
            insuranceWebView.dismissProgessbar();
        }
    }

    @Override
    public void onPageStarted(String url) {
        insuranceWebView.showProgressbar();
    }

    @Override
    public void onPageFinished(String url) {
        // Only a booking-success return URL triggers the details lookup; any other page just hides
        // the progress bar.
        if (url.contains("insurance/book?status=true")) {
            try {
                // Example: for "...book?status=true&transactionId=T42&x=1" the substring is
                // "transactionId=T42&x=1", splitting on "=" gives "T42&x" at index 1, and cutting
                // at "&" leaves "T42". If "transactionId=" is absent, indexOf returns -1 and
                // substring throws, which the catch below turns into dismissing the bar.
                String transactionIdSubString = url.substring(
                        url.indexOf("transactionId="), url.length());
                String transactionId = "";
                if (transactionIdSubString != null
                        && transactionIdSubString.trim().length() > 0) {
                    if (transactionIdSubString.contains("=")) {
                        String transaction[] = transactionIdSubString
                                .split("=");
                        // For a URL ending in "transactionId=", split drops the trailing empty
                        // string, so index 1 throws and the catch dismisses the bar.
                        transactionId = transaction[1].split("&")[0];
                    }
                }
                if (transactionId != null && transactionId.trim().length() > 0) {
                    // The progress bar stays up here; the details callback dismisses it when the
                    // request finishes.
                    getInsuranceDetails(transactionId);
                } else {
                    insuranceWebView.dismissProgessbar();
                }
            } catch (Exception e) {
                insuranceWebView.dismissProgessbar();
            }
        } else {
            insuranceWebView.dismissProgessbar();
        }
    }

    /**
     * 
     * get insurance details
     */
    private void getInsuranceDetails(String transactionId) {
        // Without a connection no request is made and only the bar is dismissed.
        if (Utils.checkConnection(insuranceWebView.getConnectivityManager())) {
            LifeInsuranceModel lifeInsuranceModel = new LifeInsuranceModel(
                    new IAPIListener<BaseInsuranceDetailsResponse>() {
                        @Override
                        public void onSuccessfulAPI(
                                BaseInsuranceDetailsResponse result) {
                            List<InsuranceDetailsResponse> response = result
                                    .getInsuranceList();
                            if (response != null && response.size() > 0) {

                                // Builds {"payload": {"LifeInsuranceDetails": ...}}; a failure in
                                // either step is swallowed, so the bar is still dismissed
                                // afterwards.
                                JSONObject insurance = new JSONObject();
                                try {
                                    insurance.put("LifeInsuranceDetails",
                                            Utils.getLifeInsurance(response));
                                } catch (Exception e) {
                                }

                                try {
                                    JSONObject payload = new JSONObject();
                                    payload.put("payload", insurance);
                                    // The JSON goes out as a string under the event name
                                    // "LifeInsurance", together with the view's activity.
                                    LifecycleTracker.trackNotificationClick(
                                            insuranceWebView
                                                    .getActivity(),
                                            "LifeInsurance", payload.toString());
                                } catch (Exception e) {
                                }
                                insuranceWebView
                                        .dismissProgessbar();
                            } else {
                                insuranceWebView
                                        .dismissProgessbar();
                            }
                        }

                        @Override
                        public void onFailureAPI(CustomException exception) {

                            // A failed request shows nothing to the user; it only clears the bar.
                            insuranceWebView.dismissProgessbar();
                        }
                    });
            lifeInsuranceModel.getInsuranceDetails(transactionId);

        } else {
            insuranceWebView.dismissProgessbar();
        }

    }

    /**
     * navigateToMenu method navigates to menuActivity
     */
    private void navigateToMenu() {
        insuranceWebView.dismissProgessbar();
        // The bundle carries "cabbookingsuccess" set to 1 into the view's menu navigation, after
        // the bar is dismissed.
        Bundle bundle = new Bundle();
        bundle.putInt("cabbookingsuccess", 1);
        insuranceWebView.navigateToMenu(bundle);
    }
}
