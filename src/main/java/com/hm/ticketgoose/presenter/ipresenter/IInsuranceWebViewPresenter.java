package com.hm.ticketgoose.presenter.ipresenter;

import android.os.Bundle;

/**
 * Declares creation from a Bundle, then page-start, progress and page-finish callbacks, matching
 * ICabWebViewPresenter.
 */
public interface IInsuranceWebViewPresenter {
    void onCreateInsuranceWebview(Bundle bundle);

    void onPageStarted(final String url);

    void onProgressChanged(int newProgress);

    void onPageFinished(final String url);
}
