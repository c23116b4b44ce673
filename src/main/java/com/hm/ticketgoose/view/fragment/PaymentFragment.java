/*
 * Hosts a payment web page inside a DortarixBrowserFragment and turns page-load events into
 * navigation decisions made by PaymentPresenter. onActivityCreated only places the browser
 * fragment in payment_container. init reads that fragment's WebView, so it must be called after
 * onActivityCreated. It installs a web client that cancels SSL errors and reports each started and
 * finished URL to the presenter, sets the WebView options, and then creates the presenter with the
 * fragment arguments. The presenter answers through loadUrl and the navigate methods. Both the
 * back button and onBackPressed go to onClickBack.
 */
package com.hm.ticketgoose.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.presenter.PaymentPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IPaymentPresenter;
import com.hm.ticketgoose.view.activity.AmazonPayActivity;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.activity.HDFCWalletActivity;
import com.hm.ticketgoose.view.activity.NotificationActivity;
import com.hm.ticketgoose.view.activity.SeatSelectionActivity;
import com.hm.ticketgoose.view.activity.TripFilterSlidingActivity;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.PaymentView;

import in.dortarix.godel.b.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * This class show the payment WebView screen
 */
@SuppressLint("SetJavaScriptEnabled")
public class PaymentFragment extends IFragment implements View.OnClickListener, PaymentView {
    /**
     * Created in init, so clicks and page events before init have no presenter to reach.
     */
    private IPaymentPresenter paymentWebViewPresenter;

    private View rootView;

    /**
     * The WebView belongs to the browser fragment, not to this fragment's layout.
     */
    private WebView wvWebview;

    private DortarixBrowserFragment dortarixBrowserFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the fragment manager attaches the view to the container.
        rootView = inflater.inflate(R.layout.fragment_payment, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // commit() schedules the transaction instead of running it at once, so the browser
        // fragment's views may not exist when this returns. This is why the WebView is read later
        // in init.
        dortarixBrowserFragment = new DortarixBrowserFragment();
        getChildFragmentManager().beginTransaction().replace
                (R.id.payment_container, dortarixBrowserFragment).commit();
    }

    /**
     * The initialization
     */
    public void init() {
        // The back button is wired here, so it only responds once init has run.
        rootView.findViewById(R.id.fragment_payment_ibtn_back).setOnClickListener(this);
        wvWebview = dortarixBrowserFragment.getWebView();
        // Subclasses the library's client and calls super in the page callbacks, so the library's
        // own handling still runs before the presenter is told.
        wvWebview.setWebViewClient(new DortarixWebViewClient(wvWebview, dortarixBrowserFragment) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check failed, so that
                // page is never shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.logInfo("start url ", "url >>> " + url);
                super.onPageStarted(view, url, favicon);
                // The presenter receives each URL once a page begins loading.
                paymentWebViewPresenter.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.logInfo("end url ", "url >>> " + url);
                super.onPageFinished(view, url);
                // The presenter receives each URL when a page finishes.
                paymentWebViewPresenter.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged, and the presenter is not told about them.
                Logger.logDebug("Payment Gateway onReceivedError", "Start loading URL: ");

            }
        });
        // JavaScript, script-opened windows, file access and DOM storage are all enabled for the
        // payment pages.
        wvWebview.getSettings().setJavaScriptEnabled(true);
        wvWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvWebview.getSettings().setAllowFileAccess(true);
        wvWebview.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode exists from API 21 on. NEVER_ALLOW blocks insecure subresources on
        // secure pages, and older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            wvWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        wvWebview.requestFocus();


        // Created after the client and settings are in place, so a loadUrl from
        // onCreatePaymentWebview runs with them.
        paymentWebViewPresenter = new PaymentPresenter(this);
        paymentWebViewPresenter.onCreatePaymentWebview(getArguments());
    }

    @Override
    public void loadUrl(String url) {
        // Called by the presenter to load each payment page.
        wvWebview.loadUrl(url);
    }

    @Override
    public void navigateToBookingDetails(Bundle bundle) {
        Intent intent = new Intent(getActivity(), BookMenuSlidingActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP finishes any activities above an existing BookMenuSlidingActivity in the task,
        // including this payment screen, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void navigateToNotification(Bundle bundle) {
        // No flags are set, so this payment screen stays on the back stack below the notification
        // screen.
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.fragment_payment_ibtn_back) {
            paymentWebViewPresenter.onClickBack();
        }
    }

    /**
     * Fragments get no back-key callback of their own, so the host activity must call this to
     * route back presses to the presenter.
     */
    public void onBackPressed() {
        paymentWebViewPresenter.onClickBack();
    }

    @Override
    public void navigateToSeatSelection(Bundle bundle) {
        // Both selections are set to -1 on the shared TicketGoose instance before returning to
        // seat selection.
        TicketGoose.getTicketGoose().setSelectedBoarding(-1);
        TicketGoose.getTicketGoose().setDroppingBoarding(-1);
        Intent intent = new Intent(getActivity(), SeatSelectionActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void navigateToTripList(Bundle bundle) {
        Intent intent = new Intent(getActivity(), TripFilterSlidingActivity.class);
        intent.putExtras(bundle);
        // With SINGLE_TOP added to CLEAR_TOP, an existing trip list is reused and gets the new
        // intent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void navigateToHDFCWallet(Bundle bundle) {
        Intent intent = new Intent(getActivity(), HDFCWalletActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP returns to an existing HDFCWalletActivity if one is in the task, and finishes
        // the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void navigateToAmazonPay(Bundle bundle) {
        Intent intent = new Intent(getActivity(), AmazonPayActivity.class);
        intent.putExtras(bundle);
        // Same CLEAR_TOP behaviour for AmazonPayActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
