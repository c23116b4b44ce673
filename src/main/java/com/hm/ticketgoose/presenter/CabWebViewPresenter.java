/*
 * Loads a cab booking or cancellation page in a web view and watches each finished page for the
 * payment result. onCreateCabWebview builds the URL from the intent extras. onPageStarted and
 * onProgressChanged drive the progress bar, and onPageFinished leads to navigateTocabMenu when a
 * successful payment return is seen.
 */
package com.hm.ticketgoose.presenter;

import android.os.Bundle;

import com.hm.support.Logger;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.Url;
import com.hm.ticketgoose.common.UrlId;
import com.hm.ticketgoose.presenter.ipresenter.ICabWebViewPresenter;
import com.hm.ticketgoose.view.iview.CabWebView;

public class CabWebViewPresenter implements Constants, ICabWebViewPresenter {
	private static final int MAX_PROGRESS = 100;
	private static final String PAYMENT_SUCCESS = "paymentreceiver";
	private static final String PAYMENT_FAILURE = "cancel";
	private String pnrNumber;
	private CabWebView cabWebView;
	private String cabAction;

	public CabWebViewPresenter(CabWebView cabWebView) {
        super();
        this.cabWebView = cabWebView;
    }

    @Override
    public void onCreateCabWebview(Bundle bundle) {
        pnrNumber = bundle.getString("pnrnumber");
        cabAction = bundle.getString("cabaction");
        final String url;
        // A "cancel" action in any letter case selects the cancel gateway; a null or any other
        // action selects the booking gateway. Both then append the transaction id and a device
        // parameter.
        if (null != cabAction && "CANCEL".equalsIgnoreCase(cabAction)) {
            url = Url.getFactory().getWebViewUrl(UrlId.CAB_CANCEL_GATEWAY) + "transactionId=" + pnrNumber + "&device=AND";
            cabWebView.setHeader("Cab Booking Details");
        } else {
            url = Url.getFactory().getWebViewUrl(UrlId.CAB_BOOKING_GATEWAY) + "transactionId=" + pnrNumber + "&device=AND";
            cabWebView.setHeader("Cab Booking");
        }
        cabWebView.loadUrl(url);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        cabWebView.updateProgress(newProgress);
        // The bar is dismissed only when progress reaches exactly 100.
        if (MAX_PROGRESS == newProgress) {
            cabWebView.dismissProgessbar();
        }
    }

    @Override
    public void onPageStarted(String urlValue) {
        cabWebView.showProgressbar();
        Logger.logDebug("Cab Payment Gateway", "Start loading URL: " + urlValue);
    }

    @Override
    public void onPageFinished(String urlValue) {
        Logger.logDebug("Cab Payment Gateway", "Finish loading URL: " + urlValue);

        // "status=" + true concatenates to "status=true", and success needs both that text and
        // "paymentreceiver" in the URL. A false status or any other URL only dismisses the bar.
        if (urlValue.contains(PAYMENT_SUCCESS) && urlValue.contains("status=" + true)) {

            // When the view no longer has an activity, navigation is skipped and a log line is
            // written.
            if (null != cabWebView.getActivity()) {
                navigateTocabMenu();
            } else {
                Logger.logDebug("Cab Payment Gateway", "Activity Null");
            }
        } else if (urlValue.contains(PAYMENT_SUCCESS) && urlValue.contains("status=" + false)) {

            cabWebView.dismissProgessbar();
        } else {
            cabWebView.dismissProgessbar();
        }
    }

	private void navigateTocabMenu(){
		
		cabWebView.dismissProgessbar();
		Bundle bundle=new Bundle();
		// The menu screen receives "cabbookingsuccess" set to 1.
		bundle.putInt("cabbookingsuccess", 1);
		cabWebView.navigateTocabMenu(bundle);
	}

	
}
