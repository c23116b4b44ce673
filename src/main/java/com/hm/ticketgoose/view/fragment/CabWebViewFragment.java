/*
 * Hosts a cab payment page in a web view taken from a child browser fragment, with a back button
 * and a header. onActivityCreated only places that browser fragment in the payment container. init
 * must run afterwards, once the child has a web view, to attach the page client, apply web
 * settings and create the presenter. The presenter then drives the screen through loadUrl,
 * setHeader and navigateTocabMenu, and the client passes page start and finish events back to it.
 */
package com.hm.ticketgoose.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.CabWebViewPresenter;
import com.hm.ticketgoose.presenter.ipresenter.ICabWebViewPresenter;
import com.hm.ticketgoose.view.activity.BookMenuSlidingActivity;
import com.hm.ticketgoose.view.iview.CabWebView;
import com.hm.ticketgoose.view.iview.IFragment;

import in.dortarix.godel.b.DortarixWebViewClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;

public class CabWebViewFragment extends IFragment implements OnClickListener,
		CabWebView {
	
	private View rootView;
	private WebView wvWebview;
	private DortarixBrowserFragment dortarixBrowserFragment = null;
	private ICabWebViewPresenter cabWebViewPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cabwebview, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        dortarixBrowserFragment = new DortarixBrowserFragment();
        FragmentTransaction fragmentTransaction =  getChildFragmentManager().beginTransaction();
        // The commit is asynchronous, so the child's web view is not ready when this method
        // returns, and init reads it later.
        fragmentTransaction.replace(R.id.payment_container,dortarixBrowserFragment).commit();
	
	}

	public void init() {
		rootView.findViewById(R.id.fragment_cab_webview_ibtn_back)
				.setOnClickListener(this);

        // getWebView is read from the child fragment, so this depends on that fragment's view
        // having been created.
        wvWebview = dortarixBrowserFragment.getWebView();
        wvWebview.setWebViewClient(new DortarixWebViewClient(wvWebview,
                dortarixBrowserFragment) {
            @Override
            public void onReceivedSslError(WebView view,
                    final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page events reach the presenter through a field that is assigned only at the end
                // of init, after this client is set.
                cabWebViewPresenter.onPageStarted(url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cabWebViewPresenter.onPageFinished(url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                // Load errors are only logged, and neither the view nor the presenter is told.
                Logger.logDebug("Cab Payment Gateway onReceivedError",
                        "Start loading URL: ");
            }

        });

        // JavaScript, script-opened windows, file access and DOM storage are switched on before
        // the presenter exists, so any URL it loads through loadUrl runs with these settings.
        wvWebview.getSettings().setJavaScriptEnabled(true);
        wvWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvWebview.getSettings().setAllowFileAccess(true);
        wvWebview.getSettings().setDomStorageEnabled(true);
        wvWebview.requestFocus();
        cabWebViewPresenter = new CabWebViewPresenter(this);
        cabWebViewPresenter.onCreateCabWebview(getArguments());
	}

	@Override
	public void loadUrl(String url) {
		wvWebview.loadUrl(url);
	}

	@Override
	public void onSingleClick(View v) {
		if (v.getId() == R.id.fragment_cab_webview_ibtn_back) {
			// The back button acts as the host activity's system back key.
			getActivity().onBackPressed();
		}
	}
	@Override
	public void navigateTocabMenu(Bundle bundle) {
		Intent intent = new Intent(getActivity(), BookMenuSlidingActivity.class);
		intent.putExtras(bundle);
		// CLEAR_TOP finishes any activities above an existing menu activity in the task and brings
		// that activity forward instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	@Override
	public void setHeader(String header) {
		(( TextView)rootView.findViewById(R.id.fragment_cab_webview_heading)).setText(header);
	}

}
